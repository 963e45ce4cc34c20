/*
 * Shows one dubbing exercise: it loads the exercise from the server, plays either the member's
 * dubbed video or the original video, and shows a star level, the members who dubbed it and a
 * ranking list. From here the member can start dubbing, like or unlike a ranked entry, or open
 * another member's dubbing. When the signed-in member is in the member list, that member's voice
 * clips are downloaded one at a time. Each download callback appends a path, or an empty string on
 * failure, to myVoiceList and asks MyHandler to start the next download. Once every clip has an
 * entry, the player's progress callback in MyUserActionStandard compares rounded progress with
 * each clip's start time and plays the matching clip through VoiceManager. The flags isStart,
 * isPlaying, isDubbing and isDownload are shared by the lifecycle methods, the player callbacks
 * and the download chain.
 */
package com.dalreno.bfenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.DubbingRecycleAdapter;
import com.dalreno.bfenglish.adapter.DubbingStudentListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.DubbingBean;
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
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialListView;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class DubbingActivity extends BaseActivity implements DubbingStudentListAdapter.OnDubbingListener {
    @BindView(R.id.ranking_LinearLayout)
    LinearLayout rankingLinearLayout;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.fill_View)
    View fillView;
    @BindView(R.id.head_LinearLayout)
    RelativeLayout headLinearLayout;
    @BindView(R.id.video)
    JCVideoPlayerStandard video;
    @BindView(R.id.ranking_TextView)
    TextView rankingTextView;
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
    @BindView(R.id.student_ListView)
    SpecialListView studentListView;
    @BindView(R.id.start_Button)
    Button startButton;
    @BindView(R.id.student_RecyclerView)
    RecyclerView studentRecyclerView;
    @BindView(R.id.total_TextView)
    TextView totalTextView;
    @BindView(R.id.total_LinearLayout)
    LinearLayout totalLinearLayout;
    @BindView(R.id.empty_RelativeLayout)
    RelativeLayout emptyRelativeLayout;
    /**
     * Set true when the player reports a start or resume click and false on pause, auto-complete,
     * back or the back icon; when true, leaving for another screen releases the player, and
     * onPause and onResume click the start button.
     */
    private boolean isStart;
    private Intent intent;
    /**
     * Read from the launching intent in achieveProgress and passed on to every server request and
     * every screen opened from here.
     */
    private String dubId;
    /**
     * Video URLs from the last loaded exercise; which one the player is set up with depends on
     * hasDub, and onDestroy clears saved progress for both.
     */
    private String originVedio;
    private String dubVedio;
    private boolean hasDub;
    private DubbingStudentListAdapter studentListAdapter;
    private DubbingRecycleAdapter dubbingRecycleAdapter;
    /**
     * Members who dubbed this exercise; the horizontal list's row positions index into this list
     * when a row is clicked.
     */
    private List<DubbingBean.DubMemberListBean> dubMemberList;
    private List<DubbingBean.DubRankListBean> dubRankList;
    /**
     * The signed-in member's clip URLs and their start timestamps; the index of a clip in one list
     * matches its index in the other and in myVoiceList.
     */
    private List<String> dubMemberVideo;
    private List<DubbingBean.DubMemberListBean.DubTimestampBeanX> dubTimestamp;
    private VoiceManager voiceManager;
    private MyHandler myHandler;
    /**
     * One entry per clip, in download order: a local file path on success, or an empty string
     * after an error or warning so indexes stay aligned with dubMemberVideo.
     */
    private List<String> myVoiceList = new ArrayList<>();
    /**
     * Index of the next clip to download; each download callback increments it before MyHandler
     * reads it.
     */
    private int myPosition = 0;
    /**
     * Becomes true only after MyHandler finds every clip processed; onProgress plays nothing
     * before that.
     */
    private boolean isDownload = false;
    /**
     * True from the moment a clip starts until its playFinish callback; player pause and resume
     * only toggle the voice while this is set.
     */
    private boolean isPlaying = false;
    /**
     * True between onResume and onPause (false again in onDestroy), so clips only play while the
     * screen is in the foreground.
     */
    private boolean isDubbing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dubbing);
        // The activity registers with EventBus here and unregisters in onDestroy; the two must
        // stay paired.
        OtherActivityClose.addActivity(this);
        EventBus.getDefault().register(this);
        AllActivityClose.addActivity(this);
        // Views must be bound before achieveProgress, which writes to them straight away.
        ButterKnife.bind(this);

        achieveProgress();
    }

    /**
     * Sets up the screen and starts the first data load; dubId must be read from the intent before
     * downloadDubbingData uses it.
     */
    private void achieveProgress() {
        titleTextView.setText("爱配音");
        myHandler = new MyHandler();
        voiceManager = VoiceManager.getInstance(this);

        dubId = getIntent().getStringExtra("dubId");

        // The same show-start-button flag is set on both player classes, and again when data
        // arrives.
        JCVideoPlayerStandard.isShowStartButton = true;
        JCVideoPlayer.isShowStartButton = true;

        // Both adapters start empty and are filled when the server response arrives.
        studentListAdapter = new DubbingStudentListAdapter(this, new ArrayList<>());
        studentListAdapter.setDubbingClickListener(this);
        studentListView.setAdapter(studentListAdapter);

        studentRecyclerView.setHasFixedSize(true);//不会变化
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentRecyclerView.setLayoutManager(manager);
        dubbingRecycleAdapter = new DubbingRecycleAdapter(this, new ArrayList<>());
        studentRecyclerView.setAdapter(dubbingRecycleAdapter);

        downloadDubbingData(MyApp.getMemberId(), dubId);

        // A member row opens that member's dubbing; the layout position is used directly as an
        // index into dubMemberList, so the adapter's rows must be in the same order as that list.
        dubbingRecycleAdapter.setOnItemClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // If the player was started, it is released and its saved progress for the dubbed
                // video cleared before leaving this screen.
                if (isStart) {
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayer.clearSavedProgress(DubbingActivity.this, dubVedio);
                }

                int position = holder.getLayoutPosition();
                int recordId = dubMemberList.get(position).getRecordId();

                intent = new Intent(DubbingActivity.this, OtherDubbingActivity1.class);
                intent.putExtra("recordId", recordId + "");
                intent.putExtra("dubId", dubId);
                intent.putExtra("memberId", dubMemberList.get(position).getMemberId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * When the player handles the back press itself, for example by leaving full screen, the
     * activity stays open; otherwise a "updateStudyWord" event is posted before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress())
            return;

        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        isStart = false;
        super.onBackPressed();
    }

    /**
     * The back icon does the same as the system back button except for the player check; the start
     * button asks the server to begin a dubbing session.
     */
    @OnClick({R.id.back_ImageView, R.id.start_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                isStart = false;
                finish();
                break;
            case R.id.start_Button:
                downloadStartDubbingData(MyApp.getMemberId(), dubId);
                break;
        }
    }

    /**
     * Loads the exercise and fills every part of the screen from one response; it runs at start,
     * after a like or unlike succeeds, and on an "updateDubbingData" event. A null response does
     * nothing, a failed one shows the server's message, and a network failure shows a timeout
     * message.
     */
    private void downloadDubbingData(String memberId, String dubId) {
        Call<BaseObjectModel<DubbingBean>> memberRegister = NetworkRequest.getInstance().dubbing(memberId, dubId);
        NetUtils<BaseObjectModel<DubbingBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(memberRegister, new ResponseCallBack<BaseObjectModel<DubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DubbingBean> registerBeanBaseObjectModel) {
                hideDialog();
                if (registerBeanBaseObjectModel == null)
                    return;

                if (registerBeanBaseObjectModel.success()) {
                    // Any exception thrown while filling the views is caught and ignored, so the
                    // updates after the throwing line are skipped.
                    try {
                        JCVideoPlayerStandard.isShowStartButton = true;
                        JCVideoPlayer.isShowStartButton = true;

                        DubbingBean dubbingBean = registerBeanBaseObjectModel.getData();
                        String name = dubbingBean.getName();
                        int level = dubbingBean.getLevel();
                        originVedio = dubbingBean.getOriginVedio();
                        dubVedio = dubbingBean.getDubVedio();
                        int count = dubbingBean.getCount();
                        hasDub = dubbingBean.isHasDub();
                        String dubCover = dubbingBean.getDubCover();

                        // A member who has already dubbed sees their dubbed video and no start
                        // button; otherwise the original video plays and the start button is
                        // shown.
                        if (hasDub) {
                            startButton.setVisibility(View.GONE);
                            fillView.setVisibility(View.GONE);
                            video.setUp(dubVedio, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        } else {
                            startButton.setVisibility(View.VISIBLE);
                            fillView.setVisibility(View.VISIBLE);
                            video.setUp(originVedio, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        }


                        topicTextView.setText(name);
                        // For example a count of 12 fills the text as "共有12人完成配音".
                        totalTextView.setText(MessageFormat.format("共有{0}人完成配音", count));

                        setLevel(level);

                        dubMemberList = dubbingBean.getDubMemberList();
                        dubRankList = dubbingBean.getDubRankList();
                        // An empty or null member list hides the total row instead of refreshing
                        // the horizontal list.
                        if (dubMemberList != null && dubMemberList.size() != 0) {
                            dubbingRecycleAdapter.getMyResults().clear();
                            dubbingRecycleAdapter.getMyResults().addAll(dubMemberList);
                            dubbingRecycleAdapter.notifyDataSetChanged();

                            for (int i = 0; i < dubMemberList.size(); i++) {
                                // Member ids are compared as strings, since the app holds its id
                                // as a string and the list holds numbers.
                                if (MyApp.getMemberId().equals(dubMemberList.get(i).getMemberId() + "")) {
                                    dubMemberVideo = dubMemberList.get(i).getDubMemberVideo();
                                    dubTimestamp = dubMemberList.get(i).getDubTimestamp();

                                    if (dubMemberVideo != null && dubMemberVideo.size() != 0) {
                                        // Before the first clip download the chain is reset: paths
                                        // cleared, next index 0, and the all-done flag off;
                                        // MyHandler then carries on from clip 1.
                                        myVoiceList.clear();
                                        myPosition = 0;
                                        isDownload = false;
                                        downloadVoice(dubMemberVideo.get(0));
                                    }
                                }
                            }
                        } else {
                            totalLinearLayout.setVisibility(View.GONE);
                        }

                        // An empty or null rank list shows the empty view and hides the ranking
                        // section.
                        if (dubRankList != null && dubRankList.size() != 0) {
                            // addAll replaces the rank adapter's rows, so running this method again
                            // shows each member once.
                            studentListAdapter.addAll(dubRankList);
                            studentListAdapter.notifyDataSetChanged();

                            emptyRelativeLayout.setVisibility(View.GONE);
                        } else {
                            emptyRelativeLayout.setVisibility(View.VISIBLE);
                            rankingLinearLayout.setVisibility(View.GONE);
                        }

                        // The exercise cover image goes into the player's thumbnail, with a
                        // default background image as the fallback.
                        LoadImageUtils.loadImage(DubbingActivity.this, dubCover, video.thumbImageView, R.mipmap.default_bg);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.showToastShort(registerBeanBaseObjectModel.getMessage());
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
     * Sends a like or unlike for one recording; type "0" is sent for an unlike and "1" for a like,
     * which also picks the success message. On success the whole exercise is reloaded so counts
     * and like states come from the server.
     */
    private void downloadFabulousData(String memberId, String recordId, String type, int position) {
        Call<BaseObjectModel> memberRegister = NetworkRequest.getInstance().fabulous(memberId, recordId, type);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(memberRegister, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel registerBeanBaseObjectModel) {
                hideDialog();
                if (registerBeanBaseObjectModel == null)
                    return;

                if (registerBeanBaseObjectModel.success()) {
                    if (type.equals("0"))
                        ToastUtils.showToastShort("取消点赞成功");
                    else
                        ToastUtils.showToastShort("点赞成功");

                    downloadDubbingData(MyApp.getMemberId(), dubId);
                } else {
                    ToastUtils.showToastShort(registerBeanBaseObjectModel.getMessage());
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
     * Asks the server to start a dubbing session and, on success, opens the dubbing screen with
     * the returned bean as a serializable extra together with dubId.
     */
    private void downloadStartDubbingData(String memberId, String dubId) {
        Call<BaseObjectModel<StartDubbingBean>> memberRegister = NetworkRequest.getInstance().startDubbing(memberId, dubId);
        NetUtils<BaseObjectModel<StartDubbingBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(memberRegister, new ResponseCallBack<BaseObjectModel<StartDubbingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StartDubbingBean> startDubbingBeanBaseObjectModel) {
                hideDialog();
                if (startDubbingBeanBaseObjectModel == null)
                    return;

                if (startDubbingBeanBaseObjectModel.success()) {
                    StartDubbingBean startDubbingBean = startDubbingBeanBaseObjectModel.getData();

                    intent = new Intent(DubbingActivity.this, StartDubbingActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("startDubbingBean", startDubbingBean);
                    intent.putExtras(bundle);
                    intent.putExtra("dubId", dubId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastShort(startDubbingBeanBaseObjectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    private void downloadVoice(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        File myfile = new File(getVideoPath(this), name);
        FileDownloader.getImpl().create(url)
                .setPath(myfile.getPath())
                .setListener(new FileDownloadLargeFileListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.e("======", "=====pending===");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.e("======", "=====progress===");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.e("======", "=====paused===");
                    }

                    // Completion, error and warning each add exactly one entry to myVoiceList and
                    // advance myPosition before messaging the handler, so the chain moves on
                    // whether or not a clip arrived.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String filename = task.getPath();
                        Log.e("======", "=====filename===" + filename);

                        myVoiceList.add(filename);
                        myPosition++;
                        myHandler.sendEmptyMessage(1);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("======", "====error====" + e.toString());
                        myVoiceList.add("");
                        myPosition++;
                        myHandler.sendEmptyMessage(1);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("======", "=====warn===");
                        myVoiceList.add("");
                        myPosition++;
                        myHandler.sendEmptyMessage(1);
                    }
                }).start();
    }

    /**
     * Returns the local directory for downloaded clips, creating it if needed:
     * "/sdcard/<package>/cache/otherDubbing" when external storage is mounted, otherwise
     * "/data/data/<package>/cache/otherDubbing". File.getPath drops the trailing slash.
     */
    public static String getVideoPath(Context context) {
        String SDCARD_PATH;

        // 判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        String FILE_PATH = context.getPackageName() + "/cache/otherDubbing/";
        if (sdCardExist) {
            SDCARD_PATH = "/sdcard/" + FILE_PATH;
        } else {
            SDCARD_PATH = "/data/data/" + FILE_PATH;
        }
        File file = new File(SDCARD_PATH);

        // 目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getPath();
    }

    /**
     * Resets all five stars, then highlights the first level stars; level 3 lights stars one to
     * three, while 0 or any value above 5 leaves all five normal.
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
    protected void onResume() {
        super.onResume();

        // Clips may play again once the screen is back in front; the player action listener is set
        // on each resume.
        isDubbing = true;
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        // If the player was running, clicking its start button again resumes it, using the same
        // control the user taps.
        if (isStart) {
            try {
                video.startButton.callOnClick();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops new clips from starting while the screen is hidden; clicking the start button
        // while running pauses the player.
        isDubbing = false;
        if (isStart) {
            try {
                video.startButton.callOnClick();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the main thread; only the "updateDubbingData" message reloads the exercise, other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDubbingData(MyEvent myEvent) {
        if (myEvent == null)
            return;

        if (myEvent.getMsg().equals("updateDubbingData")) {
            downloadDubbingData(MyApp.getMemberId(), dubId);
        }
    }

    /**
     * Stops any clip, releases the player, clears saved progress for both video URLs and
     * unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDubbing = false;
        if (voiceManager != null) {
            voiceManager.stopPlay();
        }

        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, originVedio);
        JCVideoPlayer.clearSavedProgress(this, dubVedio);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the ranking adapter. A like action sends an unlike when the entry is already liked
     * and a like otherwise; an enter action opens that member's dubbing. When both are set, both
     * happen.
     */
    @Override
    public void onDubbing(boolean isFabulous, boolean isEnter, boolean isLiked, int recordId, int memberId, int position) {
        if (isFabulous) {
            if (isLiked) {
                downloadFabulousData(MyApp.getMemberId(), recordId + "", "0", position);
            } else {
                downloadFabulousData(MyApp.getMemberId(), recordId + "", "1", position);
            }
        }

        if (isEnter) {
            if (isStart) {
                JCVideoPlayer.releaseAllVideos();
                JCVideoPlayer.clearSavedProgress(DubbingActivity.this, dubVedio);
            }

            intent = new Intent(this, OtherDubbingActivity1.class);
            intent.putExtra("recordId", recordId + "");
            intent.putExtra("dubId", dubId);
            intent.putExtra("memberId", memberId + "");
            startActivity(intent);
        }
    }

    /**
     * Drives the download chain on the main thread: each message starts the clip at myPosition, or
     * marks the chain finished once myPosition reaches the number of clips. dubMemberVideo must be
     * set before the first message, which downloadDubbingData ensures by starting the chain
     * itself.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;

            // download the member's voice clips one after another
            if (myPosition < dubMemberVideo.size()) {
                downloadVoice(dubMemberVideo.get(myPosition));
            } else {
                isDownload = true;
            }
        }
    }

    /**
     * Receives player events and progress. Start and resume clicks set isStart, pause and
     * auto-complete clear it, and pause or resume also toggle the voice when a clip is playing;
     * every other event is only logged, with the first extra value used as the title when present.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserAction.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    isStart = true;
                    break;
                case JCUserAction.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    if (voiceManager != null && isPlaying) {
                        voiceManager.continueOrPausePlay();
                    }

                    isStart = false;
                    break;
                case JCUserAction.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    if (voiceManager != null && isPlaying) {
                        voiceManager.continueOrPausePlay();
                    }

                    isStart = true;
                    break;
                case JCUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    isStart = false;
                    break;
                case JCUserAction.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);

                    break;
                case JCUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }

        /**
         * Plays the member's clips in time with the video. Nothing happens until every clip has an
         * entry in myVoiceList, the chain is marked done and the screen is in front.
         */
        @Override
        public void onProgress(int progress, int secondaryProgress) {
            if (myVoiceList == null || myVoiceList.size() == 0)
                return;

            if (myVoiceList.size() == dubTimestamp.size()) {
                if (isDownload && isDubbing) {
                    // Integer division rounds down to a multiple of 100, for example 1,987 becomes
                    // 1,900, so progress can match a timestamp rounded the same way.
                    secondaryProgress = secondaryProgress / 100 * 100;

                    for (int i = 0; i < dubTimestamp.size(); i++) {
                        // Spaces are removed before parsing, so " 2350" gives 2350, which rounds
                        // to 2300; text that is not a whole number after that makes
                        // Integer.valueOf throw.
                        int fromTime = Integer.valueOf(dubTimestamp.get(i).getFromTime().replace(" ", ""));
                        fromTime = fromTime / 100 * 100;
                        // A timestamp that rounds to 0 becomes 100; every other timestamp keeps
                        // its rounded value.
                        if (fromTime == 0) {
                            fromTime = 100;
                        }

                        // The last clip has no next timestamp, so its start time is never moved
                        // earlier.
                        if (i < dubTimestamp.size() - 1) {
                            int fromTimeNext = Integer.valueOf(dubTimestamp.get(i + 1).getFromTime().replace(" ", ""));
                            fromTimeNext = fromTimeNext / 100 * 100;

                            // The next timestamp is rounded the same way and compared with
                            // fromTime from above. When the gap is under 1,500, fromTime drops by
                            // 400, for example 100 becomes -300. That value never equals a
                            // secondaryProgress that has been rounded from a non-negative number.
                            if (fromTimeNext - fromTime < 1500) {
                                fromTime -= 400;
                            }
                        }

                        // Example: timestamps 2350 and 3000 round to 2300 and 3000; the gap of 700
                        // is under 1,500, so this clip starts when progress rounds to 1,900.
                        if (fromTime == secondaryProgress) {
                            // The listener is replaced at each match; its playFinish posts
                            // "openTeacherAudio" and clears isPlaying.
                            voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                                @Override
                                public void playStart() {

                                }

                                @Override
                                public void playFinish() {
                                    EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                                    isPlaying = false;
                                }

                                @Override
                                public void playPause() {

                                }

                                @Override
                                public void playDoing(long curPosition, String path) {

                                }

                                @Override
                                public void voiceTotalLength(long duration, String path) {

                                }
                            });


                            // An empty entry marks a failed download, so the clip is played from
                            // its URL with the flag true; otherwise the local file is played with
                            // the flag false.
                            if (TextUtils.isEmpty(myVoiceList.get(i))) {
                                voiceManager.startPlay(dubMemberVideo.get(i), true);
                            } else {
                                Log.e("============", "===fromTime=====" + fromTime);
                                voiceManager.startPlay(myVoiceList.get(i), false);
                            }

                            if (!isPlaying) {
                                isPlaying = true;
                            }
                        }
                    }
                }
            }
        }
    }
}
