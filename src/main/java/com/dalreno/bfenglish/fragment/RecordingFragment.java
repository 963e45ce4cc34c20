/*
 * Shows the member's recorded lessons in a pull-to-refresh list, with page and allData as the
 * state shared by the UI thread and the request callbacks. bindData builds the adapter and the
 * gesture labels, registers this fragment as the refresh listener and loads page 1. Pull down
 * resets both fields before loading again, and pull up raises page first. loadRecordData's
 * callback appends each page to allData and hands the whole accumulated list to the adapter; a
 * failure moves page back by one.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.BindView;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.RecordListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.RecordBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 录播: the member's recorded lessons (type "1" of api/lesson/member/list.do), 10 a page. Pull down
 * reloads from page 1, pull up appends the next page; a row opens RecordingActivity.
 */
public class RecordingFragment extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.record_ListView)
    PullToRefreshListView mListView;
    private RecordListAdapter mAdapter;
    /**
     * Every lesson loaded since the last reload, in page order. It is emptied only by bindData and
     * pull down.
     */
    private List<RecordBean.MemberVideoLessonsBean> allData = new ArrayList<>();
    /**
     * The 1-based number of the last page requested. Pull up raises it before the request goes
     * out.
     */
    private int page = 1;

    /**
     * The argument bundle is empty; nothing is read from it.
     */
    public static RecordingFragment newInstance() {
        Bundle args = new Bundle();
        RecordingFragment fragment = new RecordingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_recording;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // The adapter starts empty and gets rows only from allData once the first response
        // arrives.
        mAdapter = new RecordListAdapter(getActivity(), new ArrayList<RecordBean.MemberVideoLessonsBean>());
        mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mListView.setAdapter(mAdapter);
        // BOTH turns on both gestures, which setOnRefreshListener(this) routes to
        // onPullDownToRefresh and onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The flags (false, true) select only the bottom loading layout, so the two labels change
        // the pull-up text alone.
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setReleaseLabel("放开以加载...");
        mListView.setOnRefreshListener(this);
        allData.clear();
        loadRecordData(MyApp.getMemberId(), page);
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, after pages 1 to 3 have been shown, pull down sets page back to 1, empties
        // allData and refills the list with the first 10 rows.
        page = 1;
        allData.clear();
        loadRecordData(MyApp.getMemberId(), page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If page 2 fails, onFailureCallback lowers page back to 1, so the next pull up asks for 2
        // again.
        page++;
        loadRecordData(MyApp.getMemberId(), page);
    }

    /**
     * Requests one page of 10 recorded lessons and appends it to allData; an empty later page
     * leaves the rows already shown.
     */
    private void loadRecordData(String memberId, int page) {
        // Arguments in order: member id, type "1", page number as text and page size "10".
        Call<BaseObjectModel<RecordBean>> call = NetworkRequest.getInstance().recording(memberId, "1", String.valueOf(page), "10");
        NetUtils<BaseObjectModel<RecordBean>> request = new NetUtils<>();
        request.enqueue(call, new ResponseCallBack<BaseObjectModel<RecordBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RecordBean> response) {
                // RecordingFragment_ViewBinding.unbind sets mListView to null, so a response that
                // arrives after the view is gone is dropped here.
                if (mListView == null) {
                    return;
                }
                // The spinner is stopped before the body is checked, so it ends on every outcome,
                // including a null body or an error.
                mListView.onRefreshComplete();
                // An error status comes as a null body.
                if (response == null) {
                    return;
                }
                if (!response.success()) {
                    ToastUtils.showToastShort(response.getMessage());
                    return;
                }
                List<RecordBean.MemberVideoLessonsBean> lessons = response.getData().getMemberVideoLessons();
                if (lessons != null) {
                    allData.addAll(lessons);
                }
                // The adapter receives the whole accumulated list, not only the new page.
                mAdapter.addAll(allData);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureCallback() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                // A failed load more asks for the same page next time.
                if (RecordingFragment.this.page > 1) {
                    RecordingFragment.this.page--;
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }
}
