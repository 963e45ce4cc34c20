/*
 * Shows the user's word reports in a refreshable list, laid out as a two-column grid on tablets
 * and a single column on phones. bindData picks the layout, wires the adapter and starts a
 * refresh, and the refresh calls WordReportPresenter.getReport. The presenter answers with
 * obtainWordDone or obtainWordFail and ends the spinner through hideLoading. There is no paging:
 * each result replaces the whole list. Tapping a report opens IndexPlanActivity for that report's
 * task allocation id.
 */
package com.cyderio.learn.mvp.ui.word.report;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyderio.learn.lifecycle.BaseLifecycleDataBindingFragment;
import com.cyderio.learn.mvp.contract.WordReportContract;
import com.cyderio.learn.mvp.model.WordReportModel;
import com.cyderio.learn.mvp.model.bean.WordReportBean;
import com.cyderio.learn.mvp.presenter.WordReportPresenter;
import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.cyderio.learn.mvp.ui.word.adapter.WordReportAdapter;
import com.cyderio.sdk.decoration.GridItemDecoration;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.databinding.FragmentWordReportBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Objects;

public class ReportFragment extends BaseLifecycleDataBindingFragment<FragmentWordReportBinding, WordReportPresenter> implements WordReportContract.View {

    private static final String TAG = ReportFragment.class.getSimpleName();

    private WordReportAdapter mAdapter;

    /**
     * Takes no parameters and attaches an empty arguments bundle.
     */
    public static ReportFragment newInstance() {
        Bundle bundle = new Bundle();
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object bindLayout() {
        return com.dalreno.bfenglish.R.layout.fragment_word_report;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mPresenter = new WordReportPresenter(new WordReportModel(), this);
    }

    /**
     * Only the layout and spacing depend on the device type. The adapter, click handling and
     * refresh wiring below are the same for both.
     */
    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mAdapter = WordReportAdapter.create();
        if (DeviceUtils.isTablet()) {
            mViewBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // The transparent decoration adds a 10dp horizontal gap between grid cells and draws
            // no line after the last row.
            mViewBinding.recyclerView.addItemDecoration(new GridItemDecoration.Builder(Objects.requireNonNull(getContext()))
                    .setColorResource(com.cyderio.sdk.R.color.transparent)
                    .setShowLastLine(false)
                    .setHorizontalSpan(com.cyderio.sdk.R.dimen.layout_size_10dp)
                    .build());
        } else {
            mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // On phones a transparent divider of size 8 works as a plain gap between rows.
            mViewBinding.recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(Objects.requireNonNull(getContext()))
                    .size(8)
                    .colorResId(com.cyderio.sdk.R.color.transparent)
                    .build());
        }

        mViewBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);

        // The listener is set through a method reference, since this class does not implement the
        // refresh listener interface itself. autoRefresh then loads the reports as soon as the
        // view is set up.
        mViewBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        mViewBinding.refreshLayout.autoRefresh();
    }

    /**
     * Does nothing if createComponent has not yet built the presenter.
     */
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getReport();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    /**
     * The new list replaces the old one completely, so an empty result leaves no rows and
     * changeContent shows the empty state.
     */
    @Override
    public void obtainWordDone(List<WordReportBean> list) {
        mAdapter.setNewData(list);
        changeContent();
    }

    /**
     * The rows already shown stay as they are, and only the content or empty state is re-checked.
     */
    @Override
    public void obtainWordFail() {
        changeContent();
    }

    /**
     * The choice depends only on the adapter's count after the update: one or more rows shows the
     * content, and zero rows shows the empty view.
     */
    private void changeContent() {
        post(() -> {
            if (mAdapter.getItemCount() > 0) {
                if (mViewBinding.loading != null) {
                    mViewBinding.loading.showContent();
                }
            } else {
                if (mViewBinding.loading != null) {
                    mViewBinding.loading.showEmpty();
                }
            }
        });
    }

    /**
     * Both indicators are finished so whichever one is running stops when the presenter's request
     * ends.
     */
    @Override
    public void hideLoading() {
        if (mViewBinding.refreshLayout != null) {
            mViewBinding.refreshLayout.finishRefresh();
            mViewBinding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(message);
    }

    /**
     * A position with no bean does nothing. Otherwise the report's task allocation id is passed to
     * IndexPlanActivity.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WordReportBean bean = mAdapter.getItem(position);
        if (bean != null) {
            post(() -> IndexPlanActivity.start(getContext(), bean.getTaskAllocationId()));
        }
    }
}
