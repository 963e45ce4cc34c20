/*
 * Runs a dubbing session over one video split into timed segments: it reads the segment list from
 * the launching intent, caches the original video locally, and plays each segment in a JC video
 * player. Choosing a segment to dub replays it muted while VoiceManager records, and a
 * handler-driven chain of countdown timers fills that row's percentage from 0 to 100 before
 * stopping the recording. Each finished recording is uploaded in two requests, first for an upload
 * address and then for the file, and the returned URL is stored on the segment, which unlocks the
 * next one. Once the last segment has a URL, the comma-joined URLs can be submitted and the screen
 * moves on to the work page. The flags isPlaying, isRecord, isRecording and isDelay, plus
 * currentPosition and percentage, are shared between the adapter callbacks, the player's progress
 * listener and the handler, and each step reads what an earlier one set.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.StartDubbingRecycleAdapter2;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.bean.CommitDubbingBean;
import com.dalreno.bfenglish.bean.CommonBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.Config;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ScrollSpeedLinearLayoutManger;
import com.dalreno.bfenglish.utils.StatePool;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Acts as both the row-button listener and the row-click listener of its adapter, so every user
 * action on the segment list arrives in this activity.
 */
public class StartDubbingActivity2 extends NewBaseActivity implements StartDubbingRecycleAdapter2.OnStartDubbingListener, OnRecycleItemClickListener {

