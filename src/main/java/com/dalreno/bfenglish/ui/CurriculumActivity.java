/*
 * Lists purchasable courses in a pull-to-refresh list, ten per page, and opens a detail screen for
 * the course that is tapped. Pulling down resets page to 1 and empties allData before reloading;
 * pulling up asks for the next page. downloadCurriculumList sends the request, and its callback
 * appends the results to allData and hands them to the adapter. Each reply path ends the refresh
 * animation. The page field is shared by the listeners and the failure callback, and onCreate also
 * registers the activity with three close helpers.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.dalreno.bfenglish.adapter.CurriculumListAdapter;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.CurriculumBean;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CurriculumActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.curriculum_ListView)
    PullToRefreshListView curriculumListView;
    private CurriculumListAdapter adapter;
    /**
     * Holds every course loaded since the last pull-down; item clicks index into this list.
     */
    private List<CurriculumBean> allData = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ActivityClose.addActivity(this);
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("购买课程");
        adapter = new CurriculumListAdapter(this, new ArrayList<CurriculumBean>());
        curriculumListView.setAdapter(adapter);
        curriculumListView.onRefreshComplete();
        // BOTH turns on pull-down refresh and pull-up loading; getLoadingLayoutProxy(false, true)
        // then picks only the pull-up end for the labels below.
        curriculumListView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout endLabels = curriculumListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setReleaseLabel("放开以加载...");
        curriculumListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                allData.clear();
                downloadCurriculumList(page, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page goes up before the request; a failed request steps it back, so a retry
                // asks for this page again.
                page++;
                downloadCurriculumList(page, 10);
            }
        });

        // Loads page 1 as soon as the screen opens, without waiting for a pull.
        downloadCurriculumList(page, 10);

        curriculumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before any data has arrived are ignored.
                if (allData == null || allData.size() == 0) {
                    return;
                }

                // The position is reduced by one before indexing, so position 1 reads
                // allData.get(0).
                long shopLessonId = allData.get(position - 1).getShopLessonId();
                double price = allData.get(position - 1).getPrice();
                Intent intent = new Intent(CurriculumActivity.this, CurriculumDetailActivity1.class);
                // The id is sent as a String and the price as a double, so the receiving screen
                // has to read them with those types.
                intent.putExtra("shopLessonId", shopLessonId + "");
                intent.putExtra("price", price);
                startActivity(intent);
            }

        });
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    /**
     * 下载课程列表
     */
    private void downloadCurriculumList(int page, int pageSize) {
        // page and pageSize are sent to the server as strings; page 3 with size 10 sends "3" and
        // "10".
        Call<BaseListModel<CurriculumBean>> call = NetworkRequest.getInstance().curriculumList(page + "", pageSize + "");
        NetUtils<BaseListModel<CurriculumBean>> netUtils = new NetUtils<>(this, false);
        // A dialog stays visible for the whole request; both callbacks hide it before doing
        // anything else.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<CurriculumBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CurriculumBean> model) {
                hideDialog();
                // A null model ends the refresh and changes nothing else.
                if (model == null) {
                    // The null check covers the case where the view field has been cleared before
                    // the reply arrives.
                    if (curriculumListView != null) {
                        curriculumListView.onRefreshComplete();
                    }
                    return;
                }

                if (model.success()) {
                    if (curriculumListView != null) {
                        curriculumListView.onRefreshComplete();
                    }
                    List<CurriculumBean> data = model.getList();
                    // An empty page returns without changing the list, and page keeps its raised
                    // value.
                    if (data == null || data.size() == 0) {
                        return;
                    }

                    // allData gains the new rows, and the adapter is then given the whole
                    // accumulated list.
                    allData.addAll(data);
                    adapter.addAll(allData);
                    adapter.notifyDataSetChanged();
                } else {
                    if (curriculumListView != null) {
                        curriculumListView.onRefreshComplete();
                    }
                    // On a server-side rejection the server's message is shown, and page is not
                    // stepped back on this path.
                    ToastUtils.showToastShort(model.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
                // The guard keeps page at 1 or more: a failed request for page 3 leaves page at 2,
                // and a failed first load leaves it at 1.
                if (CurriculumActivity.this.page > 1) {
                    CurriculumActivity.this.page--;
                }
                if (curriculumListView != null) {
                    curriculumListView.onRefreshComplete();
                }
            }
        });
    }
}
