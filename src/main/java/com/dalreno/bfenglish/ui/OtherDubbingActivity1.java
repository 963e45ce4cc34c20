/*
 * Shows another member's finished dubbing of a video, lets the user like it or start their own
 * dubbing, and replays that member's voice clips in step with the video. getDubbingData fills the
 * header, stars, video and rank list, then starts downloadVoice for the first clip. Each download
 * callback appends one entry to mVoicePathList and messages MyHandler, which starts the next
 * download or reveals otherLinearLayout after the last. While the video plays,
 * MyUserActionStandard.onProgress matches the playback position to each cue's start time and plays
 * the clip for that cue through the shared RxAudioPlayer.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.DubbingStudentListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.bean.DubbingBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.SpecialListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 他人作品
 */
public class OtherDubbingActivity1 extends NewBaseActivity implements DubbingStudentListAdapter.OnDubbingListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.portrait_ImageView)
    CircleImageView portraitImageView;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.fabulous_ImageView)
    ImageView fabulousImageView;
    @BindView(R.id.head_LinearLayout)
    RelativeLayout headLinearLayout;
    @BindView(R.id.topic_TextView)
    TextView topicTextView;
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
    JCVideoPlayerStandard video;
    @BindView(R.id.start_Button)
    Button startButton;
    @BindView(R.id.student_ListView)
    SpecialListView studentListView;
    @BindView(R.id.other_LinearLayout)
    LinearLayout otherLinearLayout;
    @BindView(R.id.fill_View)
    View fillView;
    /**
     * Video URL; used by video.setUp and again in onDestroy to clear this video's saved progress.
     */
    private String dubVedio;
    /**
     * Whether the current user has liked the shown work; decides whether the header like button
     * sends "0" (unlike) or "1" (like).
     */
    private boolean dubIsPraise;
    /**
     * Clip URLs in cue order; index i lines up with mVoicePathList and dubTimestamp in onProgress.
     */
    private List<String> dubMemberVideo;
    private List<DubbingBean.DubTimestampBean> dubTimestamp;
    private List<DubbingBean.DubRankListBean> dubRankList;
    private DubbingStudentListAdapter studentListAdapter;
    /**
     * Set by the player's user actions; onPause and onResume click the player's start button only
     * while this is true.
     */
    private boolean isStart;
    private RxAudioPlayer mRxAudioPlayer;
    /**
     * True between a clip's onStart and its onComplete or onError, so pause and resume reach the
     * audio player only while a clip is sounding.
     */
    private boolean isPlaying = false;
    /**
     * One entry per downloaded clip in download order: the local file path, or "" when that clip's
     * download failed or warned.
     */
    private List<String> mVoicePathList = new ArrayList<>();
    private MyHandler mHandler;
    /**
     * Index of the next clip to download; also the count of clips handled so far, checked by
     * MyHandler against dubMemberVideo.size().
     */
    private int mPosition = 0;
    private String dubId;
    private String recordId;
    private String otherMemberId;
    /**
     * True only between onResume and onPause, so clips are not started while the screen is in the
     * background.
     */
    private boolean isOtherDubbing = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_other_dubbing;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // Registers in three close lists so other screens can close this one by group; back and
        // the back button call ActivityClose.finishAll.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ActivityClose.addActivity(this);
        achieveProgress();
    }

    @Override
    protected boolean useEvent() {
        // Opts this screen in to events; updateOtherDubbingData is its subscriber.
        return true;
    }

    private void achieveProgress() {
        titleTextView.setText("爱配音");
        // Created here, on the thread that runs bindData, so download callbacks hand their next
        // step to this handler's looper.
        mHandler = new MyHandler();
        mRxAudioPlayer = RxAudioPlayer.getInstance();
        // The three extras select the work (recordId), the dubbing task (dubId) and whose work it
        // is (memberId, compared in onDubbing).
        recordId = getIntent().getStringExtra("recordId");
        dubId = getIntent().getStringExtra("dubId");
        otherMemberId = getIntent().getStringExtra("memberId");
        // These flags are static on the player classes, so they also apply to any other player
        // instance in the app.
        JCVideoPlayerStandard.isShowStartButton = true;
        JCVideoPlayer.isShowStartButton = true;
        // Starts empty; getDubbingData fills it, and this activity receives row taps through
        // onDubbing.
        studentListAdapter = new DubbingStudentListAdapter(OtherDubbingActivity1.this, new ArrayList<DubbingBean.DubRankListBean>());
        studentListAdapter.setDubbingClickListener(this);
        studentListView.setAdapter(studentListAdapter);
        getDubbingData(MyApp.getMemberId(), recordId);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the screen stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        ActivityClose.finishAll();
        super.onBackPressed();
    }

    @OnClick({R.id.back_ImageView, R.id.fabulous_ImageView, R.id.start_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                ActivityClose.finishAll();
                break;
            case R.id.fabulous_ImageView:
                // Toggles the current state: a liked work sends "0", otherwise "1"; position -1
                // tells like() this is the header button, not a list row.
                if (dubIsPraise) {
                    like(MyApp.getMemberId(), recordId + "", "0", -1);
                } else {
                    like(MyApp.getMemberId(), recordId + "", "1", -1);
                }
                break;
            case R.id.start_Button:
                goDubbing(MyApp.getMemberId(), dubId);
                break;
        }
    }

    private void goDubbing(String memberId, String dubId) {
        // Asks the server to begin a dubbing session for dubId; only a successful reply opens the
        // recording screen.
        Call<BaseObjectModel<StartDubbingBean>> call = NetworkRequest.getInstance().startDubbing(memberId, dubId);
        NetUtils<BaseObjectModel<StartDubbingBean>> utils = new NetUtils<>(this, false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<StartDubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StartDubbingBean> response) {
                hideDialog();
                if (null == response) {
                    return;
                }
                if (response.success()) {
                    StartDubbingBean startDubbingBean = response.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("startDubbingBean", startDubbingBean);
                    bundle.putString("dubId", dubId);
                    // The next screen gets the session bean and the same dubId under fixed keys.
                    ActivityUtils.startActivity(bundle, StartDubbingActivity2.class);
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void getDubbingData(String memberId, String recordId) {
        // Loads the shown work for the current member; called at start, after each successful
        // like, and on the update event.
        Call<BaseObjectModel<DubbingBean>> call = NetworkRequest.getInstance().otherDubbing(memberId, recordId);
        NetUtils utils = new NetUtils<>(this, false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<DubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DubbingBean> response) {
                hideDialog();
                if (null == response) {
                    return;
                }
                if (response.success()) {
                    try {
                        // Set again on each reload because they are static and another screen may
                        // have changed them.
                        JCVideoPlayerStandard.isShowStartButton = true;
                        JCVideoPlayer.isShowStartButton = true;
                        DubbingBean bean = response.api_data;
                        String dubTaskName = bean.getName();
                        int level = bean.getLevel();
                        dubVedio = bean.getDubVedio();
                        String avatar = bean.getAvatar();
                        String memberName = bean.getMemberName();
                        dubIsPraise = bean.isDubIsPraise();
                        boolean hasDub = bean.isHasDub();
                        List<String> memberVideo = bean.getDubMemberVideo();
                        dubTimestamp = bean.getDubTimestamp();
                        String dubCover = bean.getDubCover();
                        // A member who has already dubbed this task gets no start button and no
                        // filler view.
                        if (hasDub) {
                            startButton.setVisibility(View.GONE);
                            fillView.setVisibility(View.GONE);
                        } else {
                            startButton.setVisibility(View.VISIBLE);
                            fillView.setVisibility(View.VISIBLE);
                        }
                        topicTextView.setText(dubTaskName);
                        setLevel(level);
                        LoadImageUtils.loadCircleImage(OtherDubbingActivity1.this, avatar, portraitImageView);
                        nameTextView.setText(memberName);
                        if (dubIsPraise) {
                            fabulousImageView.setImageResource(R.mipmap.icon_fabulous_highlight);
                        } else {
                            fabulousImageView.setImageResource(R.mipmap.icon_fabulous_normal);
                        }
                        // Re-setting the URL on every reload; the cover image falls back to
                        // default_bg.
                        video.setUp(dubVedio, 0, "");
                        LoadImageUtils.loadImage(OtherDubbingActivity1.this, dubCover, video.thumbImageView, R.mipmap.default_bg);
                        // A reload (after a like or the update event) brings the same clips
                        // again: they are kept as downloaded. Only new clips start the download
                        // over, from an empty list, so mVoicePathList stays one entry per cue.
                        if (memberVideo != null && !memberVideo.equals(dubMemberVideo)) {
                            dubMemberVideo = memberVideo;
                            mVoicePathList.clear();
                            mPosition = 0;
                            if (dubMemberVideo.size() != 0) {
                                downloadVoice(dubMemberVideo.get(0));
                            }
                        }
                        dubRankList = bean.getDubRankList();
                        // An empty rank list returns early, so the adapter keeps whatever rows it
                        // already holds. Otherwise addAll replaces the rows on each reload.
                        if (dubRankList == null || dubRankList.size() == 0) {
                            return;
                        } else {
                            studentListAdapter.addAll(dubRankList);
                            studentListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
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
     * Sends a like ("1") or unlike ("0") for recordId; position -1 means the header button, any
     * other value a rank-list row.
     */
    private void like(String memberId, String recordId, String type, int position) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().fabulous(memberId, recordId, type);
        NetUtils utils = new NetUtils<BaseObjectModel>(this, false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    // The header state is updated locally right away; a row's state comes only
                    // from the reload.
                    if (position == -1) {
                        if (type.equals("0")) {
                            ToastUtils.showToastShort("取消点赞成功");
                            fabulousImageView.setImageResource(R.mipmap.icon_fabulous_normal);
                            dubIsPraise = false;
                        } else {
                            ToastUtils.showToastShort("点赞成功");
                            fabulousImageView.setImageResource(R.mipmap.icon_fabulous_highlight);
                            dubIsPraise = true;
                        }
                    } else {
                        if (type.equals("0")) {
                            ToastUtils.showToastShort("取消点赞成功");
                        } else {
                            ToastUtils.showToastShort("点赞成功");
                        }
                        getDubbingData(MyApp.getMemberId(), OtherDubbingActivity1.this.recordId);
                    }
                    // After any successful like the data is reloaded and an event is posted, keyed
                    // by this dubId, for other screens to refresh.
                    getDubbingData(MyApp.getMemberId(), OtherDubbingActivity1.this.recordId);
                    EventBus.getDefault().post(new MyEvent("updateDubbingData" + dubId));
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadVoice(String path) {
        // Keeps only the part after the last "/", e.g. "a/b/c.mp3" gives "c.mp3"; with no "/" the
        // index is -1 and the whole string is used.
        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
        File file = new File(getVideoPath(this), name);
        // Downloads run one at a time: the next starts only after MyHandler gets this one's
        // message.
        FileDownloader.getImpl().create(path)
                .setPath(file.getPath())
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String path = task.getPath();
                        // Each finish, error or warning adds exactly one entry and moves mPosition
                        // by one, which keeps list index i matched to clip i.
                        mVoicePathList.add(path);
                        mPosition++;
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // An empty entry keeps the slot; onProgress then streams that clip from
                        // its URL instead of a local file.
                        mVoicePathList.add("");
                        mPosition++;
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        mVoicePathList.add("");
                        mPosition++;
                        mHandler.sendEmptyMessage(1);
                    }
                }).start();
    }

    /**
     * Picks the cache folder on external storage when it is mounted, otherwise under the app's
     * data folder, and creates it if missing.
     */
    public static String getVideoPath(Context context) {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {    // 优先保存到SD卡中
            path = "/sdcard/" + context.getPackageName() + "/cache/otherDubbing/";
        } else {                                                      // 如果SD卡不存在或无法使用,则进入内部存储中
            path = "/data/data/" + context.getPackageName() + "/cache/otherDubbing/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // File.getPath drops the trailing separator, so callers join names with new File(dir,
        // name).
        return file.getPath();
    }

    /**
     * Lights stars 1 to level; e.g. level 3 lights the first three. Because unCheckStar runs
     * first, 0, negative or above-5 levels leave all five grey.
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
            default:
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

    /**
     * 逐个下载配音片段，全部下载完成后显示其他作品区域
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            // After the last callback mPosition equals the clip count, e.g. 4 clips give mPosition
            // 4 and the section is shown; before that the next clip is fetched.
            if (mPosition >= dubMemberVideo.size()) {
                otherLinearLayout.setVisibility(View.VISIBLE);
            } else {
                downloadVoice(dubMemberVideo.get(mPosition));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets onProgress play clips again now that the screen is in front.
        isOtherDubbing = true;
        // The listener is set on the static player class, so it is set again each time this screen
        // resumes.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        if (isStart) {
            try {
                // Clicking the player's start button toggles playback, so it is done only when the
                // video was marked as playing.
                video.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOtherDubbingData(MyEvent event) {
        if (event == null) {
            return;
        }
        // Only this exact message reloads; other MyEvent messages are ignored.
        if (event.getMsg().equals("updateOtherDubbingData")) {
            getDubbingData(MyApp.getMemberId(), recordId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOtherDubbing = false;
        if (isStart) {
            try {
                video.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOtherDubbing = false;
        // Stops any clip still sounding before the player objects are released.
        if (mRxAudioPlayer != null) {
            mRxAudioPlayer.stopPlay();
        }
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.releaseAllVideos();
        // Clears stored progress for this URL so a later open starts from the beginning.
        JCVideoPlayer.clearSavedProgress(this, dubVedio);
    }

    @Override
    public void onDubbing(boolean isOther, boolean isToMember, boolean isPraise, int dubRecordId, int otherMemberId, int position) {
        if (isOther) {
            if (isPraise) {
                // A row that is already liked sends "0" (unlike), otherwise "1"; the row position
                // is passed on.
                like(MyApp.getMemberId(), dubRecordId + "", "0", position);
            } else {
                like(MyApp.getMemberId(), dubRecordId + "", "1", position);
            }
        }
        if (isToMember) {
            // The IDs arrive as ints and are compared as strings, e.g. "42" with 42 + "", so
            // tapping the member already shown does nothing.
            if (this.otherMemberId.equals(otherMemberId + "")) {
                return;
            }
            // Opens a new copy of this screen for the other member's record with the same dubId,
            // and closes this one so the back stack does not grow.
            Intent intent = new Intent(this, OtherDubbingActivity1.class);
            intent.putExtra("memberId", otherMemberId + "");
            intent.putExtra("recordId", dubRecordId + "");
            intent.putExtra("dubId", dubId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Mirrors the video player's user actions onto the clip audio and drives clip playback from
     * its progress ticks.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screenType, Object... objects) {

            switch (type) {
                case 0://点击播放按钮
                    isStart = true;
                    break;
                case 3://点击暂停
                    // Pausing the video pauses a clip only while one is sounding, and clears
                    // isStart.
                    if (mRxAudioPlayer != null) {
                        if (isPlaying) {
                            mRxAudioPlayer.pause();
                        }
                    }
                    isStart = false;
                    break;
                case 4://点击恢复播放
                    if (mRxAudioPlayer != null) {
                        if (isPlaying) {
                            mRxAudioPlayer.resume();
                        }
                    }
                    isStart = true;
                    break;
                case 6://自动播放结束
                    isStart = false;
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onProgress(int progress, int position) {
            // Clips play only once every download has reported, so that mVoicePathList has as many
            // entries as there are cues.
            if (mVoicePathList == null || mVoicePathList.size() == 0) {
                return;
            }
            if (mVoicePathList.size() != dubTimestamp.size()) {
                return;
            }
            // Progress ticks arriving while the screen is not in front start no clip.
            if (!isOtherDubbing) {
                return;
            }
            // Rounds the position down to a multiple of 100, e.g. 12345 gives 12300, so it can
            // match cue times rounded the same way.
            int nowTime = position / 100 * 100;
            for (int i = 0; i < dubTimestamp.size(); i++) {

                // Spaces are removed before parsing, e.g. "12 340" gives 12340, which rounds to
                // 12300.
                int time = Integer.valueOf(dubTimestamp.get(i).getFromTime().replace(" ", "")) / 100 * 100;
                // 与下一句间隔过短时提前开始播放
                if ((i + 1) < dubTimestamp.size()) {
                    // Example: this cue at 12300 and the next at 13500 differ by 1200, under 1500,
                    // so this cue is matched at 11900 instead.
                    if (Integer.valueOf(dubTimestamp.get(i + 1).getFromTime().replace(" ", "")) / 100 * 100 - time < 1500) {
                        time = time - 400;
                    }
                }
                // Only an exact match on the rounded value starts a clip; more than one tick at
                // the same rounded value can start it more than once.
                if (nowTime == time) {
                    if (TextUtils.isEmpty(mVoicePathList.get(i))) {
                        // A clip without a local file is streamed from its URL on the music
                        // stream.
                        mRxAudioPlayer.play(PlayConfig.url(dubMemberVideo.get(i))
                                .streamType(AudioManager.STREAM_MUSIC) // 多媒体音量控制
                                .build())
                                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                                .as(AutoDispose.<Boolean>autoDisposable(AndroidLifecycleScopeProvider.from(OtherDubbingActivity1.this)))
                                .subscribe(new DefaultObserver<Boolean>() {
                                    @Override
                                    protected void onStart() {
                                        super.onStart();
                                        // Marks a clip as sounding so onEvent's pause and resume
                                        // reach the audio player.
                                        if (!isPlaying) {
                                            isPlaying = true;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // An error also ends the sounding state, so later pauses
                                        // skip the audio player.
                                        isPlaying = false;
                                    }

                                    @Override
                                    public void onComplete() {
                                        isPlaying = false;
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                    }
                                });
                    } else {
                        // A downloaded clip plays from its local file on the voice call stream.
                        mRxAudioPlayer.play(PlayConfig.file(new File(mVoicePathList.get(i)))
                                .streamType(AudioManager.STREAM_VOICE_CALL)
                                .build())
                                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                                .as(AutoDispose.<Boolean>autoDisposable(AndroidLifecycleScopeProvider.from(OtherDubbingActivity1.this)))
                                .subscribe(new DefaultObserver<Boolean>() {
                                    @Override
                                    protected void onStart() {
                                        super.onStart();
                                        // Same sounding flag as for streamed clips; both kinds
                                        // share one isPlaying.
                                        if (!isPlaying) {
                                            isPlaying = true;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        isPlaying = false;
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Clears the flag when the local clip ends, so the next
                                        // pause no longer touches the audio player.
                                        isPlaying = false;
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                    }
                                });
                    }
                }
            }
        }
    }
}
