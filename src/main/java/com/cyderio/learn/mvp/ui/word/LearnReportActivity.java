/*
 * Shows a sectioned report for a list of words passed in by start, and lets the user play each
 * word's audio or open its details. bindData reads the word list and title from the intent, sets
 * up the list and hands both to ReportPresenter. The presenter answers through fetchDone with
 * section entries for the adapter. A child click starts RxAudioPlayer and drives the adapter
 * through readyPlay, playing and playEnd. A row click stops playback first, and playback also
 * stops in onPause and onDestroy. The next button posts event 705 and finishes the screen.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.lifecycle.BaseLifecycleActivity;
import com.cyderio.learn.mvp.contract.ReportContract;
import com.cyderio.learn.mvp.model.ReportModel;
import com.cyderio.learn.mvp.model.bean.LearnReportBean;
import com.cyderio.learn.mvp.presenter.ReportPresenter;
import com.cyderio.learn.mvp.ui.word.adapter.SectionReportAdapter;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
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

import org.greenrobot.eventbus.EventBus;

public class LearnReportActivity extends BaseLifecycleActivity<ReportPresenter> implements ReportContract.View {
    private static final String TAG = LearnReportActivity.class.getSimpleName();
    private static final String KEY_DATA = "DATA";
    private static final String KEY_TITLE = "TITLE";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_start)
    Button mNextButton;

    private SectionReportAdapter mAdapter;
    private RxAudioPlayer mRxAudioPlayer;

    /**
     * The cast needs words to be an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public static void start(Context context, List<WordEntry> words, String title) {
        Intent intent = new Intent(context, LearnReportActivity.class);
        intent.putParcelableArrayListExtra(KEY_DATA, (ArrayList<WordEntry>) words);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }


    @Override
    protected Object bindLayout() {
        return R.layout.activity_learn_word_report;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // The presenter is built here with a fresh ReportModel. bindData still checks it for null
        // before use.
        mPresenter = new ReportPresenter(new ReportModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        setupToolbar(mToolbar, "最终检测");
        // stopPlayer checks this field for null, which covers onPause or onDestroy running before
        // bindData has set it.
        mRxAudioPlayer = RxAudioPlayer.getInstance();
        // Both extras are null if the activity is started without start, and they reach the
        // presenter unchecked.
        ArrayList<WordEntry> data = getIntent().getParcelableArrayListExtra(KEY_DATA);
        String title = getIntent().getStringExtra(KEY_TITLE);
        mAdapter = SectionReportAdapter.create();
        mAdapter.openLoadAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size(2)
                        .color(ContextCompat.getColor(this, com.cyderio.sdk.R.color.color_E2E2E2))
                        .build());
        mRecyclerView.setAdapter(mAdapter);
        // Child clicks, which play audio, and row clicks, which open details, go to separate
        // handlers.
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mAdapter.setOnItemClickListener(this::onItemClick);
        if (mPresenter != null) {
            mPresenter.getData(title, data);
        }
    }

    @OnClick(R.id.btn_start)
    void onClicked(View view) {
        // The 705 event is posted before finish, while this activity is still alive.
        next();
        finish();
    }

    private void next() {
        EventBus.getDefault().post(Messenger.create().setKey(705));
    }

    @Override
    public void fetchDone(List<SectionReportEntry> entries) {
        // Replaces the adapter's whole data set with the presenter's entries.
        mAdapter.setNewData(entries);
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
        SectionReportEntry entry = mAdapter.getItem(position);
        // Playback stops and the adapter resets before the header check, so tapping even a header
        // row silences the current audio.
        stopPlayer();
        mAdapter.playEnd();
        if (entry == null || entry.isHeader) {
            return;
        }
        String wordId = entry.t.getWordId();
        // wordId is read now, so the posted lambda opens details for the row that was clicked. The
        // 426 is passed through as is.
        post(() -> WordDetailsActivity.start(this, wordId, 426));
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SectionReportEntry entry = mAdapter.getItem(position);
        if (entry != null && !entry.isHeader) {
            LearnReportBean t = entry.t;
            if (t != null) {
                // LearnUtils.getAudioPathUrl resolves the bean's audio URL. The position lets the
                // adapter mark which row is playing.
                startPlayer(LearnUtils.getAudioPathUrl(t.getAudioUrl()), position);
            }
        }
        // The whole list is refreshed after every child click, including clicks on header or null
        // entries.
        mAdapter.notifyDataSetChanged();
    }


    private void startPlayer(String url, final int position) {

        // The audio is prepared on the io scheduler and its callbacks run on the main thread.
        // AutoDispose ties the subscription to this activity's lifecycle so it is disposed with
        // it.
        mRxAudioPlayer.play(PlayConfig
                .url(url)
                .streamType(AudioManager.STREAM_MUSIC)
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Marks the row as about to play before the player emits anything.
                        mAdapter.readyPlay(position);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mAdapter.playing(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both call playEnd, so a URL that fails to play
                        // leaves no row shown as playing.
                        mAdapter.playEnd();
                    }

                    @Override
                    public void onComplete() {
                        mAdapter.playEnd();
                    }
                });
    }

    private void stopPlayer() {
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground, not only on destroy.
        stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
    }


    /**
     * Enter and Back fall through to the base class like every other key, so its key-up handling
     * still runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

}
