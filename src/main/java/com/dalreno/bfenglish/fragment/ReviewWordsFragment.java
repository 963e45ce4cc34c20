/*
 * Keeps allData as the units of every page loaded since the last reset and hands that whole list
 * to the adapter after each change. page is shared state: pull-up raises it before a request, a
 * failed request lowers it again, and update() puts it back to 1 after clearing allData. A row tap
 * marks one unit as selected. The start button then sends that unit's count to the server, and
 * only on success does it open StudyWordsActivity. The EventBus registration in initContentView is
 * paired with the unregistration in onDestroyView.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ReviewListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.ReviewBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.StudyWordsActivity;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Review page of the word book: lists the review units as pages of 10 with pull to refresh and
 * load more; the learner picks one unit and starts reviewing its words. Reloads on "updateReview".
 */
public class ReviewWordsFragment extends BaseFragment {
    @BindView(R.id.review_ListView)
    PullToRefreshListView reviewListView;

    /**
     * Grows across pages; only update() clears it, and a first page that comes back empty also
     * clears it.
     */
    private List<ReviewBean.UnitsBean> allData = new ArrayList<>();
    private ReviewListAdapter adapter;
    /**
     * A 1-based page number. The pull-up handler, update(), the empty-page check and the failure
     * callback all read or change it.
     */
    private int page = 1;
    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_words, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // The adapter starts empty; rows arrive only through downloadReviewData.
        adapter = new ReviewListAdapter(getActivity(), new ArrayList<ReviewBean.UnitsBean>());
        reviewListView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        reviewListView.setEmptyView(emptyView);
        // BOTH turns on pull-down, which calls update(), and pull-up, which loads the next page.
        reviewListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy taken with (false, true) receives the load-more labels set below.
        ILoadingLayout endLabels = reviewListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setReleaseLabel("放开以加载...");
        reviewListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                update();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so that it names the next page. For example, after
                // page 1 loads, a pull-up asks for page 2; if that fails, onFailureCallback sets
                // page back to 1, so the next pull-up asks for 2 again.
                page++;
                downloadReviewData(MyApp.getMemberId(), page, 10);
            }
        });
        // The first load, for page 1, happens when the view is set up.
        downloadReviewData(MyApp.getMemberId(), page, 10);
        reviewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that arrive before any unit has loaded change nothing.
                if (allData == null || allData.size() == 0) {
                    return;
                }
                // position is offset by one for the pull to refresh header; only the tapped unit
                // keeps the mark.
                for (int i = 0; i < allData.size(); i++) {
                    allData.get(i).setSelected(i == position - 1);
                }
                // The whole allData list is passed again so the adapter redraws the new selection
                // marks.
                adapter.addAll(allData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 复习单元列表
     */
    private void downloadReviewData(String memberId, int page, int size) {
        // page and size go to the request as decimal strings. The page parameter shadows the
        // field, so the code below uses ReviewWordsFragment.this.page to reach the field.
        Call<BaseObjectModel<ReviewBean>> call = NetworkRequest.getInstance().reviewList(memberId, page + "", size + "");
        NetUtils<BaseObjectModel<ReviewBean>> netUtils = new NetUtils<>(getActivity(), false);
        // Each callback path calls hideDialog first, so the dialog closes on success, on a null
        // response, on an error reply and on failure.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ReviewBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ReviewBean> response) {
                hideDialog();
                if (response == null) {
                    try {
                        // Ends the pull's refreshing state even when there is no data. Any
                        // exception it throws is dropped so that the return still runs.
                        reviewListView.onRefreshComplete();
                    } catch (Exception e) {

                    }
                    return;
                }
                if (response.success()) {
                    try {
                        reviewListView.onRefreshComplete();
                        // If getData() were null, the exception would be caught below and the list
                        // would stay as it was.
                        List<ReviewBean.UnitsBean> list = response.getData().getUnits();
                        if (list == null || list.size() == 0) {
                            // An empty first page clears the list so the empty view shows. An
                            // empty later page leaves the loaded units in place and does not lower
                            // page, so after page 3 comes back empty the next pull-up asks for
                            // page 4.
                            if (ReviewWordsFragment.this.page == 1) {
                                allData.clear();
                                adapter.addAll(allData);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // New units are appended after the earlier pages, and the adapter receives
                        // the combined list.
                        allData.addAll(list);
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        reviewListView.onRefreshComplete();
                    } catch (Exception e) {

                    }
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                try {
                    reviewListView.onRefreshComplete();
                } catch (Exception e) {

                }
                // A failed load more asks for the same page next time.
                if (ReviewWordsFragment.this.page > 1) {
                    ReviewWordsFragment.this.page--;
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 开始复习: the server is told the unit first, then the session has one page per word of the
     * unit.
     */
    private void downloadStartReviewData(String memberId, final ReviewBean.UnitsBean unit) {
        // Only the unit's count is sent, as text; the same value travels on to StudyWordsActivity
        // as the "count" extra.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().review(memberId, unit.getCount() + "");
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    // The page may have been left while the request was on its way.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), StudyWordsActivity.class);
                    // The extras have different types: "from" and "count" are Strings and
                    // "studyNum" is an int, so the receiver must read each one with the matching
                    // getter.
                    intent.putExtra("from", "review");
                    intent.putExtra("count", unit.getCount() + "");
                    // studyNum is the number of words in the unit; for example, a unit with 12
                    // words opens a session of 12.
                    intent.putExtra("studyNum", unit.getWords().size());
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    @OnClick(R.id.start_Button)
    public void onViewClicked(View view) {
        // The first selected unit wins. Row taps leave at most one unit selected, so at most one
        // request is sent.
        for (ReviewBean.UnitsBean unit : allData) {
            if (unit.isSelected()) {
                downloadStartReviewData(MyApp.getMemberId(), unit);
                return;
            }
        }
        // Reached only when no unit is selected, and no request is sent in that case.
        ToastUtils.showToastShort("请选择复习单元");
    }

    /**
     * Reloads page 1, which also clears the picked unit.
     */
    private void update() {
        page = 1;
        // Cleared before the request so the reply's units replace the old list instead of being
        // appended to it.
        allData.clear();
        downloadReviewData(MyApp.getMemberId(), page, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateReview(MyEvent event) {
        if (event == null) {
            return;
        }
        // Any other message is ignored.
        if (event.getMsg().equals("updateReview")) {
            update();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and then unregisters, so no event reaches a fragment whose views are
        // gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
