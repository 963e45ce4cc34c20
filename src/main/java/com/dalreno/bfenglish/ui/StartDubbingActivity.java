/*
 * Runs a sentence-by-sentence dubbing screen for one video clip. The intent supplies a
 * StartDubbingBean and a dub id, and the bean's timestamped lines fill the list. The clip is
 * downloaded to a local cache and each line's segment is played from there. Dubbing a line replays
 * it muted while the microphone records; a timer chain through MyHandler counts that line from 0
 * to 100 and then stops the recorder. The finished file goes through a two-step upload, the
 * returned URL is stored on the line, and the next line is unlocked and previewed. After the last
 * line the URLs are joined for the commit request, and the playback, recording and delay flags
 * keep these steps from overlapping.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.StartDubbingRecycleAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.CommitDubbingBean;
import com.dalreno.bfenglish.bean.CommonBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OnRecycleItemClickListener;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ScrollSpeedLinearLayoutManger;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import timber.log.Timber;

@Deprecated
public class StartDubbingActivity extends BaseActivity implements StartDubbingRecycleAdapter.OnStartDubbingListener {
    private final static String TAG = StartDubbingActivity.class.getSimpleName();

    /**
     * Views bound by ButterKnife in onCreate; none of them may be touched before ButterKnife.bind
     * has run.
     */
    @BindView(R.id.head_LinearLayout)
    RelativeLayout headLinearLayout;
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
    @BindView(R.id.video)
    JCVideoPlayerStandard mVideoPlayerStandard;
    @BindView(R.id.dubbing_RecyclerView)
    RecyclerView dubbingRecyclerView;
    @BindView(R.id.btn_commit_dubb)
    Button mCommitButton;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.topic_TextView)
    TextView topicTextView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;

    /**
     * Holds its own result list, which is cleared and refilled from mDubTimestampBeans after every
     * change, so that list is the source of truth.
     */
    private StartDubbingRecycleAdapter mAdapter;
    private VoiceManager mVoiceManager;
    private static final String DUB_ID = "dubId";
    private static final String DUBBING = "startDubbingBean";
    /**
     * Id of the dubbing item, read from the intent and sent with the final commit.
     */
    private String dubId;
    /**
     * Remote video address from the bean; it is also the key whose saved player progress is
     * cleared in onDestroy.
     */
    private String dubVideoUrl;
    /**
     * Index of the line being dubbed; the timer handler, the upload result and the commit-button
     * state all read it.
     */
    private int currentPosition;
    /**
     * Source handed to the player. It starts as the remote URL and becomes the local file path
     * once the download completes.
     */
    private String currentDubVideoUrl;
    /**
     * Milliseconds per progress step: one hundredth of the line's length, so 100 steps span the
     * whole line.
     */
    private int time;
    /**
     * End of the line rounded down to a multiple of 100; playback is stopped once the reported
     * position passes it by 100.
     */
    private int closeTime;
    /**
     * Recording progress of the current line, from 0 to 100, advanced one step per timer expiry.
     */
    private int percentage;
    /**
     * Comma-separated list of uploaded voice URLs, not a local path; it is filled only after the
     * last line is uploaded.
     */
    private String mRecordPath;

    private MyHandler mHandler;
    private CountDownTimer mTimer;
    private String dubCover;
    /**
     * Lines of the clip with their start and end times, voice URL, progress and unlock flag;
     * shared with the adapter by copying.
     */
    private List<StartDubbingBean.DubTimestampBean> mDubTimestampBeans;
    /**
     * True from the moment a segment starts until its stop is handled; item clicks and new dubbing
     * are ignored while it is set.
     */
    private boolean isPlaying = false;
    /**
     * True from the start of a recording until recFinish takes it; it keeps one recording from
     * starting twice and makes sure recFinish uploads only once.
     */
    private boolean isRecording = false;
    /**
     * Whether the segment now playing is a recording pass (muted) rather than a preview.
     */
    private boolean isRecord = false;
    /**
     * Set while a segment stop is pending so further progress callbacks do not stop it again.
     */
    private boolean isDelay = false;
    /**
     * Set only after the last line's voice URL is stored; commit requires it.
     */
    private boolean isRecordDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered with both close helpers so either can finish this screen along with others.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_dubbing);

        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);

        ButterKnife.bind(this);

        achieveProgress();

    }

    /**
     * Sets up the player, list and adapter, reads the intent, and starts the clip download; all of
     * the line handling is skipped when the bean has no lines.
     */
    private void achieveProgress() {
        mHandler = new MyHandler();
        titleTextView.setText("爱配音");
        mVoiceManager = VoiceManager.getInstance(this);
        // These start-button flags are static on the player classes; every exit path that calls
        // finish sets them back to true.
        JCVideoPlayerStandard.isShowStartButton = false;
        JCVideoPlayer.isShowStartButton = false;
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        mAdapter = new StartDubbingRecycleAdapter(this, new ArrayList<StartDubbingBean.DubTimestampBean>());
        mAdapter.setStartDubbingClickListener(this);
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(this);
        dubbingRecyclerView.setLayoutManager(manger);
        dubbingRecyclerView.setAdapter(mAdapter);

        // The bean is assumed present; a missing extra makes bean.getName() throw.
        StartDubbingBean bean = (StartDubbingBean) getIntent().getSerializableExtra(DUBBING);
        dubId = getIntent().getStringExtra(DUB_ID);
        String name = bean.getName();
        dubVideoUrl = bean.getOriginVedio();
        currentDubVideoUrl = dubVideoUrl;
        int level = bean.getLevel();
        dubCover = bean.getDubCover();
        topicTextView.setText(name);
        setLevel(level);
        mDubTimestampBeans = bean.getDubTimestamp();
        // Only the first line starts unlocked; each later line is unlocked by a successful upload.
        if (mDubTimestampBeans != null && mDubTimestampBeans.size() != 0) {
            mDubTimestampBeans.get(0).setCanDubbing(true);
            mAdapter.getResults().clear();
            mAdapter.getResults().addAll(mDubTimestampBeans);
            mAdapter.notifyDataSetChanged();

            mAdapter.setOnItemClickListener(new OnRecycleItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder) {
                    // Taps are ignored while a segment is playing, so a preview cannot cut into a
                    // running playback.
                    if (isPlaying) {
                        return;
                    }
                    JCVideoPlayer.releaseAllVideos();
                    currentPosition = holder.getLayoutPosition();
                    if (currentPosition < mDubTimestampBeans.size()) {
                        dubbingRecyclerView.smoothScrollToPosition(currentPosition);
                    }
                    // Tapping a line only previews it with sound; recording goes through
                    // onStartDubbing.
                    setDubView(currentPosition, false);
                }
            });


            // Takes the text after the last slash as the cache file name, for example
            // ".../v/clip.mp4" gives "clip.mp4"; with no slash lastIndexOf returns -1 and the
            // whole string is used.
            String s = dubVideoUrl.substring(dubVideoUrl.lastIndexOf("/") + 1, dubVideoUrl.length());
            final File file = new File(getVideoPath(this), s);

            FileDownloader.getImpl().create(dubVideoUrl).setPath(file.getPath()).setListener(new FileDownloadLargeFileListener() {
                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    Timber.d("pending");
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    Timber.d("progress");
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    Timber.d("paused");
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    String filename = task.getPath();
                    Timber.d("completed  filename=%s", filename);
                    // From here on the player reads the local file, and the first line is
                    // previewed at once.
                    currentDubVideoUrl = filename;
                    setDubView(0, false);
                }

                // On error or warn nothing changes, so currentDubVideoUrl stays the remote URL and
                // playback streams from it.
                @Override
                protected void error(BaseDownloadTask task, Throwable e) {

                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            }).start();

            mVideoPlayerStandard.setJCVideoPlayerCallback(new JCVideoPlayerStandard.JCVideoPlayerCallback() {

                @Override
                public void onError(@Nullable String errorInfo) {
                    LogUtils.eTag(TAG, errorInfo);
                }
            });
        }
    }

    /**
     * Prepares and starts playback of one line's segment and records whether it is a recording
     * pass. A time that does not parse as an integer makes it return early without playing.
     */
    private void setDubView(int position, boolean isRecord) {
        int fromTime;
        int toTime;
        try {
            // Resets the line's progress, which is read back below as the starting value of
            // percentage, so each pass counts from 0.
            mDubTimestampBeans.get(position).setPercentage(0);
            // Spaces are stripped before parsing. A start of 0 is replaced by 1, so
            // seekToInAdvance is never set to 0.
            if (Integer.valueOf(mDubTimestampBeans.get(position).getFromTime().replace(" ", "")) == 0) {
                fromTime = 1;
            } else {
                fromTime = Integer.valueOf(mDubTimestampBeans.get(position).getFromTime().replace(" ", ""));
            }
            toTime = Integer.valueOf(mDubTimestampBeans.get(position).getToTime().replace(" ", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        // Example: from 1000 to 4500 gives 35.0, so time is 35 ms and 100 steps take 3500 ms. The
        // cast truncates fractions, and a line shorter than 100 gives 0.
        double duration = ((double) toTime - (double) fromTime) / 100;
        try {
            time = (int) duration;
            // The cover image is shown as the player's thumbnail, and the fullscreen button is
            // hidden and made unclickable.
            mVideoPlayerStandard.setUp(currentDubVideoUrl, 0, "");
            LoadImageUtils.loadImage(this, dubCover, mVideoPlayerStandard.thumbImageView, R.mipmap.default_bg);
            mVideoPlayerStandard.fullscreenButton.setVisibility(View.INVISIBLE);
            mVideoPlayerStandard.fullscreenButton.setClickable(false);
            // The player jumps to the line's start when it begins, and clicking the start button
            // is what actually starts it.
            mVideoPlayerStandard.seekToInAdvance = fromTime;
            try {
                mVideoPlayerStandard.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A recording pass plays muted; a preview plays with sound.
            if (isRecord) {
                mVideoPlayerStandard.closeVoice();
            } else {
                mVideoPlayerStandard.openVoice();
            }
            this.isRecord = isRecord;
            this.isPlaying = true;
            // Integer division truncates, for example 4567 / 100 * 100 = 4500, and onProgress
            // stops playback once the position reaches 4600.
            closeTime = toTime / 100 * 100;
            percentage = mDubTimestampBeans.get(position).getPercentage();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartDubbing(int currentPosition) {
        if (isPlaying || isRecording) {
            return;
        }
        if (currentPosition > 0) {
            // Lines must be dubbed in order: if any earlier line has no voice URL, a toast is
            // shown and nothing starts.
            for (int i = 0; i < currentPosition; i++) {
                if (TextUtils.isEmpty(mDubTimestampBeans.get(i).getVoiceUrl())) {
                    ToastUtils.showToastShort("请先配前面的音");
                    return;
                }
            }
        }
        this.currentPosition = currentPosition;
        dubbingRecyclerView.smoothScrollToPosition(this.currentPosition);
        JCVideoPlayer.releaseAllVideos();
        // Starts a muted pass; recording itself begins in onProgress once the player reports real
        // progress.
        setDubView(currentPosition, true);
    }

    /**
     * 倒计时结束后通知 handler 推进一格配音进度
     *
     * @param time 倒计时时长（毫秒）
     */
    private void setSeekBar(int time, int position) {
        // Only onFinish matters, so each timer is one step of time milliseconds, and the 100 ms
        // tick interval has no effect.
        CountDownTimer timer = new CountDownTimer(time, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(1);
            }
        };

        // Only the newest timer is kept, which is the one onDestroy cancels.
        mTimer = timer;
        timer.start();
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Each step adds 1 and pushes the new value into the list so the line's progress
                // display moves.
                percentage++;
                mDubTimestampBeans.get(currentPosition).setPercentage(percentage);
                mAdapter.getResults().clear();
                mAdapter.getResults().addAll(mDubTimestampBeans);
                mAdapter.notifyDataSetChanged();
                // Below 100 it schedules the next step. At 100 it stops the recorder, and
                // recFinish in onProgress picks up the result.
                if (percentage < 100) {
                    setSeekBar(time, currentPosition);
                } else {
                    mVoiceManager.stopVoiceRecord(true);
                }
            }
        }
    }

    /**
     * Logs each player user action by its type code, with the first extra object as title; it
     * changes no state.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " +
                            (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }

        @Override
        public void onProgress(int percent, int position) {
            // Callbacks arriving after a segment has been stopped are ignored.
            if (!isPlaying) return;
            // Recording starts only on the first callback with percent above 0, so the timer and
            // microphone start together with the picture rather than at setUp.
            if (percent > 0 && !isRecording && isRecord && percentage < 100) {
                setSeekBar(time, currentPosition);
                isRecording = true;

                mVoiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {

                    @Override
                    public void recStart(boolean success) {

                    }

                    @Override
                    public void recPause(String filePath) {

                    }

                    @Override
                    public void recFinish(long duration, String filePath, String filename) {
                        // The isRecording check makes only the first finish callback of a
                        // recording start an upload.
                        if (!isRecording) return;
                        isRecording = false;
                        downloadVoiceService(filename);
                    }

                    @Override
                    public void recDoing(long duration, String strDuration) {

                    }

                    @Override
                    public void recVoiceGrade(int grade) {

                    }
                });

                // The recording directory is fixed under external storage, separate from the video
                // cache.
                mVoiceManager.startVoiceRecord(Environment.getExternalStorageDirectory().getPath() + "/BFEnglish/audio");
            }

            // While a stop is pending, later callbacks do nothing more.
            if (isDelay) return;

            // With closeTime 4500 the stop happens at position 4600 or later. Clicking the start
            // button again is the same control used to start the segment.
            if (position - 100 >= closeTime) {
                try {
                    mVideoPlayerStandard.startButton.callOnClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isDelay = true;
                // After a recording pass, isPlaying stays true for 300 ms more, so taps arriving
                // right after the stop are still ignored; a preview clears the flags at once.
                if (isRecord) {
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

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // Restores the static player flags before leaving, since they affect every player in the
        // app.
        JCVideoPlayerStandard.isShowStartButton = true;
        JCVideoPlayer.isShowStartButton = true;
        finish();
    }

    @OnClick(R.id.btn_commit_dubb)
    void commit() {
        // Both the done flag and the joined URL list must be present; otherwise a toast asks the
        // user to finish dubbing first.
        if (isRecordDone && !TextUtils.isEmpty(mRecordPath)) {
            commitDubbing(MyApp.getMemberId(), dubId, mRecordPath);
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("请完成配音后再提交");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key restores the static player flags and finishes before the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            JCVideoPlayerStandard.isShowStartButton = true;
            JCVideoPlayer.isShowStartButton = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上传并执行下一个方法
     *
     * @param path
     */
    private void downloadVoiceService(final String path) {
        Call<BaseObjectModel<CommonBean>> call = NetworkRequest.getInstance().getVideoService();
        NetUtils<BaseObjectModel<CommonBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommonBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CommonBean> baseObjectModel) {
                hideDialog();

                // A null response hides the dialog and stops silently; a failure flag shows the
                // server message.
                if (baseObjectModel == null) return;

                if (baseObjectModel.success()) {
                    String data = baseObjectModel.getData().getFile();
                    downloadSubmitFile(data, path);
                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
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
     * Second step of the upload: sends the recording to the target from the first step, stores the
     * returned URL on the current line and moves on to the next line or completes the set.
     */
    private void downloadSubmitFile(String data, final String path) {
        RequestBody nameBody = RequestBody.create(MediaType.parse("amr/*"), new File(path));
        Call<BaseObjectModel<FileBean>> call = NetworkRequest.getInstance().submitMav(data, nameBody);
        NetUtils<BaseObjectModel<FileBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<FileBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FileBean> baseObjectModel) {
                hideDialog();

                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }

                if (baseObjectModel.success()) {
                    try {
                        List<String> url = baseObjectModel.getData().getUrl();
                        // The local recording is deleted as soon as the server answers with
                        // success, even when no URL comes back.
                        deleteFile(path);
                        if (url == null || url.size() == 0) {
                            ToastUtils.showToastShort("上传失败");
                            return;
                        } else {

                            String voiceUrl = url.get(0);
                            mDubTimestampBeans.get(currentPosition).setVoiceUrl(voiceUrl);
                            updateStateDubb();
                            // Unlocks the first line that is still locked, which in order is the
                            // line after the newest dubbed one.
                            for (int i = 0; i < (mDubTimestampBeans.size()); i++) {
                                if (!mDubTimestampBeans.get(i).isCanDubbing()) {
                                    mDubTimestampBeans.get(i).setCanDubbing(true);
                                    break;
                                }
                            }
                        }

                        mAdapter.getResults().clear();
                        mAdapter.getResults().addAll(mDubTimestampBeans);
                        mAdapter.notifyDataSetChanged();

                        // When a next line exists, it is previewed with sound. currentPosition is
                        // not advanced here, so the next recording's index comes from
                        // onStartDubbing.
                        if ((currentPosition + 1) < mDubTimestampBeans.size()) {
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

                        // Example: URLs "a" and "b" build "a,b," and the substring drops the final
                        // comma, giving "a,b".
                        if ((currentPosition + 1) == mDubTimestampBeans.size()) {
                            StringBuilder stringBuilder = new StringBuilder("");

                            for (int i = 0; i < mDubTimestampBeans.size(); i++) {
                                stringBuilder.append(mDubTimestampBeans.get(i).getVoiceUrl() + ",");
                            }
                            isRecordDone = true;
                            mRecordPath = stringBuilder.substring(0, stringBuilder.length() - 1);
                            updateStateDubb();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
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
     * Enables the commit button only when currentPosition is the last line, and disables it
     * otherwise or when there are no lines; it goes through post so the view change runs from a
     * posted Runnable.
     */
    private void updateStateDubb() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mDubTimestampBeans == null) {
                    mCommitButton.setEnabled(false);
                    mCommitButton.setClickable(false);
                    mCommitButton.setBackground(ContextCompat.getDrawable(getActivity(),
                            R.drawable.res_commit_dubb_unselected_bg));
                } else if (mDubTimestampBeans.size() == (currentPosition + 1)) {
                    mCommitButton.setEnabled(true);
                    mCommitButton.setClickable(true);
                    mCommitButton.setBackground(ContextCompat.getDrawable(getActivity(),
                            R.drawable.res_commit_dubb_selected_bg));
                } else {
                    mCommitButton.setEnabled(false);
                    mCommitButton.setClickable(false);
                    mCommitButton.setBackground(ContextCompat.getDrawable(getActivity(),
                            R.drawable.res_commit_dubb_unselected_bg));
                }
            }
        });
    }

    /**
     * Sends the member id, dub id and joined URL list. On success it notifies listeners, opens the
     * result screen and closes this one.
     */
    private void commitDubbing(String memberId, final String dubId, String path) {
        Call<BaseObjectModel<CommitDubbingBean>> call = NetworkRequest.getInstance()
                .commitDubbingPost(memberId, dubId, path);
        NetUtils<BaseObjectModel<CommitDubbingBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommitDubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CommitDubbingBean> baseObjectModel) {
                hideDialog();

                if (baseObjectModel == null) {
                    ToastUtils.showToastShort("访问数据为空");
                    return;
                }

                if (baseObjectModel.success()) {
                    int recordId = baseObjectModel.getData().getRecordId();
                    ToastUtils.showToastShort("提交配音成功");
                    // Two events go out: one carries this dub id in its text, the other has fixed
                    // text.
                    EventBus.getDefault().post(new MyEvent("updateDubbingData" + dubId));
                    EventBus.getDefault().post(new MyEvent("updateOtherDubbingData"));
                    mVideoPlayerStandard.openVoice();
                    // The result screen gets the new record id as a string and empty dubId and
                    // memberId extras.
                    Intent intent = new Intent(StartDubbingActivity.this, OtherDubbingActivity.class);
                    intent.putExtra("recordId", recordId + "");
                    intent.putExtra("dubId", "");
                    intent.putExtra("memberId", "");
                    startActivity(intent);

                    JCVideoPlayerStandard.isShowStartButton = true;
                    JCVideoPlayer.isShowStartButton = true;
                    finish();
                } else {
                    ToastUtils.showToastShort(baseObjectModel.getMessage());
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
     * Builds a cache folder path and creates it if missing. For a package name p it gives
     * "/sdcard/p/cache/dubbing" when external storage is mounted, or "/data/data/p/cache/dubbing"
     * when it is not; File.getPath drops the trailing slash.
     */
    public static String getVideoPath(Context ctx) {
        String stroge = "";
        boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String path = "/cache/dubbing/";
        String packageName = ctx.getPackageName() + path;
        if (isHasSDCard) {//判断手机需要有sd卡才能使用storage
            stroge = "/sdcard/" + packageName;
        } else {
            stroge = "/data/data/" + packageName;
        }
        File f = new File(stroge);
        if (!f.exists()) f.mkdirs();
        return f.getPath();
    }

    /**
     * Lights the first level stars after clearing all five; any value outside 1 to 5 leaves them
     * all unlit.
     */
    private void setLevel(int level) {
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
    public boolean deleteFile(String path) {
        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        return file.isFile() && file.exists() && file.delete();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending timer and handler steps so no progress step runs after the screen is
        // gone.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVoiceManager != null) {
            // An unfinished recording is stopped, and isRecording is cleared first so its finish
            // callback starts no upload.
            if (isRecording) {
                isRecording = false;
                mVoiceManager.stopVoiceRecord(true);
            }
            mVoiceManager.stopPlay();
        }
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, dubVideoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
