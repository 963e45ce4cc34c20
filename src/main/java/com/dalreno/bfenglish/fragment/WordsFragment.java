/*
 * Shows the member's word list in one of three categories chosen by three tab texts, loading ten
 * rows per page from the network and playing a word's audio when the adapter reports a tap.
 * Pull-down and tab changes go through update, which resets paging and clears allData before
 * asking for page 1; pull-up raises page and asks for the next one. Every response lands in the
 * shared allData list, which is handed whole to the adapter. Row play flags in allData are kept in
 * step with the voice manager, and EventBus messages can request a reload or stop playback.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.WordsListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.WordsBean;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.WordsDetailActivity;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Also serves as the adapter's word listener, so taps on a row's audio arrive in onWords with the
 * row's index.
 */
public class WordsFragment extends BaseFragment implements WordsListAdapter.OnWordsListener{
    @BindView(R.id.new_TextView)
    TextView newTextView;
    @BindView(R.id.hard_TextView)
    TextView hardTextView;
    @BindView(R.id.complete_TextView)
    TextView completeTextView;
    @BindView(R.id.words_ListView)
    PullToRefreshListView wordsListView;

    /**
     * Rows loaded so far for the current type, across all pages; cleared by update and by an empty
     * first page.
     */
    private List<WordsBean> allData = new ArrayList<>();
    private WordsListAdapter adapter;
    /**
     * One-based page most recently requested; update sets it back to 1.
     */
    private int page = 1;
    private int type = 0;  //0新  1困难  2已完成
    Unbinder unbinder;
    private VoiceManager voiceManager;