    /**
     * Intent extra keys. DUBBING must hold a serializable StartDubbingBean and DUB_ID the dub's
     * id, which is sent again on commit and used in the refresh event name.
     */
    private static final String DUBBING = "startDubbingBean";
    private static final String DUB_ID = "dubId";
    private static final String TAG = StartDubbingActivity2.class.getSimpleName();
    @BindView(R.id.video)
    JCVideoPlayerStandard mVideoPlayerStandard;
    @BindView(R.id.star_ImageView1)
    ImageView starImageView1;
    @BindView(R.id.star_ImageView2)
    ImageView starImageView2;
    @BindView(R.id.star_ImageView3)
    ImageView starImageView3;
    @BindView(R.id.star_ImageView4)
    ImageView starImageView4;
    @BindView(R.id.star_ImageView5)
    ImageView starImageView5;
    @BindView(R.id.dubbing_RecyclerView)
    RecyclerView dubbingRecyclerView;
    @BindView(R.id.topic_TextView)
    TextView topicTextView;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.btn_commit_dubb)
    Button mCommitButton;
    @BindView(R.id.head_LinearLayout)
    RelativeLayout headLinearLayout;
    private StartDubbingRecycleAdapter2 mAdapter;
    private VoiceManager mVoiceManager;
    private RxAudioPlayer mRxAudioPlayer;
    /**
     * Milliseconds per percent step while recording: the segment length divided by 100. It is set
     * in setDubView and used as the length of each step timer.
     */
    private int time;
    //当前播放的位置
    private int currentPosition;
    //是否正在播放
    private boolean isPlaying = false;
    //是否正在录音
    private boolean isRecording = false;
    //当前是否为录音模式的播放
    private boolean isRecord = false;
    //是否延时
    private boolean isDelay = false;
    /**
     * Receives message 1 from each finished step timer and advances the recording percentage.
     */
    private MyHandler mHandler;
    private VoiceManager mPlaybackVoiceManager;
    /**
     * toTime rounded down to a multiple of 100. onProgress ends the segment once the player's
     * reported duration minus 100 reaches it.
     */
    private int closeTime;
    /**
     * Recording progress of the current row, 0 to 100. It is bumped once per timer step.
     */
    private int percentage;
    private String dubVideoUrl;
    /**
     * The video setDubView plays: the remote URL until the download completes, then the local file
     * path.
     */
    private String currentDubVideo;
    private List<StartDubbingBean.DubTimestampBean> mDubTimestampBeans;
    private String dubId;
    /**
     * Comma-joined voice URLs of all segments, built when the last upload succeeds and sent by
     * commit.
     */
    private String mRecordPath;
    private boolean isRecordDone = false;
    private String dubCover;
    /**
     * Most recent step timer, kept so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        init();
    }

    private void init() {
        // Created before any step timer can exist, because every timer's onFinish posts to it.
        mHandler = new MyHandler();

        titleTextView.setText("爱配音");
        mVoiceManager = VoiceManager.getInstance(this);
        mRxAudioPlayer = RxAudioPlayer.getInstance();
        //设置JCVideoPlayerStandard
        JCVideoPlayerStandard.isShowStartButton = false;
        JCVideoPlayer.isShowStartButton = false;
        // Progress events from the player start recording and end each segment; see
        // MyUserActionStandard.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        //设置adapter
        mAdapter = new StartDubbingRecycleAdapter2(this);
        mAdapter.setStartDubbingClickListener(this);
        mAdapter.setOnItemClickListener(this);
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(this);
        dubbingRecyclerView.setLayoutManager(layoutManager);
        dubbingRecyclerView.setAdapter(mAdapter);

        Intent intent = getIntent();
        //获取数据
        StartDubbingBean startDubbingBean = (StartDubbingBean) intent.getSerializableExtra(DUBBING);
        dubId = intent.getStringExtra(DUB_ID);
        final String name = startDubbingBean.getName();
        dubVideoUrl = startDubbingBean.getOriginVedio();
        currentDubVideo = dubVideoUrl;
        final int level = startDubbingBean.getLevel();
        dubCover = startDubbingBean.getDubCover();
        topicTextView.setText(name);
        setLevel(level);
        mDubTimestampBeans = startDubbingBean.getDubTimestamp();

        // With no segments the list stays empty, no video is downloaded and nothing can be played.
        if (mDubTimestampBeans == null || mDubTimestampBeans.size() == 0) return;
        // Only the first segment starts unlocked; each successful upload unlocks one more.
        mDubTimestampBeans.get(0).setCanDubbing(true);
        mAdapter.setData(mDubTimestampBeans);

        // Names the cached file after the URL's last path segment, e.g. a URL ending in /abc.mp4
        // is saved as abc.mp4 in the getVideoPath folder.
        final String file = dubVideoUrl.substring(dubVideoUrl.lastIndexOf("/") + 1, dubVideoUrl.length());

        final File savePath = new File(getVideoPath(this), file);
        // Nothing plays until this download completes; the completed callback then previews
        // segment 0 with sound from the local file.
        FileDownloader.getImpl().create(dubVideoUrl)
                .setPath(savePath.getPath())
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                        Timber.d("pending");
                        //准备开始接受网络数据--准备写入本地文件

                    }

                    @Override
                    protected void progress(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                        Timber.d("progress");
                        //从网络获取数据
                    }

                    @Override
                    protected void paused(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                        //pause---当Task暂停下载时
                        Timber.d("paused");
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        //completed---当Task顺利下载完成时，改为播放本地文件
                        String filename = task.getPath();
                        Timber.d("completed  filename=%s", filename);
                        // From here on setDubView plays this local path instead of the remote URL.
                        currentDubVideo = filename;
                        setDubView(0, false);
                    }

                    @Override
                    protected void error(final BaseDownloadTask task, final Throwable e) {
                        //error---Task处理过程中出现异常时

                    }

                    @Override
                    protected void warn(final BaseDownloadTask task) {
                        //warn---Task处理完成但是task hosted里面已经没有这个task了
                    }
                }).start();
    }

    /**
     * @param which             第几个position
     * @param isStartRecording 是否为录音过程中的播放
     */
    private void setDubView(final int which, boolean isStartRecording) {

        // Resetting the bean's percentage here is what makes the percentage field read 0 at the
        // end of this method.
        mDubTimestampBeans.get(which).setPercentage(0);
        int fromTime, toTime;

        try {
            // Times are parsed after removing spaces, and a start of 0 becomes 1, so fromTime is
            // never 0. A value that is not a number logs and returns before the player is touched.
            if (Integer.valueOf(mDubTimestampBeans.get(which).getFromTime().replace(" ", "")) == 0) {
                fromTime = 1;
            } else {
                fromTime = Integer.valueOf(mDubTimestampBeans.get(which).getFromTime().replace(" ", ""));
            }
            toTime = Integer.valueOf(mDubTimestampBeans.get(which).getToTime().replace(" ", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // Worked example: fromTime 1000 and toTime 5000 give time = 4000 / 100 = 40, so 100 steps
        // of 40 ms cover the 4 s segment. A segment shorter than 100 gives 0.
        time = (int) ((toTime * 1D - fromTime * 1D) / 100D);

        try {
            // The player is set up again on each call with the current video and the cover as
            // thumbnail, with fullscreen hidden and unclickable.
            mVideoPlayerStandard.setUp(
                    currentDubVideo, 0
                    , "");
            LoadImageUtils.loadImage(this, dubCover, mVideoPlayerStandard.thumbImageView, R.mipmap.default_bg);
            mVideoPlayerStandard.fullscreenButton.setVisibility(View.INVISIBLE);
            mVideoPlayerStandard.fullscreenButton.setClickable(false);
            // The player seeks to the segment start when it begins; the simulated start-button
            // click below begins playback.
            mVideoPlayerStandard.seekToInAdvance = fromTime;
            try {
                mVideoPlayerStandard.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //是否是录音过程中播放
            if (isStartRecording) {
                // Recording mode plays the video muted; preview plays it with sound.
                mVideoPlayerStandard.closeVoice();
            } else {
                mVideoPlayerStandard.openVoice();
            }
            // isRecord tells onProgress whether to start recording once the video advances.
            this.isRecord = isStartRecording;
            isPlaying = true;
            // Integer division rounds down: toTime 5050 gives closeTime 5000.
            closeTime = toTime / 100 * 100;
            // Always 0 here because of the reset at the top of the method.
            percentage = mDubTimestampBeans.get(which).getPercentage();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            //发生异常后，不再执行操作
        }
    }
    @Override
    public void onStartDubbing(int position) {
        // A recording already in progress blocks starting another one.
        if (isRecording) {
            ToastUtils.showToastShort("正在录音...");
            return;
        }

        // A segment can be dubbed only when every earlier segment already has an uploaded voice
        // URL, e.g. position 2 needs URLs on rows 0 and 1.
        if (position > 0) {
            //注意position是从0开始的
            for (int i = 0; i < position; i++) {
                if (TextUtils.isEmpty(mDubTimestampBeans.get(i).getVoiceUrl())) {
                    ToastUtils.showToastShort("请先配前面的音");
                    return;
                }
            }
        }

        currentPosition = position;
        dubbingRecyclerView.smoothScrollToPosition(currentPosition);
        // Any running player is released before the segment is set up again.
        JCVideoPlayer.releaseAllVideos();
        // true plays the segment muted and arms recording in onProgress.
        setDubView(position, true);
    }

    @Override
    public void onVideoPlayer(String voiceUrl, final int type, int position) {
        if (isRecording) {
            ToastUtils.showToastShort("正在录音...");
            return;
        }

        if (type == StatePool.DubbPlayer.PLAYING) {
            // The pause icon of the row whose clip is playing: the clip stops and the row shows
            // its play icon again.
            mRxAudioPlayer.stopPlay();
            mDubTimestampBeans.get(position).setPlayerType(StatePool.DubbPlayer.READY_PLAY);
            mAdapter.setData(mDubTimestampBeans);
            return;
        }

        // The clip is streamed from the resource host joined with the stored relative voice URL,
        // on the in-call voice stream; AutoDispose ends the subscription with the activity's
        // lifecycle.
        if (!TextUtils.isEmpty(voiceUrl)) {
            mRxAudioPlayer.play(PlayConfig.url(Config.getResUrl().concat(voiceUrl))
                    .streamType(AudioManager.STREAM_VOICE_CALL)// 语音电话的声音，通常由系统控制
                    .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new DefaultObserver<Boolean>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            // Mutes the video if a segment is playing, so only the clip is heard.
                            if(isPlaying){
                                mVideoPlayerStandard.closeVoice();
                            }

                            // Only the tapped row is switched to PLAYING; other rows keep the
                            // state they had.
                            int num = mDubTimestampBeans.size();

                            for (int i = 0; i < num; i++) {

                                StartDubbingBean.DubTimestampBean dubTimestampBean = mDubTimestampBeans.get(i);

                                if (i == position) {
                                    dubTimestampBean.setPlayerType(StatePool.DubbPlayer.PLAYING);
                                }
                            }
                            mAdapter.setData(mDubTimestampBeans);
                        }

                        @Override
                        public void onNext(Boolean o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            // When the clip ends the row goes back to its play icon.
                            mDubTimestampBeans.get(position).setPlayerType(StatePool.DubbPlayer.READY_PLAY);
                            mAdapter.setData(mDubTimestampBeans);
                        }
                    });
        }else {
            ToastUtils.showToastShort("没有录音播放...");
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder) {
        // Taps are ignored while any segment plays, including a recording run.
        if (isPlaying) return;
        JCVideoPlayer.releaseAllVideos();
        // The layout position doubles as the index into mDubTimestampBeans.
        currentPosition = holder.getLayoutPosition();

        if (currentPosition < mDubTimestampBeans.size()) {
            //滑动
            dubbingRecyclerView.smoothScrollToPosition(currentPosition);
        }
        // false plays the segment with sound and without recording.
        setDubView(currentPosition, false);
    }


    /**
     * Each step is a fresh one-shot timer of time ms; its 100 ms ticks do nothing and only
     * onFinish matters. The handler then decides whether to schedule the next one, so steps run
     * one after another, never overlapping.
     */
    private void setSeekBar(final int time, final int currentPosition) {

        CountDownTimer countDownTimer = new CountDownTimer(time, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(1);
            }
        };
        countDownTimer.start();
        mCountDownTimer = countDownTimer;
    }

    /**
     * 只有最后一段配完音时才允许提交
     */
    private void updateStateDubb() {
        // Posted so the button changes run on the main thread. Example: with 4 segments the button
        // is enabled only while currentPosition is 3, and disabled for any earlier row.
        post(()-> {

            //currentPosition从0开始，而size()是从1开始的
            if (mDubTimestampBeans != null && mDubTimestampBeans.size() == currentPosition + 1) {

                mCommitButton.setEnabled(true);
                mCommitButton.setClickable(true);
                mCommitButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.res_commit_dubb_selected_bg));

            } else {
                mCommitButton.setEnabled(false);
                mCommitButton.setClickable(false);
                mCommitButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.res_commit_dubb_unselected_bg));
            }
        });
    }




    /**
     * 录音进度更新
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        /**
         * Each message 1 is one percent of the recording: 100 timer steps raise percentage from 0
         * to 100, and the 100th stops the recorder, which leads to recFinish and the upload.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                percentage++;
                // Writes the progress into the row being recorded so the adapter can redraw it.
                mDubTimestampBeans.get(currentPosition).setPercentage(percentage);
                mAdapter.setData(mDubTimestampBeans);
                if (percentage < 100) {
                    setSeekBar(time, currentPosition);
                } else {

                    mVoiceManager.stopVoiceRecord(true);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the static start-button flags turned off in init back to true before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            JCVideoPlayerStandard.isShowStartButton=true;
            JCVideoPlayer.isShowStartButton=true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        JCVideoPlayerStandard.isShowStartButton=true;
        JCVideoPlayer.isShowStartButton=true;
        finish();
    }

    /**
     * 录音，播放进度listener
     */
    private class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {

        }

        /**
         * Ignored unless setDubView has started a segment and it has not yet been ended.
         */
        @Override
        public void onProgress(int progress, int duration) {
            if (!isPlaying) return;

            // Recording starts once, on the first progress after a muted setDubView call: first
            // the step timer, then the recorder. Setting isRecording here keeps later events from
            // starting it again until recFinish clears it.
            if (progress > 0 && !isRecording && isRecord && percentage < 100) {
                setSeekBar(time, currentPosition);
                isRecording = true;
                mVoiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
                    @Override
                    public void recStart(boolean success) {
                        //录音开始
                    }

                    @Override
                    public void recPause(String voicePath) {

                    }

                    @Override
                    public void recFinish(long duration, String patch, String fileName) {
                        isRecording = false;
                        // isRecording is cleared before the destroyed check, so the flag is reset
                        // either way; the upload only happens while the activity lives.
                        if (isDestroyed()) return;
                        // fileName is used as the path of the file to upload and later delete.
                        downloadVoiceService(fileName);
                    }

                    @Override
                    public void recDoing(long currentPosition, String voiceFragmentPath) {

                    }

                    @Override
                    public void recVoiceGrade(int grade) {

                    }
                });
                // Recordings are written under BFEnglish/audio on external storage.
                mVoiceManager.startVoiceRecord(Environment.getExternalStorageDirectory().getPath() + "/BFEnglish/audio");
                if (mRxAudioPlayer != null) {
                    // Stops any clip started from onVideoPlayer before recording runs.
                    mRxAudioPlayer.stopPlay();
                }
            }

            // isDelay blocks repeat end handling during the 300 ms wait below.
            if (isDelay) return;
            // Example: with closeTime 5000 the segment ends once the second argument reaches 5100.
            // Clicking the start button again is how the segment is ended here.
            if (duration - 100 >= closeTime) {
                try {
                    mVideoPlayerStandard.startButton.callOnClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isDelay = true;
                //延时300毫秒，防止出现混音播放
                if (isRecord) {
                    // In recording mode isPlaying stays true for another 300 ms, so onItemClick
                    // still ignores taps during that time; in preview it clears at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPlaying = false;
                            isDelay = false;
                        }
                    }, 300);
                } else {
                    isPlaying = false;
                    isDelay = false;
                }
            }
        }
    }

    /**
     * 获取上传服务地址后上传录音
     *
     * @param filePath 录音文件路径
     */
    private void downloadVoiceService(final String filePath) {
        // Two-step upload: this request only fetches the upload address (the data's file field),
        // then downloadSubmitFile posts the recording there. A null model is dropped without a
        // message; an unsuccessful one shows the server message.
        Call<BaseObjectModel<CommonBean>> call = NetworkRequest.getInstance()
                .getVideoService();
        NetUtils<BaseObjectModel<CommonBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommonBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CommonBean> model) {
                hideDialog();
                if (model == null) return;
                if (model.success()) {
                    String url = model.getData().getFile();
                    downloadSubmitFile(url, filePath);
                } else {
                    ToastUtils.showToastShort(model.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Posts the recording file as the request body to downloadUrl. On success it stores the first
     * returned URL on the current row, unlocks the next row, and either previews the next segment
     * or, after the last one, builds mRecordPath.
     */
    private void downloadSubmitFile(final String downloadUrl, final String filePath) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("amr/*"), file);
        Call<BaseObjectModel<FileBean>> call = NetworkRequest.getInstance()
                .submitMav(downloadUrl, requestBody);
        NetUtils<BaseObjectModel<FileBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FileBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FileBean> model) {
                hideDialog();
                if (model == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                if (model.success()) {
                    try {
                        List<String> url = model.getData().getUrl();
                        // The local recording is deleted as soon as the server reports success,
                        // before the URL list is checked.
                        deleteFile(filePath);
                        if (url == null || url.size() == 0) {
                            ToastUtils.showToastShort("上传失败");
                            return;
                        }

                        String url1 = url.get(0);
                        // currentPosition still names the recorded row; nothing in this method
                        // advances it.
                        mDubTimestampBeans.get(currentPosition).setVoiceUrl(url1);
                        mDubTimestampBeans.get(currentPosition).setPlayerType(StatePool.DubbPlayer.READY_PLAY);
                        updateStateDubb();
                        //下一个可以配音
                        for (int i = 0; i < mDubTimestampBeans.size(); i++) {
                            if (!mDubTimestampBeans.get(i).isCanDubbing()) {
                                mDubTimestampBeans.get(i).setCanDubbing(true);
                                break;
                            }
                        }
                        mAdapter.setData(mDubTimestampBeans);
                        // The next segment is previewed with sound while currentPosition stays on
                        // the recorded row; the scroll to it waits 200 ms and happens only after a
                        // recording run.
                        if (currentPosition + 1 < mDubTimestampBeans.size()) {
                            //还没到最后一个，自动播放下一个
                            if (isRecord) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dubbingRecyclerView.smoothScrollToPosition(currentPosition + 1);
                                    }
                                }, 200);
                            }
                            JCVideoPlayer.releaseAllVideos();
                            setDubView(currentPosition + 1, false);
                        }

                        // Example: voice URLs a, b and c build "a,b,c,", and substring drops the
                        // trailing comma to give "a,b,c".
                        if (currentPosition + 1 == mDubTimestampBeans.size()) {
                            String paths = "";
                            //所有配音音频完成
                            for (int i = 0; i < mDubTimestampBeans.size(); i++) {
                                StartDubbingBean.DubTimestampBean dubTimestampBean = mDubTimestampBeans.get(i);
                                String voiceUrl = dubTimestampBean.getVoiceUrl();
                                paths += (voiceUrl + ",");
                            }
                            isRecordDone = true;
                            mRecordPath = paths.substring(0, paths.length() - 1);
                            updateStateDubb();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(model.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    @OnClick(R.id.btn_commit_dubb)
    void commit() {
        // Submits only after the last upload set isRecordDone and mRecordPath; otherwise a toast
        // asks the user to finish dubbing first.
        if (isRecordDone && !TextUtils.isEmpty(mRecordPath)) {
            commitDubbing(MyApp.getMemberId(), dubId, mRecordPath);
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("请完成配音后再提交");
        }
    }

    private void commitDubbing(String memberId, final String dubId, String path) {

        // Sends the member id, the dub id and the comma-joined voice URLs in one request.
        Call<BaseObjectModel<CommitDubbingBean>> call = NetworkRequest.getInstance()
                .commitDubbingPost(memberId, dubId, path);
        NetUtils<BaseObjectModel<CommitDubbingBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommitDubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CommitDubbingBean> model) {
                hideDialog();
                if (model == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }
                if (model.success()) {
                    // The new record id is passed on as a string to the work screen.
                    int recordId = model.getData().getRecordId();
                    //动态更新我的配音和其他配音
                    ToastUtils.showToastShort("提交配音成功");
                    // Two events let other screens reload: one keyed to this dub's id, one
                    // general.
                    EventBus.getDefault().post(new MyEvent("updateDubbingData" + dubId));
                    EventBus.getDefault().post(new MyEvent("updateOtherDubbingData"));
                    // Restores player sound, which a recording run leaves muted.
                    mVideoPlayerStandard.openVoice();
                    Intent intent = new Intent(StartDubbingActivity2.this, OtherDubbingActivity1.class);

                    // The work just submitted is the member's own: the work screen gets this dub
                    // and the member, so its likes refresh this dub's page ("updateDubbingData"
                    // + dubId) and the member's own ranking row is not opened a second time.
                    intent.putExtra("recordId", recordId + "");
                    intent.putExtra("dubId", dubId);
                    intent.putExtra("memberId", MyApp.getMemberId());
                    startActivity(intent);
                    // finish removes this screen, so going back from the work page does not return
                    // here.
                    finish();
                } else {
                    ToastUtils.showToastShort(model.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    public static String getVideoPath(Context context) {
        // Picks /sdcard/ when external storage is mounted, else /data/data/, then appends the
        // package name and /cache/dubbing/. The folder is created when missing, and the path is
        // returned without a trailing slash.
        String path = Environment.getExternalStorageState();

        String file;

        if (path.equals(Environment.MEDIA_MOUNTED)) {
            file = "/sdcard/";
        } else {
            file = "/data/data/";
        }
        file += (context.getPackageName() + "/cache/dubbing/");
        File filepath = new File(file);

        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        return filepath.getPath();
    }

    private void setLevel(int level) {
        // Clears all five stars first, then lights the first level of them; a level outside 1 to 5
        // leaves all five unlit.
        unCheckStar();
        switch (level) {
            case 1:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 2:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 3:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 4:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                break;
            case 5:
                starImageView1.setImageResource(R.mipmap.icon_star_highlight);
                starImageView2.setImageResource(R.mipmap.icon_star_highlight);
                starImageView3.setImageResource(R.mipmap.icon_star_highlight);
                starImageView4.setImageResource(R.mipmap.icon_star_highlight);
                starImageView5.setImageResource(R.mipmap.icon_star_highlight);
                break;
        }
    }

    private void unCheckStar() {
        starImageView1.setImageResource(R.mipmap.icon_star_normal);
        starImageView2.setImageResource(R.mipmap.icon_star_normal);
        starImageView3.setImageResource(R.mipmap.icon_star_normal);
        starImageView4.setImageResource(R.mipmap.icon_star_normal);
        starImageView5.setImageResource(R.mipmap.icon_star_normal);
    }

    @Override
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops clip and voice playback and cancels the pending step timer and handler messages,
        // so no further percent step runs after destruction.
        if (mVoiceManager != null) mVoiceManager.stopPlay();
        if (mRxAudioPlayer != null) mRxAudioPlayer.stopPlay();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        // Ends a recording cut short by leaving the screen.
        if (isRecording && mVoiceManager != null) mVoiceManager.stopVoiceRecord(true);
        JCVideoPlayer.releaseAllVideos();
        // Saved progress is cleared under the original remote URL.
        JCVideoPlayer.clearSavedProgress(this, dubVideoUrl);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while the activity is in front; onPause clears the flag and stops
        // any clip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mRxAudioPlayer != null) mRxAudioPlayer.stopPlay();
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_start_dubbing;
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

}
