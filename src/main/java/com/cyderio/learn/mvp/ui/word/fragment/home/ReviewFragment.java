/*
 * Lists the difficult-word groups for one task and opens a review of the group the user taps. The
 * task id comes from the arguments. bindData sets up the list and asks the presenter for the
 * groups. The presenter answers through fetchGroupDone or fetchGroupFail, which fill the summary
 * line, the adapter and the empty text. The same fetch runs again, with the same task id, on a
 * key-58 event.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.ReviewContract;
import com.cyderio.learn.mvp.model.ReviewModel;
import com.cyderio.learn.mvp.model.bean.ReviewBean;
import com.cyderio.learn.mvp.presenter.ReviewPresenter;
import com.cyderio.learn.mvp.ui.word.ReviewLearningActivity;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.R;

import java.util.List;

/**
 * 难点复习页面：难词按组列出，选中一组即开始复习这一组的单词。
 * The groups reload when words were saved (event 58), since the saved difficult words make them.
 */
public class ReviewFragment extends BaseLifecycleFragment<ReviewPresenter> implements ReviewContract.View {
    /**
     * Argument key written by newInstance and read back in bindData.
     */
    private static final String KEY_TASK_ID = "TASK_ID";

    @BindView(R.id.tv_review_info) TextView     mInfoTextView;
    @BindView(R.id.recyclerView)   RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)       TextView     mEmptyTextView;

    private GroupAdapter mAdapter;
    private int mTaskId;

    /**
     * Build the fragment through this method so the task id travels in the arguments bundle and
     * survives recreation.
     */
    public static ReviewFragment newInstance(int taskId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TASK_ID, taskId);
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_review;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // The presenter gets a new model and this fragment as its view, which is how fetch results
        // come back here.
        mPresenter = new ReviewPresenter(new ReviewModel(), this);
    }

    @Override
    protected boolean userEvent() {
        return true;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments the id stays 0, and 0 is then what gets fetched.
            mTaskId = getArguments().getInt(KEY_TASK_ID);
        }
        mAdapter = new GroupAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(2)
                .color(ContextCompat.getColor(getContext(), com.cyderio.sdk.R.color.color_E2E2E2))
                .build());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);
        // First load; the results arrive later through fetchGroupDone or fetchGroupFail.
        mPresenter.fetchDifficultyReview(mTaskId);
    }

    @Override
    public void onEvent(Messenger messenger) {
        super.onEvent(messenger);
        // The presenter check skips the reload if an event arrives while no presenter exists.
        if (messenger.getKey() == 58 && mPresenter != null) {
            mPresenter.fetchDifficultyReview(mTaskId);
        }
    }

    /**
     * Only the chosen group stays checked; its words go to the review.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReviewBean.Content content = mAdapter.getItem(position);
        for (ReviewBean.Content item : mAdapter.getData()) {
            // Compared by identity, so only the tapped instance is checked even when another group
            // holds equal data.
            item.setChecked(item == content);
        }
        // A full refresh is needed because the row checked before can be anywhere in the list.
        mAdapter.notifyDataSetChanged();
        // The review opens on the tapped group's word ids even if that group was already checked.
        ReviewLearningActivity.start(getContext(), content.getWordIds());
    }

    @Override
    public void fetchGroupDone(ReviewBean reviewBean) {
        List<ReviewBean.Content> groups = reviewBean.getWords();
        // Summary line with the total number of difficult words and the number of groups.
        mInfoTextView.setText("难词共" + reviewBean.getTotal() + "个，分" + reviewBean.getGroupCount() + "组");
        mAdapter.setNewData(groups);
        // The empty text shows only when the new data left no rows, e.g. zero groups.
        mEmptyTextView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void fetchGroupFail() {
        // A failed fetch keeps the rows loaded before, so the empty text appears only if there
        // were none.
        mEmptyTextView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    /**
     * One row per group: its number and its words; the checked group is shown in blue.
     */
    private static class GroupAdapter extends BaseQuickAdapter<ReviewBean.Content, BaseViewHolder> {

        GroupAdapter() {
            super(R.layout.item_word_review_group);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReviewBean.Content item) {
            // Group label from its number, and the words text built from the group's word ids.
            helper.setText(R.id.tv_group, "第" + item.getGroupNum() + "组")
                    .setText(R.id.tv_words, LearnUtils.obtainWordByArrays(item.getWordIds()));
            TextView groupView = helper.getView(R.id.tv_group);
            // Both branches set a colour because a recycled holder would otherwise keep the colour
            // of the row it showed before.
            groupView.setTextColor(item.isChecked() ? Color.parseColor("#2196F3") : Color.parseColor("#333333"));
        }
    }
}
