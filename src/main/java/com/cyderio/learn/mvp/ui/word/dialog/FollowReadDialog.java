/*
 * Dialog fragment for one word. newInstance parcels the WordEntry into arguments, onCreate reads
 * it back and takes the RxAudioPlayer, onCreateView fills the texts and wires the buttons, and
 * onViewCreated plays the word's audio. Recording uses a MediaRecorder in mRecorder: whether it is
 * null decides if the record button starts or stops, and the result lives in one temp file at
 * mRecordPath. onDismiss stops playback, ends any recording and deletes the file before it calls
 * the close listener, so callers are notified only after cleanup.
 */
package com.cyderio.learn.mvp.ui.word.dialog;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.learn.tools.listener.OnDismissListener;
import com.dalreno.bfenglish.R;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * Follow-read dialog shown after a wrong listening answer: the word with its phonetics and
 * meaning, its audio (played on opening and again on request), and a recording of the learner
 * reading it after (first tap records, second tap stops and plays the recording back).
 */
public class FollowReadDialog extends DialogFragment {
    private static final String TAG = "FollowReadDialog";
    private static final String KEY_ENTRY = "entry";

    /**
     * Read from the arguments in onCreate and used without a check in onCreateView, so the dialog
     * needs arguments that carry an entry, as newInstance provides.
     */
    private WordEntry mEntry;
    private OnDismissListener mOnCloseListener;
    /**
     * Held in dp and converted to pixels in onStart. The default 0 makes the dialog as wide as the
     * screen.
     */
    private int mMargin;
    private boolean mOutCancel = true;
    /**
     * Plays both the word's audio from its URL and the learner's recorded file.
     */
    private RxAudioPlayer mRxAudioPlayer;
    /**
     * Non-null exactly while a recording runs; the record button's listener branches on it.
     */
    private MediaRecorder mRecorder;
    /**
     * Path of the latest recording. It is kept after stopping so it can be played back, and
     * deleted on the next recording or on dismiss.
     */
    private String mRecordPath;
    private Button mRecordButton;

    public static FollowReadDialog newInstance(WordEntry entry) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTRY, entry);
        FollowReadDialog dialog = new FollowReadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Called once the dialog has closed.
     */
    public FollowReadDialog setOnCloseListener(OnDismissListener listener) {
        this.mOnCloseListener = listener;
        return this;
    }

    /**
     * Space in dp kept free on the left and right of the dialog.
     */
    public FollowReadDialog setMargin(int margin) {
        this.mMargin = margin;
        return this;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public FollowReadDialog setOutCancel(boolean outCancel) {
        this.mOutCancel = outCancel;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog);
        if (getArguments() != null) {
            mEntry = getArguments().getParcelable(KEY_ENTRY);
        }
        mRxAudioPlayer = RxAudioPlayer.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog fragment places the view in its
        // dialog itself.
        View view = inflater.inflate(R.layout.dialog_follow_read, container, false);
        ((TextView) view.findViewById(R.id.tv_word)).setText(mEntry.getName());
        ((TextView) view.findViewById(R.id.tv_pronunciation)).setText(mEntry.getPronunciation());
        ((TextView) view.findViewById(R.id.tv_description)).setText(mEntry.getDescription());
        mRecordButton = view.findViewById(R.id.btn_record);
        view.findViewById(R.id.btn_play).setOnClickListener(v -> playWord());
        // The first tap (no recorder) starts recording. The next tap stops it and, if stopping
        // succeeded, plays the file at mRecordPath on the music stream.
        mRecordButton.setOnClickListener(v -> {
            if (mRecorder == null) {
                startRecord();
            } else if (stopRecord()) {
                play(PlayConfig.file(new File(mRecordPath)).streamType(AudioManager.STREAM_MUSIC).build());
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The word plays as soon as the view exists, before the user taps anything.
        playWord();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog and its window do not exist yet when the setters
        // run.
        getDialog().setCanceledOnTouchOutside(mOutCancel);
        Window window = getDialog().getWindow();
        if (window != null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // For example, mMargin 20 on a 1080 px wide screen with density 3.0 gives 60 px per
            // side, so the window is 1080 - 120 = 960 px wide, and its height wraps the content.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMargin, getResources().getDisplayMetrics());
            window.setLayout(screenWidth - 2 * margin, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void playWord() {
        // LearnUtils turns the entry's audio value into the full URL that is streamed.
        play(PlayConfig.url(LearnUtils.getAudioPathUrl(mEntry.getAudio())).streamType(AudioManager.STREAM_MUSIC).build());
    }

    private void play(PlayConfig config) {
        // Playback is set up on the io scheduler and reports on the main thread. AutoDispose ends
        // the subscription with this fragment's lifecycle. Both the success and error callbacks
        // are empty, so a failed load or play shows nothing to the user.
        mRxAudioPlayer.play(config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(played -> {
                }, e -> {
                });
    }

    /**
     * Records from the microphone into a new temp file (the previous recording is dropped).
     */
    private void startRecord() {
        // Playback is stopped first so the word audio does not run while the microphone records.
        mRxAudioPlayer.stopPlay();
        // The old file is deleted before a new path is taken, so at most one temp recording exists
        // at a time.
        deleteRecord();
        mRecordPath = LearnUtils.getRecordTempPathName();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        // Setting the encoder before the format throws IllegalStateException.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordButton.setText("停止");
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            ToastUtils.showShort("无法录音");
        }
    }

    /**
     * False when nothing usable was recorded (stop fails on a recording that is too short).
     */
    private boolean stopRecord() {
        boolean recorded = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, and the output file
            // is then unusable.
            mRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        // Release, clear and the button reset run even after a failed stop, so the button always
        // returns to its start state.
        mRecorder.release();
        mRecorder = null;
        mRecordButton.setText("跟读");
        return recorded;
    }

    private void deleteRecord() {
        if (mRecordPath != null) {
            // The result of delete is ignored; a file that was never written is simply skipped.
            new File(mRecordPath).delete();
            mRecordPath = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleanup order: playback stops, a running recording stops (its result is ignored), the
        // temp file is deleted, and only then does the listener run.
        mRxAudioPlayer.stopPlay();
        if (mRecorder != null) {
            stopRecord();
        }
        deleteRecord();
        if (mOnCloseListener != null) {
            mOnCloseListener.onDismiss();
        }
    }
}