    /**
     * Registers with EventBus here, paired with the unregister in onDestroyView, so the subscriber
     * methods run only while the view exists.
     */
    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_words, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Needs the views bound by initContentView. It sets up the adapter, paging in both directions
     * and row clicks, then starts the first load with type 0 and page 1.
     */
    @Override
    protected void achieveProgress() {
        voiceManager = VoiceManager.getInstance(getActivity());
        adapter = new WordsListAdapter(getActivity(), new ArrayList<WordsBean>());
        adapter.setWordsClickListener(this);
        wordsListView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        wordsListView.setEmptyView(emptyView);
        wordsListView.setAdapter(adapter);
        wordsListView.onRefreshComplete();
        wordsListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Only the pull-up labels are changed, since that direction loads the next page.
        ILoadingLayout endLabels = wordsListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setReleaseLabel("放开以加载...");
        wordsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                update();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is raised before the request and lowered again on failure, so a failed load
                // more asks for the same page next time.
                page++;
                downloadWordsData(MyApp.getMemberId(), type+"", page, 10);
            }
        });
        downloadWordsData(MyApp.getMemberId(), type+"", page, 10);
        wordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (allData == null || allData.size() == 0){
                    return;
                }
                // Row positions run one ahead of allData indexes here, so a tap on position 1
                // opens allData.get(0); the word id goes to the detail screen as a string extra.
                int wordId = allData.get(position - 1).getWordId();
                Intent intent = new Intent(getActivity(), WordsDetailActivity.class);
                intent.putExtra("wordId", wordId + "");
                startActivity(intent);
            }
        });


    }


    /**
     * phase carries the category number, and page and size are sent as strings. A dialog is shown
     * for the call; every outcome hides it and ends the list's refresh state, with those calls
     * wrapped in try blocks that ignore any exception.
     */
    private void downloadWordsData(String memberId, String phase, int page, int size) {
        Call<BaseListModel<WordsBean>> call = NetworkRequest.getInstance().wordsList(memberId, phase, page + "", size + "");
        NetUtils<BaseListModel<WordsBean>> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<WordsBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<WordsBean> response) {
                hideDialog();
                // A null response ends the refresh quietly, with no toast and no change to page.
                if (response == null){
                    try {
                        wordsListView.onRefreshComplete();
                    } catch (Exception e) {

                    }
                    return;
                }
                if (response.success()) {
                    try {
                        wordsListView.onRefreshComplete();
                        List<WordsBean> list = response.getList();
                        // An empty page 1 clears the shown list, for example after switching to a
                        // category with no words; an empty later page leaves the list and page as
                        // they are.
                        if (list == null || list.size() == 0) {
                            if (WordsFragment.this.page == 1) {
                                allData.clear();
                                adapter.addAll(allData);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // New rows are appended to allData and the whole accumulated list is
                        // passed to the adapter, so after page 3 it receives rows from pages 1 to
                        // 3.
                        allData.addAll(list);
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        wordsListView.onRefreshComplete();
                    } catch (Exception e) {

                    }
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                try {
                    wordsListView.onRefreshComplete();
                }catch (Exception e){

                }
                // Only the pull-up increment is undone; page 1 stays 1, so a failed first load
                // tries page 1 again.
                if (WordsFragment.this.page > 1) {
                    WordsFragment.this.page--;
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Highlights the tapped category, greys the other two, sets type to 0, 1 or 2, then reloads
     * from page 1.
     */
    @OnClick({R.id.new_TextView, R.id.hard_TextView, R.id.complete_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_TextView:
                newTextView.setTextColor(Color.parseColor("#00838F"));
                hardTextView.setTextColor(Color.parseColor("#777777"));
                completeTextView.setTextColor(Color.parseColor("#777777"));
                type = 0;
                update();
                break;
            case R.id.hard_TextView:
                newTextView.setTextColor(Color.parseColor("#777777"));
                hardTextView.setTextColor(Color.parseColor("#00838F"));
                completeTextView.setTextColor(Color.parseColor("#777777"));
                type = 1;
                update();
                break;
            case R.id.complete_TextView:
                newTextView.setTextColor(Color.parseColor("#777777"));
                hardTextView.setTextColor(Color.parseColor("#777777"));
                completeTextView.setTextColor(Color.parseColor("#00838F"));
                type = 2;
                update();
                break;
        }
    }

    /**
     * Stops audio first because the rows, and their play flags, are about to be replaced. allData
     * is cleared at once, but the adapter is updated only when the response arrives.
     */
    private void update(){
        voiceManager.stopPlay();
        page = 1;
        allData.clear();
        downloadWordsData(MyApp.getMemberId(), type+"", page, 10);
    }


    /**
     * Leaving the screen stops playback, so every row's play flag is reset and the list is redrawn
     * to match.
     */
    @Override
    public void onPause() {
        super.onPause();
        voiceManager.stopPlay();
        for (int i = 0; i < allData.size(); i ++){
            allData.get(i).setPlay(false);
        }
        adapter.addAll(allData);
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus delivers every MyEvent to both subscribers on the main thread, so each one filters
     * on the message text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWordsData(MyEvent event){
        if (event == null){
            return;
        }
        if (event.getMsg().equals("updateWordsData")){
            update();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWordsVoice(MyEvent event){
        if (event == null){
            return;
        }
        if (event.getMsg().equals("closeWordsVoice")){
            // voiceManager is null until achieveProgress runs, hence the check.
            if (voiceManager != null){
                voiceManager.stopPlay();
            }
        }
    }

    /**
     * Releases the bound views and the EventBus registration made in initContentView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the adapter with the row's audio url and its index into allData, with no offset,
     * unlike item clicks. An empty url does nothing. Otherwise it stops any current audio,
     * installs a listener that clears all play flags when playback finishes, and starts the new
     * url. It then marks only the tapped row as playing: with five rows and position 2, only
     * allData.get(2) is true.
     */
    @Override
    public void onWords(String url, int position) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        voiceManager.stopPlay();
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long length, String totalLength) {

            }

            @Override
            public void playStart() {

            }

            @Override
            public void playDoing(long position, String currentLength) {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playFinish() {
                if (allData == null || allData.size() == 0){
                    return;
                }
                for (int i = 0; i < allData.size(); i ++){
                    allData.get(i).setPlay(false);
                }
                adapter.addAll(allData);
                adapter.notifyDataSetChanged();
            }
        });
        voiceManager.startPlay(url, true);
        for (int i = 0; i < allData.size(); i ++){
            if (i == position){
                allData.get(i).setPlay(true);
            }else {
                allData.get(i).setPlay(false);
            }
        }
        adapter.addAll(allData);
        adapter.notifyDataSetChanged();
    }
}
