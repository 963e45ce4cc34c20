/*
 * Shows the result of a review session. The word list comes from the intent. The presenter picks
 * out the learned and the wrong words, and from those the correct rate and the counts are written
 * into the header views. The presenter then passes sectioned rows through fetchDone to a
 * SectionReportAdapter. Tapping a row opens its word details. Tapping a child view of a row plays
 * that word's audio, and the adapter is told of each playback stage. Playback is stopped on pause
 * and on destroy.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.lifecycle.BaseLifecycleActivity;
import com.cyderio.learn.mvp.contract.ReviewReportContract;
import com.cyderio.learn.mvp.model.ReviewReportModel;
import com.cyderio.learn.mvp.model.bean.LearnReportBean;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.presenter.ReviewReportPresenter;
import com.cyderio.learn.mvp.ui.word.adapter.SectionReportAdapter;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.dalreno.bfenglish.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 难点复习报告
 */
public class ReviewReportActivity extends BaseLifecycleActivity<ReviewReportPresenter> implements ReviewReportContract.View {

    private static final String KEY_DATA = "DATA";

    private static final String TAG = "ReviewReportActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_correct_rate)
    TextView mCorrectRateTextView;

    @BindView(R.id.tv_topic_count)
    TextView mTopicCountTextView;

    @BindView(R.id.tv_correct_count)
    TextView mCorrectCountTextView;

    @BindView(R.id.tv_error_count)
    TextView mErrorCountTextView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SectionReportAdapter mAdapter;

    private RxAudioPlayer mRxAudioPlayer;

    public static void start(Context context, List<WordBean> wordBeans) {
        Intent intent = new Intent(context, ReviewReportActivity.class);
        // The cast needs an ArrayList; any other List type throws ClassCastException.
        intent.putParcelableArrayListExtra(KEY_DATA, (ArrayList<? extends Parcelable>)wordBeans);
        context.startActivity(intent);
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_review_word_report;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // The presenter gets this activity as its view, so fetchDone, showLoading, hideLoading and
        // showMessage are its callbacks.
        mPresenter = new ReviewReportPresenter(new ReviewReportModel(),this);
    }

    @Override
    protected void bindData(@Nullable Bundle bundle) {
        setupToolbar(mToolbar,"复习报告");
        mRxAudioPlayer = RxAudioPlayer.getInstance();
        ArrayList<WordBean> results = getIntent().getParcelableArrayListExtra(KEY_DATA);
        mAdapter = SectionReportAdapter.create();
        mAdapter.openLoadAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(2)
                .color(ContextCompat.getColor(this, com.cyderio.sdk.R.color.color_E2E2E2))
                .build());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mAdapter.setOnItemClickListener(this::onItemClick);
        // The header figures are filled in only when both the word list and the presenter exist;
        // otherwise they keep their layout values.
        if (results != null && mPresenter != null) {
            List<WordBean> learnedWords = mPresenter.getLearnedWords(results);
            List<WordBean> errorWords = mPresenter.getErrorWords(results);
            int allWordCount = results.size();
            int rightWordCount = learnedWords.size();
            int errorWordCount = errorWords.size();
            // Example: 7 right out of 10 gives 0.7 × 100, which shows as "70%". The int cast
            // truncates, so 2 of 3 shows 66. An empty list gives 0.0/0, which is NaN, and casting
            // NaN to int gives 0, so no exception is thrown.
            mCorrectRateTextView.setText(new SpanUtils()
                    .append(String.valueOf((int)(((double)rightWordCount / allWordCount) * 100)))
                    .append("%")
                    .setFontSize(10, true)
                    .create());
            mTopicCountTextView.setText(String.valueOf(allWordCount));
            mCorrectCountTextView.setText(String.valueOf(rightWordCount));
            mErrorCountTextView.setText(String.valueOf(errorWordCount));
        }
        if (mPresenter != null) {
            // getData runs even when results is null; what it does with null is up to the
            // presenter.
            mPresenter.getData(results);
        }
    }

    @OnClick(R.id.btn_start)
    void onClicked(View view) {
        finish();
    }

    @Override
    public void fetchDone(List<SectionReportEntry> data) {
        mAdapter.setNewData(data);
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

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SectionReportEntry item = mAdapter.getItem(position);
        // Header rows carry no word in t, so only word rows open details.
        if (item != null && !item.isHeader) {
            String wordId = item.t.getWordId();
            post(() -> WordDetailsActivity.start(this, wordId, 426));
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SectionReportEntry item = mAdapter.getItem(position);
        // item.t is checked too, because a word row could still have no word attached.
        if (item != null && !item.isHeader && item.t != null) {
            startPlayer(LearnUtils.getAudioPathUrl(item.t.getAudioUrl()), position);
        }
        // This runs even when nothing was played, so every visible row is redrawn on each child
        // click.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The player is subscribed on an io thread and its callbacks come on the main thread.
     * AutoDispose ends the subscription at the lifecycle event that matches when it started, which
     * is onPause for a tap made while resumed.
     */
    private void startPlayer(String path, int position) {
        mRxAudioPlayer.play(PlayConfig.url(path)
                .streamType(AudioManager.STREAM_MUSIC).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new DefaultObserver<Boolean>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The adapter is marked before any value comes, so the row can show a
                        // waiting state.
                        mAdapter.readyPlay(position);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        mAdapter.playing(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both an error and normal completion call playEnd, so a failed play never
                        // leaves a row stuck in the playing state.
                        mAdapter.playEnd();
                    }

                    @Override
                    public void onComplete() {
                        mAdapter.playEnd();
                    }
                });
    }

    private void stopPlayer() {
        // mRxAudioPlayer is set only in bindData, so it can still be null here.
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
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

    @Override
    protected boolean useEvent() {
        // Unlike ReviewLearningActivity, this screen takes no Messenger events.
        return false;
    }
}
