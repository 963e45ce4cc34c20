/*
 * Runs a listening question for one word. bindData sets up the option list and asks the presenter
 * for the listening question, and fetchDone turns the reply into shuffled options and an audio
 * address, playing at once only on the page at position 0. Other pages start or stop their clip
 * when an event with key 582 and their own position arrives. Tapping the progress widget replays
 * the clip at most once every two seconds. Choosing an option records the result in the local
 * database: a right answer locks the options and posts key 501, and a wrong one opens a
 * follow-read dialog for the word.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.model.QuestionModel;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.adapter.OptionAdapter;
import com.cyderio.learn.mvp.ui.word.dialog.FollowReadDialog;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.learn.widget.AudioProgress;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 单词听音
 */
public class LearnAudioFragment
        extends BaseLifecycleFragment<QuestionPresenter>
        implements QuestionContract.View {
    private static final String TAG              = "LearnAudioFragment";
    private static final String KEY_ENTRY        = "entry";
    private static final String KEY_POSITION     = "POSITION";
    private static final String KEY_STAGE        = "STAGE";
    private static final String KEY_TASK_ID      = "TASK_ID";
    @BindView(R.id.recyclerView) RecyclerView     mRecyclerView;
    @BindView(R.id.ap_player) AudioProgress mAudioProgress;
    /**
     * The word passed in by newInstance. getWordId and the answer record both read its id without
     * a null check, so it must be present in the arguments.
     */
    private WordEntry           mEntry;
    /**
     * The audio address resolved in fetchDone, reused by replay taps and by the 582 event.
     */
    private String              mAudioPathUrl;
    private int                 mStage;
    private int                 mPosition;
    private int                 mTaskId;
    private OptionAdapter       mOptionAdapter;
    /**
     * The correct option text, set in fetchDone and compared by exact text against the tapped
     * option.
     */
    private String              mAnswer;
    private RxAudioPlayer       mRxAudioPlayer;

    public static LearnAudioFragment newInstance(int taskId,
                                                 int stage,
                                                 WordEntry entry,
                                                 int position) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTRY, entry);
        args.putInt(KEY_TASK_ID, taskId);
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_STAGE, stage);
        LearnAudioFragment fragment = new LearnAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEntry = getArguments().getParcelable(KEY_ENTRY);
            mPosition = getArguments().getInt(KEY_POSITION);
            mTaskId = getArguments().getInt(KEY_TASK_ID, -1);
            mStage = getArguments().getInt(KEY_STAGE);
        }
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_learning;
    }

    @Override
    protected boolean userEvent() {
        return true;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // The presenter is given this fragment as its view, which is why this class implements the
        // question contract's callbacks below.
        this.mPresenter = new QuestionPresenter(new QuestionModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mRxAudioPlayer = RxAudioPlayer.getInstance();
        mOptionAdapter = OptionAdapter.create();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                Objects.requireNonNull(getContext()),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(),
                R.drawable.divider_space)));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mOptionAdapter);
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // If no presenter was created, nothing is requested and the option list stays empty.
        if (mPresenter != null) mPresenter.listeningToWords();
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String selectValue = mOptionAdapter.getItem(position);
        boolean flag = TextUtils.equals(mAnswer, selectValue);
        if (flag) {
            // Removing the listener stops further taps from recording a second result or posting
            // 501 again.
            mOptionAdapter.setOnItemChildClickListener(null);
            this.post(() -> {
                EventBus.getDefault().post(
                        Messenger.create().setKey(501));
            });
        }
        else {
            // The clip is stopped and the progress widget reset before the dialog opens.
            stopPlayer();
            if (mAudioProgress != null) mAudioProgress.reset();
            FollowReadDialog.newInstance(mEntry)
                    .setOnCloseListener(() -> {
                    })
                    .setMargin(20)
                    .setOutCancel(false)
                    .show(getChildFragmentManager());
        }

        // This runs for both outcomes, with flag telling the database whether the attempt was
        // right. After a miss the listener stays in place, so each wrong tap records another
        // result.
        LocalDatabaseHelper.getInstance().changeErrorCount(MyApp.getMemberId(), mTaskId, mEntry.getWordId(), flag);

        stopPlayer();
    }

    @Override
    public String getWordId() {
        return mEntry.getWordId();
    }

    @Override
    public void fetchDone(QuestionBean entry) {
        // Without a question or its listening part, the method returns early: the options stay
        // empty and no audio address or replay handler is set.
        if (entry.getQuestion() == null) return;
        if (entry.getQuestion().get_$1() == null) return;
        QuestionBean.Question._$1Bean _1Bean = entry.getQuestion().get_$1();
        mAnswer = _1Bean.getText();
        List<String> stringList = _1Bean.getOptionals();
        // The answer goes in at the front of the bean's option list, which is changed in place,
        // and the whole list is then shuffled. For options [b, c] and answer a, the list shows a,
        // b and c in random order.
        stringList.add(0, _1Bean.getText());
        Collections.shuffle(stringList);
        mOptionAdapter.setNewData(stringList);

        mAudioPathUrl = LearnUtils.getAudioPathUrl(_1Bean.getAudio());
        // Only the page at position 0 plays on load; later pages wait for the 582 event carrying
        // their position.
        if (mPosition == 0) {
            startPlayer(mAudioPathUrl);
        }
        // throttleFirst lets the first tap through and ignores further taps for 2000 ms.
        // AutoDispose ends the subscription with the fragment's lifecycle.
        RxView.clicks(mAudioProgress)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> startPlayer(mAudioPathUrl));
    }

    @Override
    public void showLoading() {
        super.showProgress();
    }

    @Override
    public void hideLoading() {
        super.hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(message);
    }

    private void startPlayer(String path) {
        // Each call starts a new play subscription on the shared RxAudioPlayer instance, and
        // AutoDispose disposes it with the lifecycle.
        mRxAudioPlayer
                .play(PlayConfig.url(path).streamType(AudioManager.STREAM_MUSIC).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // onStart runs on subscription, before any item, so the widget shows its
                        // progress state first.
                        mAudioProgress.showProgress();
                    }

                    @Override
                    public void onNext(Boolean isPlayed) {
                        mAudioProgress.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both an error and normal completion reset the widget to its idle state.
                        mAudioProgress.reset();
                    }

                    @Override
                    public void onComplete() {
                        mAudioProgress.reset();
                    }

                });
    }

    private void stopPlayer() {
        // The null check covers calls made before bindData has fetched the player.
        if (mRxAudioPlayer != null) mRxAudioPlayer.stopPlay();
    }

    @Override
    public void onEvent(Messenger message) {
        super.onEvent(message);
        // Only events with key 582 whose tag equals this page's position apply. The tag is cast to
        // int, so it must be an Integer.
        if (message.getKey() == 582
                && mPosition == (int) message.getTag()) {
            if ((boolean) message.getValue()) startPlayer(mAudioPathUrl);
            else stopPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
    }
}
