/*
 * Shows the member's collected questions in a pull-to-refresh list, ten per page, and opens a
 * detail screen for a tapped question. All loading goes through downloadCollectionData. It is
 * called on start, on pull down (reset to page 1), on pull up (next page) and when an EventBus
 * message asks for an update. Every load appends its results to allData and hands that whole list
 * to the adapter. The page field tracks the last page requested and is shared between the
 * listeners and the network callback. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.CollectionListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.CollectionBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.collection_ListView)
    PullToRefreshListView collectionListView;
    private CollectionListAdapter adapter;
    /**
     * Holds all questions loaded so far, in page order. Tapped list positions are looked up
     * against it.
     */
    private List<CollectionBean.QuestionsBean> allData=new ArrayList<>();
    /**
     * The last page requested, starting at 1. Pull down and the update event reset it.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_collection);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ButterKnife.bind(this);
        // Registration lets updateCollection receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("我的收藏");
        // The adapter starts empty; rows arrive only through downloadCollectionData.
        adapter =new CollectionListAdapter(this,new ArrayList<CollectionBean.QuestionsBean>());
        collectionListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        collectionListView.setAdapter(adapter);
        collectionListView.onRefreshComplete();
        // BOTH enables pull down and pull up, which the listener below maps to a reload and to the
        // next page.
        collectionListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Every label is set to a single space, so the pull header and footer show no text.
        ILoadingLayout endLabels = collectionListView.getLoadingLayoutProxy(true, true);
        endLabels.setPullLabel(" ");// 刚下拉时，显示的提
        endLabels.setLastUpdatedLabel(" ");// 时间
        endLabels.setRefreshingLabel(" ");// 刷新时
        endLabels.setReleaseLabel(" ");// 下来达到一定距离时，显示的提示
        collectionListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reset happens before the request, so the results land in an empty list as
                // page 1.
                page = 1;
                allData.clear();
                downloadCollectionData(MyApp.getMemberId(), page, 10);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request; e.g. after pages 1 and 2, the next pull asks for
                // page 3. A failed request steps it back, so a retry asks for the same page.
                page++;
                downloadCollectionData(MyApp.getMemberId(), page, 10);
            }
        });

        // Initial load of page 1, ten rows.
        downloadCollectionData(MyApp.getMemberId(), page, 10);

        collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on the empty view or taps made before any data has arrived.
                if (allData==null||allData.size()==0){
                    return;
                }
                // Positions are offset by one: the code treats position 1 as allData[0], so
                // tapping the first row opens the first loaded question.
                int questionId = allData.get(position - 1).getQuestionId();
                Intent intent=new Intent(CollectionActivity.this, CollectionDetailActivity.class);
                // The id travels as a string extra named questionId, so the detail screen reads a
                // string.
                intent.putExtra("questionId",""+questionId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    /**
     * pageNumber is what gets sent, but the callbacks read the page field. That field may have
     * moved on by the time a response returns.
     */
    private void downloadCollectionData(final String memberId, final int pageNumber, int rows) {
        Call<BaseObjectModel<CollectionBean>> call = NetworkRequest.getInstance().collection(memberId, "" + pageNumber, "" + rows);
        NetUtils<BaseObjectModel<CollectionBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CollectionBean>>() {
            @Override
            public void onResponseCallback(final BaseObjectModel<CollectionBean> collectionModelBaseObjectModel) {
                // Each branch below hides the dialog and ends the refresh animation, so the list
                // leaves its loading state whatever the outcome.
                hideDialog();
                if (collectionModelBaseObjectModel == null) {
                    if (collectionListView != null) {
                        collectionListView.onRefreshComplete();
                    }
                    return;
                }
                if (collectionModelBaseObjectModel.success()) {
                    try {
                        if (collectionListView != null) {
                            collectionListView.onRefreshComplete();
                        }
                        List<CollectionBean.QuestionsBean> questions = collectionModelBaseObjectModel.getData().getQuestions();

                        // An empty result clears the list only when page is 1, as for a member
                        // with no collections. An empty later page leaves the shown rows as they
                        // are.
                        if (questions==null||questions.size()==0){
                            if (page==1){
                                allData.clear();
                                adapter.addAll(allData);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // New rows go on the end of allData, and the whole list is passed to the
                        // adapter, not just this page.
                        allData.addAll(questions);
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                } else {
                    if (collectionListView != null) {
                        collectionListView.onRefreshComplete();
                    }
                    // The server's message is shown when success() is false.
                    ToastUtils.showToastShort(collectionModelBaseObjectModel.getMessage());
                }
            }
            @Override
            public void onFailureCallback() {
                hideDialog();
                if (collectionListView != null) {
                    collectionListView.onRefreshComplete();
                }
                // Page never drops below 1, so a failed first load or a failed pull down leaves it
                // at 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollection(MyEvent myEvent){
        if (myEvent==null){
            return;
        }
        if (myEvent.getMsg().equals("updateCollection")){
            // Same reset as pull down: back to page 1 with an empty list before reloading.
            page=1;
            allData.clear();
            downloadCollectionData(MyApp.getMemberId(), page, 10);
        }
    }
}
