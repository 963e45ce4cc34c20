/*
 * Shows one task's word table as a list with pull-to-refresh, adds paging for any type other than
 * 1, and plays each word's audio in its row. bindData reads the task id and type from the
 * arguments, sets up the list, and starts a refresh. The refresh runs onRefresh and refreshData,
 * which asks TablePresenter for page 1. The presenter answers through obtainWordDone or
 * obtainWordFail and ends the spinner through hideLoading. mCurrentPage is the shared paging
 * state: refreshData resets it to 1, and a successful load sets it to the page the presenter
 * reports. Playback goes through RxAudioPlayer and drives the adapter's play state, and it is
 * stopped on item click, when the page is hidden, on pause, and on destroy.
 */
package com.cyderio.learn.mvp.ui.word.fragment.table;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.TableContract;
import com.cyderio.learn.mvp.model.TableModel;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.presenter.TablePresenter;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.adapter.TableChildAdapter;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.sdk.R;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import ezy.ui.layout.LoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public class TableChildFragment extends BaseLifecycleFragment<TablePresenter> implements TableContract.View, OnRefreshLoadMoreListener {

    @BindView(com.dalreno.bfenglish.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.dalreno.bfenglish.R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.loading)
    LoadingLayout mLoadingLayout;

    private TableChildAdapter mAdapter;

    /**
     * Argument keys written by newInstance and read back in bindData.
     */
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_TASK_ID = "TASK_ID";
    private int mType;

    private int mTaskId;
    private RxAudioPlayer mRxAudioPlayer;

    /**
     * Pages are 1-based, so page 1 marks a reload that replaces the list instead of adding to it.
     */
    private static final int DEFAULT_PAGE = 1;
    private int mCurrentPage = DEFAULT_PAGE;

    /**
     * The task id and type go into the arguments, not fields, so they come back when the framework
     * recreates the fragment.
     */
    public static TableChildFragment newInstance(int taskId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_TASK_ID, taskId);
        TableChildFragment tableChildFragment = new TableChildFragment();
        tableChildFragment.setArguments(bundle);
        return tableChildFragment;
    }

    @Override
    protected Object bindLayout() {
        return com.dalreno.bfenglish.R.layout.fragment_word_table_child;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // The presenter gets this fragment as its view, so its results come back through
        // obtainWordDone, obtainWordFail and hideLoading.
        mPresenter = new TablePresenter(new TableModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // With no arguments, mType and mTaskId stay 0, so the list takes the paged branch below.
        if (getArguments() != null) {
            mType = getArguments().getInt(KEY_TYPE);
            mTaskId = getArguments().getInt(KEY_TASK_ID);
        }
        mRxAudioPlayer = RxAudioPlayer.getInstance();

        mAdapter = TableChildAdapter.create();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(Objects.requireNonNull(getContext()))
                .size(2)
                .color(ContextCompat.getColor(getContext(), R.color.color_E2E2E2))
                .build());
        mRecyclerView.setAdapter(mAdapter);
        // Child-view clicks start audio, while whole-row clicks open the word details.
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mAdapter.setOnItemClickListener(this::onItemClick);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Type 1 loads one unpaged list. Every other type, 0 included, can also load more pages.
        if (mType == 1) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
        }

        // The empty state shows until the first result arrives, and autoRefresh then starts the
        // page-1 load through onRefresh.
        mLoadingLayout.showEmpty();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onEvent(Messenger messenger) {
        super.onEvent(messenger);
        // Key 58 reloads from page 1, the same as a pull-to-refresh.
        switch (messenger.getKey()) {
            case 58:
                refreshData();
                break;
        }
    }

    @Override
    protected boolean userEvent() {
        return true;
    }

    @Override
    public void showLoading() {

    }

    /**
     * One callback ends both indicators because the same presenter result can answer either a
     * refresh or a load-more. The null check covers a call that arrives when the view is not
     * bound.
     */
    @Override
    public void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Does nothing until createComponent has built the presenter. The task id and type passed are
     * the ones read from the arguments in bindData.
     */
    private void refreshData() {
        if (mPresenter != null) {
            mCurrentPage = DEFAULT_PAGE;
            mPresenter.getWordTable(null, mType, mTaskId, mCurrentPage);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // The next page is asked for without moving the counter; obtainWordDone sets it from
            // the page the presenter reports, so a failed request leaves it where it was.
            mPresenter.getWordTable(null, mType, mTaskId, mCurrentPage + 1);
        }
    }

    /**
     * Page 1 replaces the list, and any other page is appended. For example, a refresh returning
     * 20 words on page 1 replaces the rows. A load-more that reports page 2 appends to them and
     * sets mCurrentPage to 2, so the next load-more asks for page 3.
     */
    @Override
    public void obtainWordDone(List<WordBean> list, int currentPage) {
        mCurrentPage = currentPage;
        if (mCurrentPage == DEFAULT_PAGE) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // The content or empty state is chosen from the adapter's full item count, not from this
        // page. An empty page 2 therefore keeps the earlier rows showing.
        post(() -> {
            if (mAdapter.getItemCount() > 0) {
                if (mLoadingLayout != null) {
                    mLoadingLayout.showContent();
                }
            } else {
                if (mLoadingLayout != null) {
                    mLoadingLayout.showEmpty();
                }
            }
        });
    }

    @Override
    public void obtainWordFail() {
        post(() -> {
            if (mAdapter.getItemCount() > 0) {
                if (mLoadingLayout != null) {
                    mLoadingLayout.showContent();
                }
            } else {
                if (mLoadingLayout != null) {
                    mLoadingLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Audio is stopped and every row's play state is reset before the details screen opens, so no
     * row stays marked as playing. The word id and the fixed value 426 are passed to
     * WordDetailsActivity.start.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        stopPlayer();
        mAdapter.playEnd();
        WordBean wordBean = mAdapter.getItem(position);
        post(() -> WordDetailsActivity.start(getContext(), wordBean.getId(), 426));
    }

    /**
     * Any clickable child view in a row plays that row's word audio. notifyDataSetChanged redraws
     * the rows so the play indicators match the state the adapter now holds.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WordBean bean = mAdapter.getItem(position);
        if (bean != null) {
            startPlayer(LearnUtils.getAudioPathUrl(bean.getAudio()), position);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The play runs on the io scheduler and reports on the main thread, because the adapter
     * callbacks change the UI. AutoDispose disposes the subscription at the matching lifecycle end
     * of this fragment. The adapter moves from ready, to playing, to ended, and both an error and
     * completion reset it without a message to the user.
     */
    private void startPlayer(String url, int position) {
        mRxAudioPlayer.play(PlayConfig.url(url).streamType(AudioManager.STREAM_MUSIC).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(this)
                        )
                )
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        mAdapter.readyPlay(position);
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        mAdapter.playing(position);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mAdapter.playEnd();
                    }

                    @Override
                    public void onComplete() {
                        mAdapter.playEnd();
                    }
                });
    }

    /**
     * The null check covers calls from lifecycle callbacks that can run before bindData has
     * fetched the player.
     */
    private void stopPlayer() {
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
        }
    }

    /**
     * Hiding the page stops audio and clears the play markers. mAdapter is checked because this
     * hint can arrive before bindData has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlayer();

            if (mAdapter != null) {
                mAdapter.playEnd();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
    }
}
