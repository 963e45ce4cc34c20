/*
 * Runs the student side of a live class: it reads the room, teacher and courseware extras, builds
 * two RTS whiteboard fragments in a pager that cannot be swiped, then creates or joins the RTS
 * session and registers the channel-state and data observers on it. Incoming data that starts with
 * "15:" loses that prefix and is re-posted on EventBus as a BoardBean; boardData then hands it on
 * the main thread to doOrder, which matches prefixes for hand raising, whiteboard switching, video
 * and audio playback, practice, member lists and class end. Join, leave and speaking notices
 * collect in mTipBeans. They are joined into one scrolling TextView, and a one-second ticker drops
 * notices older than three seconds. Teardown always leaves the session named by sessionName and
 * unregisters the observers, whether it comes from the leave dialog, the teacher leaving, class
 * over or onDestroy.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.tools.BFAudioPlayerHelper;
import com.cyderio.sdk.dialog.CommonDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ClassStudentRecycleAdapter;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.adapter.RecycleAdapterClass;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewTActivity;
import com.dalreno.bfenglish.bean.BoardBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.HandsEvent;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.PageBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.StudentBean;
import com.dalreno.bfenglish.bean.StudentListBean;
import com.dalreno.bfenglish.bean.TipBean;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.doodle.Transaction;
import com.dalreno.bfenglish.netease.doodle.TransactionCenter;
import com.dalreno.bfenglish.netease.fragment.ChatRoomFragment2;
import com.dalreno.bfenglish.netease.fragment.ChatRoomRTSFragment2;
import com.dalreno.bfenglish.netease.helper.ChatRoomMemberCache;
import com.dalreno.bfenglish.netease.helper.VideoListener;
import com.dalreno.bfenglish.netease.utils.LogUtil;
import com.dalreno.bfenglish.netease.utils.ModuleProxy;
import com.dalreno.bfenglish.netease.utils.Preferences;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ScrollSpeedLinearLayoutManger;
import com.dalreno.bfenglish.widget.NoScrollViewPager;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 描述:上课界面
 */
public class ClassRoomActivity4 extends NewTActivity implements VideoListener {
    private static final String TAG = "ClassRoomActivity4";
    //  保存班级id
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    /**
     * start() writes each extra under these keys and createChatRoomInfo reads them back with the
     * same constants, so a renamed key must change on both sides; a missing string extra reads
     * back as null and a missing EXTRA_MODE as false.
     */
    private static final String EXTRA_MODE = "EXTRA_MODE";  //  角色
    private static final String SCHEDULE_ID = "SCHEDULE";   //  排课ID
    private static final String TEACHER_ID = "TEACHER";   //  老师ID
    private static final String CLASS_NAME = "CLASS_NAME";  //  班级名称
    private static final String TEACHER_ACCOUNT = "TEACHER_ACCOUNT";   //  老师的account
    private static final String TEACHER_NAME = "TEACHER_NAME";  //  老师名字
    private static final String TEACHER_AVATAR = "TEACHER_AVATAR";  //  老师头像
    private static final String KEY_PPTS = "ppts";  //  课件

    @BindView(R.id.back_ImageView)
    ImageView backImageView;    //  后退按钮
    @BindView(R.id.title_TextView)
    TextView titleTextView; //  班级名称
    @BindView(R.id.teacher_ImageView)
    ImageView teacherImageView; //  老师头像
    @BindView(R.id.teacher_TextView)
    TextView teacherTextView;   //  老师名字
    @BindView(R.id.voice_ImageView)
    ImageView voiceImageView;   //  老师音频控制
    @BindView(R.id.screenshot_ImageView)
    ImageView screenshotImageView;  //  截屏按钮
    @BindView(R.id.loading_ImageView)
    ImageView loadingImageView; //  loading图标
    @BindView(R.id.loading_ImageView_BG)
    ImageView loadingImageViewBG;   //  loading背景
    @BindView(R.id.student_RecyclerView)
    RecyclerView mStudentRecyclerView;  //  报名学生列表
    @BindView(R.id.phone_ScrollView)
    ScrollView mPhoneScrollView;    //  手机端滚动消息列表
    @BindView(R.id.phone_RecyclerView)
    RecyclerView mPhoneRecyclerView;    //  手机端课件列表
    @BindView(R.id.join_TextView)
    TextView mScrollTipsText;   //  手机端消息记录
    @BindView(R.id.hands_RelativeLayout)
    RelativeLayout mSpeakLayout; //  手机端举手布局
    @BindView(R.id.hands_ImageView)
    ImageView mVoiceImageView;  //  手机端声音控制图标
    @BindView(R.id.hands_TextView)
    TextView mVoiceTextView;    //  手机端声音控制文字
    @BindView(R.id.class_ViewPager)
    NoScrollViewPager mViewPager;   //  课件显示控件
    @BindView(R.id.video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;   //  视频播放控件
    /**
     * Shown and hidden together with the video player: made visible when a teacherVideo start
     * command plays video, and set to GONE on close or when the media turns out to be audio.
     */
    @BindView(R.id.class_View)
    View classView;
    /**
     * Overlay that plays rts_in_anim while the pager switches to the whiteboard page; it is hidden
     * 500 ms after the page change.
     */
    @BindView(R.id.animation_View)
    View animationView;
    @BindView(R.id.rl_audio_container)
    RelativeLayout audioContainer;  //  播放音频的父容器
    @BindView(R.id.ib_room_pause_play)
    ImageButton audioPlayButton;    //  暂停播放按钮
    /**
     * Touch on this bar is swallowed in achieveProgress, so it only displays progress fed by the
     * audio helper and cannot be used to seek.
     */
    @BindView(R.id.sb_room_audio)
    AppCompatSeekBar seekBar;    //  播放音频的进度条

    /**
     * Sent every second by flash_work so MyHandler redraws the tips; MSG_QUERY_CLASS_FAIL makes
     * MyHandler close the screen if the teacher has still not joined.
     */
    private static final int MSG_SCROLL_TIPS = 0x86;    //  显示滚动消息
    private static final int MSG_QUERY_CLASS_FAIL = 0x94;   //  查询额班级信息
    /**
     * These words are spliced into "15:{0}:{1}&{2}" messages, so peers receive for example
     * "15:handUp:acc&nick".
     */
    private static final String HAND_UP = "handUp";  //  举手
    private static final String HAND_DOWN = "handDown ";    //  放下
    private static final String HAND_CANCEL = "handCancel"; //  取消举手

    /**
     * Read from EXTRA_MODE with a default of false; in this class it is passed on only to the
     * chat-room fragment in initChatRoomFragment.
     */
    private boolean roleMode;   //  角色
    private MyHandler mHandler; //  消息机制
    private ChatRoomInfo roomInfo;  //  聊天室信息对象
    private String scheduleId;  //  排课id
    /**
     * Checked only when the local account is the room creator: the first successful connect clears
     * the board and flips the page, and later reconnects call onNetWorkChange instead.
     */
    private boolean isFirstComing = true;   //判断直播的的进入情况
    private ChatRoomFragment2 mChatRoomFragment;    //  在线的学生列表——API提供
    private ChatRoomRTSFragment2 mFirstRTSFragment; //   课件显示控件1——API提供
    private ChatRoomRTSFragment2 mSecondRTSFragment; //   课件显示控件2——API提供
    /**
     * Shared, time-stamped notice queue: doOrder, switchSpeak, upHands and studentJoin append to
     * it, flash_work prunes entries older than 3000 ms, and every redraw joins all remaining tips
     * in order into mScrollTipsText.
     */
    List<TipBean> mTipBeans = new ArrayList<>();
    private RecycleAdapterClass mClassAdapter;  //  课件列表适配器
    /**
     * Accounts sent to userInofs as one comma-joined string; updateStudentList rebuilds it from
     * mStudentList whenever the two sizes match, then adds or removes one account.
     */
    private List<String> members = new ArrayList<>();   //  学生id列表
    /**
     * Stays null until a member command arrives or the first successful userInofs response comes
     * back; a member command replaces it with a new list, and a response clears and refills it.
     */
    private List<StudentListBean> mStudentList; //  学生列表
    private ClassStudentRecycleAdapter mStudentClassAdapter;    //  学生列表适配器
    private NetUtils<BaseListModel<StudentListBean>> mNetWorkHelper;
    /**
     * sessionName holds the last id passed to registerRTSObservers and is the session endSession
     * leaves; students holds the raw comma-separated speaker list from the last allActors command,
     * and empty means no one is marked as speaking.
     */
    private String sessionName, students = "";  //  会话名称与发言学生列表
    /**
     * Set by the "handing" event and cleared by "already"; while it is true, a "noHands" event
     * leaves the mic label as it is.
     */
    private boolean isHanding = false;
    private CommonDialog mOpenMicDialog;    //  老师开启学生语音的对话框
    private AnimationDrawable animationDrawable;    //  loading图
    /**
     * isOver stops the flash_work ticker once onDestroy sets it; isVideo marks an open media
     * session; isStop and isPlaying keep the teacher's last stop and play commands so a repeated
     * command does not click the player twice; isTeacherIn latches once the creator joins.
     */
    private boolean isOver = false, isVideo = false, isStop = false, isPlaying = false, isTeacherIn = false;
    /**
     * Stays true until the first allActors command; while it is true a newStudentJoin command does
     * not arm isWriteOpenData.
     */
    private boolean isFirst = true;
    /**
     * While paused, teacher play and stop commands only update flags and no clicks are simulated;
     * onResume uses isPlaying to restart playback.
     */
    private boolean isOnPause = false;
    /**
     * Room id from the intent, filled in createChatRoomInfo; every sendMyRemote call in this class
     * targets it.
     */
    String roomId;
    PromptDialog mPromptDialog;
    /**
     * Created in achieveProgress and released in onDestroy, so lifecycle callbacks before bindData
     * would find it null.
     */
    BFAudioPlayerHelper mAudioPlayerHelper; //  播放音频

    @Override
    protected void onResume() {
        super.onResume();
        //  保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOnPause = false;
        // Both static flags are cleared so the player does not offer its own start button;
        // playback here is driven by simulated start-button clicks that follow teacher commands.
        JCVideoPlayerStandard.isShowStartButton = false;
        JCVideoPlayer.isShowStartButton = false;
        // If media was playing when the screen paused, onPause made the same simulated
        // start-button click, and clicking again brings playback back; any exception from the
        // player is printed and ignored.
        if (isVideo && isPlaying) {
            try {
                mJcVideoPlayerStandard.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Audio resumes only when the audio panel is showing and the helper reports the paused
        // state, which is the state onPause leaves it in.
        if (audioContainer.getVisibility() == View.VISIBLE && mAudioPlayerHelper.getCurrentStatus() == BFAudioPlayerHelper.BF_AUDIO_STATUS_PAUSE) {
            mAudioPlayerHelper.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the keep-screen-on flag that onResume sets, so the display may sleep while the
        // class is in the background.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOnPause = true;
        if (isVideo && isPlaying) {
            try {
                mJcVideoPlayerStandard.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pauses only from the playing state, so onResume's check for the paused state can tell
        // that there is something to resume.
        if (audioContainer.getVisibility() == View.VISIBLE && mAudioPlayerHelper.getCurrentStatus() == BFAudioPlayerHelper.BF_AUDIO_STATUS_PLAYING) {
            mAudioPlayerHelper.pause();
        }
    }

    /**
     * Packs every argument as an intent extra and the courseware list as a Serializable inside a
     * Bundle, so ppts must be a Serializable List such as ArrayList or the cast throws;
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen.
     */
    public static void start(Context context, String roomId, boolean mode, List<RoomBean.PptsBean> ppts,
                             String scheduleId, String teacherId, String className, String teacherAccount,
                             String teacherName, String teacherAvatar) {
        Intent intent = new Intent();
        intent.setClass(context, ClassRoomActivity4.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(SCHEDULE_ID, scheduleId);
        intent.putExtra(TEACHER_ID, teacherId);
        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TEACHER_ACCOUNT, teacherAccount);
        intent.putExtra(TEACHER_NAME, teacherName);
        intent.putExtra(TEACHER_AVATAR, teacherAvatar);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PPTS, (Serializable) ppts);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * EventBus registration comes before achieveProgress because sendMyRemote posts a StudentJoin
     * event that this class's own studentJoin subscriber must receive.
     */
    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    /**
     * Order matters here: the adapters must exist before createChatRoomInfo fills the courseware
     * list, roomInfo must exist before the RTS fragments and session are built, and the observers
     * must be registered before traffic on the room id can arrive.
     */
    private void achieveProgress() {
        mAudioPlayerHelper = new BFAudioPlayerHelper(this);
        mAudioPlayerHelper.setAudioPlayerListener(new ClassRoomAudioListener());
        mAudioPlayerHelper.setSeekBar(seekBar);
        // Returning true consumes every touch, so the user cannot drag the audio progress.
        seekBar.setOnTouchListener((view, motionEvent) -> true);
        //  继续/暂停播放
        audioPlayButton.setOnClickListener(view -> {
            // The play button toggles from the helper's own status, so the same button pauses
            // while playing and resumes in any other state; a teacherVideo stop or play command
            // drives playback by clicking it.
            if (mAudioPlayerHelper.getCurrentStatus() == BFAudioPlayerHelper.BF_AUDIO_STATUS_PLAYING) {
                mAudioPlayerHelper.pause();
            } else {
                mAudioPlayerHelper.resume();
            }
        });
        // The static user-action hook lets MyUserActionStandard clear isVideo and isPlaying when a
        // video finishes by itself.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        mHandler = new MyHandler();
        mNetWorkHelper = new NetUtils<>(this, false);
        // Set for the whole life of the screen and reset in onDestroy.
        MyApp.isEnterRoom = true;
        //  学生列表
        mStudentRecyclerView.setHasFixedSize(true);     //  通过设置固定的布局大小来提高性能
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //  创建线性布局方式的布局管理器
        mStudentRecyclerView.setLayoutManager(manager); //  页面显示方式
        mStudentClassAdapter = new ClassStudentRecycleAdapter(this);    //  创建的适配器对象
        mStudentRecyclerView.setAdapter(mStudentClassAdapter);  //  页面显示适配器
        //  课件显示view
        mClassAdapter = new RecycleAdapterClass(this, new ArrayList<>());   //  创建的适配器对象
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(this);
        mPhoneRecyclerView.setLayoutManager(manger); //  页面滚动方式
        mPhoneRecyclerView.setAdapter(mClassAdapter);   //  页面显示适配器
        // Must run after mClassAdapter is created, because it clears that adapter and fills it
        // with the courseware list from the intent.
        roomInfo = createChatRoomInfo();    //  初始化聊天活动
        initRTSFragment(roomInfo);  //  初始化RTSFragment
        initRTSSession();   //  初始化RTSSession
        // Drawing data is routed with sessionId; it starts as the room id and becomes room id plus
        // "1" while the whiteboard page is shown.
        sessionId = roomInfo.getRoomId();
        // Registering also stores the room id in sessionName, which endSession later leaves and
        // teardown unregisters.
        registerRTSObservers(sessionId, true);  // 注册RTS相关监听
        sendMyRemote(); //  发送自己加入课堂的消息
        masterNotEnter();   //  判断老师是否在聊天室
        flash_work();   //  每秒刷新一次滚动提示
        // Puts the student's own account into members and fetches profiles, so the strip shows at
        // least this student before anyone else joins.
        updateStudentList(MyApp.getAccount(), true);
    }

    //  8秒以内老师没进入聊天室
    private void masterNotEnter() {
        // take(1) lets one tick through after 8000 ms: onNext shows a toast if the creator has not
        // joined, and onComplete follows at once and finishes the activity under the same
        // condition, so a class with no teacher closes about eight seconds after entering.
        Observable.interval(8000, 8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (!isTeacherIn) {
                            com.dalreno.bfenglish.utils.ToastUtils.showToastShort("老师还没有进入课堂");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        if (!isTeacherIn) {//老师不在线
                            finish();
                        }
                    }
                });
    }

    /**
     * Fills the header and courseware list from the intent and returns a ChatRoomInfo that carries
     * only the creator and room id; code that later compares the creator with the local account
     * depends on that creator value.
     */
    private ChatRoomInfo createChatRoomInfo() {
        //  获取上一个activity传过来的roomId,account等数据
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        roleMode = getIntent().getBooleanExtra(EXTRA_MODE, false);   //  角色
        scheduleId = getIntent().getStringExtra(SCHEDULE_ID);
        String className = getIntent().getStringExtra(CLASS_NAME);
        String teacherAccount = getIntent().getStringExtra(TEACHER_ACCOUNT);
        String teacherName = getIntent().getStringExtra(TEACHER_NAME);
        String teacherAvatar = getIntent().getStringExtra(TEACHER_AVATAR);
        // The unchecked cast matches what start() put in: a Serializable list of
        // RoomBean.PptsBean.
        List<RoomBean.PptsBean> ppts = (List<RoomBean.PptsBean>) getIntent().getSerializableExtra(KEY_PPTS);
        //  视图填充
        LoadImageUtils.loadCircleImage(getActivity(), teacherAvatar, teacherImageView);
        teacherTextView.setText(teacherName);
        titleTextView.setText(className);
        mClassAdapter.getResults().clear();
        mClassAdapter.getResults().addAll(ppts);
        mClassAdapter.notifyDataSetChanged();
        ChatRoomInfo roomInfo = new ChatRoomInfo();
        roomInfo.setCreator(teacherAccount);
        roomInfo.setRoomId(roomId);
        return roomInfo;
    }

    //  发送自己加入课堂的消息
    private void sendMyRemote() {
        // The send runs on a new thread, and StudentJoin is posted from that thread; studentJoin
        // is a MAIN-mode subscriber, so EventBus delivers the local tip on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example the format yields "15:join:acc&nick&mid&avatarUrl&Android"; peers
                // and the join branch of doOrder read the second &-field as the display name.
                String message = MessageFormat.format("15:join:{0}&{1}&{2}&{3}&Android",
                        MyApp.getAccount(), MyApp.getName(), MyApp.getMemberId(), MyApp.getAvatar());

                TransactionCenter.getInstance().sendMyRemote(roomId, null, message);
                EventBus.getDefault().post(new MyEvent("StudentJoin"));
            }
        }).start();
    }

    // 一秒刷新一次
    private void flash_work() {
        // On the main thread each second, tips older than 3000 ms are dropped and MSG_SCROLL_TIPS
        // is sent. With tips stamped 1000 and 2500 and now 4200, the first is 3200 ms old and
        // removed, and the second is 1700 ms old and kept.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (isOver) {
                            // cancel() disposes this DefaultObserver's subscription, so the ticker
                            // stops on its first tick after onDestroy sets isOver.
                            cancel();
                            return;
                        }
                        long currentTime = MyUtils.nowTime();   //  获取当前时间
                        if (mTipBeans == null || mTipBeans.size() == 0) {
                            return;
                        }
                        // Walking from the end keeps index-based removal from skipping the element
                        // that slides into a freed slot.
                        for (int i = mTipBeans.size() - 1; i >= 0; i--) {//遍历
                            if (currentTime - mTipBeans.get(i).getSysTime() >= 3000) {
                                mTipBeans.remove(i);
                            }
                        }
                        // Sent even if nothing was pruned, so the handler can hide the panel once
                        // the list becomes empty.
                        mHandler.sendEmptyMessage(MSG_SCROLL_TIPS);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //  退出教室的提示
    private void levelClassRoom() {
        // The teardown happens only when the user confirms; if the dialog is cancelled the class
        // goes on.
        mPromptDialog = new PromptDialog(this, getWindowManager(), "操作提示", "确定退出课堂吗？", "取消", "确定");
        mPromptDialog.show();
        mPromptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doPrompt() {
                mPromptDialog.dismiss();
                // Leaves the session before unregistering the observers with the same sessionName,
                // then finish() makes onDestroy repeat the teardown.
                endSession();   //  离开NetEase会话主题
                if (!TextUtils.isEmpty(sessionName)) {
                    registerRTSObservers(sessionName, false);
                }
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.onKickOut();
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backPress() returns true when the player takes the back press itself; returning false
        // then keeps the leave dialog from appearing on top of it.
        if (JCVideoPlayer.backPress()) {
            return false;
        }
        // Back never closes the screen directly; it always goes through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            levelClassRoom();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The teacher's avatar is the click target for muting the teacher, and voiceImageView only
     * shows the result.
     */
    @OnClick({R.id.back_ImageView, R.id.screenshot_ImageView, R.id.hands_RelativeLayout, R.id.teacher_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //  后退按钮
            case R.id.back_ImageView:
                levelClassRoom();
                break;
            //  老师声音开关
            case R.id.teacher_ImageView:
                switchVoice();
                break;
            //  截屏
            case R.id.screenshot_ImageView:
                screenCapture();
                break;
            //  手机上的举手功能
            case R.id.hands_RelativeLayout:
                switchSpeak();
                break;
        }
    }

    //  老师语音开关
    private void switchVoice() {
        // The visibility of voiceImageView is the only record of whether teacher audio is on:
        // visible means on, so a click posts the opposite event and flips the icon.
        if (voiceImageView.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
            voiceImageView.setVisibility(View.GONE);
        } else {
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
            voiceImageView.setVisibility(View.VISIBLE);
        }
    }

    //  截屏
    private void screenCapture() {
        // The event chosen depends on which pager page is shown; the button is hidden and made
        // unclickable, and a loading animation runs until a closeClassLoading event restores it.
        try {
            if (isWhiteBoard) {
                EventBus.getDefault().post(new MyEvent("whiteScreenshot"));
            } else {
                EventBus.getDefault().post(new MyEvent("screenshot"));
            }
            loadingImageViewBG.setVisibility(View.VISIBLE);
            loadingImageView.setVisibility(View.VISIBLE);
            screenshotImageView.setVisibility(View.GONE);   //  截屏时使该按钮隐藏
            screenshotImageView.setClickable(false);        //  截屏时使该按钮不可点击
            loadingImageView.setImageResource(R.drawable.loading_anim); //  图片动画
            animationDrawable = (AnimationDrawable) loadingImageView.getDrawable(); //  获取loading_ImageView的动画图片
            animationDrawable.start();  //  开始播放动画
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  开启话筒
    private void openVoice() {
        // Only changes the icon and label; the actual audio is switched by the openStudentAudio
        // and closeStudentAudio events posted next to these calls.
        mVoiceImageView.setImageResource(R.mipmap.icon_mic_close);
        mVoiceTextView.setText("打开语音");
    }

    //  关闭话筒
    final void closeVoice() {
        // The counterpart of openVoice: it shows the speaking look, and callers pair it with an
        // audio event or a state change of their own.
        mVoiceImageView.setImageResource(R.mipmap.icon_mic_open);
        mVoiceTextView.setText("关闭语音");
    }

    //  手机上的举手功能
    private void switchSpeak() {
        // handState chooses the action: 0 raises the hand and starts speaking, 1 cancels, and any
        // other value asks for confirmation and then calls handDown.
        if (handState == 0) {   //  举手发言
            // For example this sends "15:handUp:acc&nick", the same shape the handUp branch of
            // doOrder parses on the other clients.
            String send = MessageFormat.format("15:{0}:{1}&{2}", HAND_UP, MyApp.getAccount(), MyApp.getName());
            TransactionCenter.getInstance().sendMyRemote(roomId, null, send);

            mPhoneScrollView.clearAnimation();      //  清除滚动列表动画
            mPhoneScrollView.setVisibility(View.VISIBLE);   //  使列表显示
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + MyApp.getName() + "同学发言");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            // The scroll is posted so it runs after the new text has been laid out; an immediate
            // fullScroll would stop short of the new last line.
            mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));    //  将控件滚动到底部
            EventBus.getDefault().post(new MyEvent("openStudentAudio"));
            handState = 1;
            closeVoice();
        } else if (handState == 1) {    //  取消举手
            String send = MessageFormat.format("15:{0}:{1}&{2}", HAND_CANCEL, MyApp.getAccount(), MyApp.getName());
            TransactionCenter.getInstance().sendMyRemote(roomId, null, send);
            EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
            handState = 0;
            openVoice();
        } else {    //  退出互动
            mPromptDialog = new PromptDialog(this, getWindowManager(), "确认操作", "确定退出互动么？",
                    "取消", "确认");
            mPromptDialog.show();
            mPromptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doPrompt() {
                    mPromptDialog.dismiss();
                    handDown();
                    mPhoneScrollView.clearAnimation();  //  清除滚动列表动画
                    mPhoneScrollView.setVisibility(View.VISIBLE);
                    TipBean tipBean = new TipBean();
                    tipBean.setTips("\n" + MyApp.getName() + "同学发言完毕");
                    tipBean.setSysTime(MyUtils.nowTime());
                    mTipBeans.add(tipBean);
                    String string = "";
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        string = string.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(string);
                    mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));
                    handState = 0;
                }
            });
        }
    }

    /**
     * Looks up the chat-room fragment by view id and, if it is not attached yet, tries again every
     * 50 ms until it is, then starts it with roomInfo and roleMode.
     */
    @Deprecated
    private void initChatRoomFragment(String roomId) {
        mChatRoomFragment = (ChatRoomFragment2) getSupportFragmentManager().
                findFragmentById(R.id.chat_rooms_fragment2);

        if (mChatRoomFragment != null) {
            mChatRoomFragment.initLiveVideo(roomInfo, roomId, roleMode, "", new ModuleProxy() {
                @Override
                public boolean sendMessage(IMMessage imMessage) {
                    return false;
                }

                @Override
                public void onInputPanelExpand() {

                }

                @Override
                public void shouldCollapseInputPanel() {

                }

                @Override
                public boolean isLongClickEnabled() {
                    return false;
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    initChatRoomFragment(roomId);
                }
            }, 50);
        }
    }

    /**
     * Page 0 shows the room's own session tagged "rts" and page 1 the whiteboard session; for room
     * id "1001" the second fragment gets "10011", since MessageFormat inserts a String argument
     * unchanged.
     */
    private void initRTSFragment(ChatRoomInfo roomInfo) {
        String roomId = roomInfo.getRoomId();
        List<Fragment> list = new ArrayList<>();
        mFirstRTSFragment = ChatRoomRTSFragment2.newInstance(roomInfo, roomId, scheduleId, "rts");
        list.add(mFirstRTSFragment);
        mSecondRTSFragment = ChatRoomRTSFragment2.newInstance(roomInfo, MessageFormat.format("{0}1", roomId), scheduleId, "");
        list.add(mSecondRTSFragment);
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // With swiping off, pages change only when the teacherWhitePaper branch of doOrder calls
        // setCurrentItem.
        mViewPager.setNoScroll(true);
    }

    private void initRTSSession() {
        // 创建者创建会话后加入，其他人直接加入
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            // Only the creator creates the session and then joins it once creation succeeds; every
            // other account joins directly.
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    joinRTSSession();
                }

                @Override
                public void onFailed(int i) {
                    // Failure code 417 still leads to joinRTSSession, while every other failure
                    // code is only logged; the log line runs in both cases.
                    if (i == 417) {
                        joinRTSSession();
                    }
                    LogUtil.d(TAG, "create rts session failed, code:" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    CrashReportHelper.postTag("initRTSSession", throwable);
                }
            });
        } else {
            joinRTSSession();
        }
    }

    /**
     * 加入会话
     */
    private void joinRTSSession() {
        // The web-mode flag passed to joinSession comes from stored preferences, not from the
        // intent.
        boolean enableWebMode = Preferences.getRTSRecord();
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), enableWebMode, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {

                // Only the creator marks the member cache as RTS-open, and only after the join
                // succeeds.
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    ChatRoomMemberCache.getInstance().setRTSOpen(true);
                }
            }

            @Override
            public void onFailed(int i) {
                LogUtil.d(TAG, "join rts session failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                CrashReportHelper.postTag("joinRTSSession", throwable);
            }
        });

        // Runs at once, before the join callback, so sessionId is set back to the room id even if
        // the join later fails.
        sessionId = roomInfo.getRoomId();
    }

    // 注册/注销监听
    private void registerRTSObservers(String sessionId, boolean register) {
        // Unregistering uses the same observer objects, so it must be given the id that was
        // registered; this assignment also overwrites sessionName on unregister calls.
        sessionName = sessionId;    //  将传进来的values赋值给session
        // 白板通道
        RTSManager2.getInstance().observeChannelState(sessionId, mRtsChannelStateObserver, register);
        // 接收对方发来的数据
        RTSManager2.getInstance().observeReceiveData(sessionId, mReceiveDataObserver, register);
    }

    /**
     * Replaces the object later read for the creator and room id, including by the observers and
     * doOrder.
     */
    public void setRoomInfo(ChatRoomInfo info) {
        this.roomInfo = info;
    }

    /**
     * Channel callbacks for the registered session: they decide teacher presence, keep the student
     * list in step with joins and leaves, and start the whiteboard sync after each successful
     * connect.
     */
    private RTSChannelStateObserver mRtsChannelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionID, RTSTunnelType tunType, long channelId, int resultCode, String resultMsg) {
            // Any result other than 200 leaves the session held in the sessionId field and skips
            // all sync work.
            if (resultCode != 200) {
                RTSManager2.getInstance().leaveSession(sessionId, null);
                return;
            }

            LogUtils.eTag(TAG, "onConnectResult, code: " + resultCode);

            List<Transaction> trans = new ArrayList<>(1);

            // The creator's first connect sends a clear transaction and a flip transaction to
            // everyone (null target); a reconnect only notifies TransactionCenter, so the board is
            // not wiped again.
            if (roomInfo.getCreator().equals(DemoCache.getAccount())) { //  这块需要判断是否是老师
                if (isFirstComing) {
                    isFirstComing = false; // 只有第一次进来，之后网络重连不用清空
                    trans.add(new Transaction().makeClearSelfTransaction());
                    trans.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                    TransactionCenter.getInstance().sendToRemote(sessionId, null, trans);
                } else {
                    TransactionCenter.getInstance().onNetWorkChange(sessionId, true);
                }
            } else {
                // Non-creators report the connection and then send a sync request addressed to the
                // creator's account, so the current board is sent to this client.
                TransactionCenter.getInstance().onNetWorkChange(sessionId, false);

                trans.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter.getInstance().sendToRemote(sessionId, roomInfo.getCreator(), trans);

            }
        }

        @Override
        public void onChannelEstablished(String s, RTSTunnelType rtsTunnelType) {

        }

        @Override
        public void onUserJoin(String sessionID, RTSTunnelType tunType, String account) {
            LogUtils.eTag(TAG, "On User Join, account:" + account);
            // Latches true the first time the creator joins and is never set back in this class;
            // masterNotEnter reads it.
            isTeacherIn = isTeacherIn || account.equals(roomInfo.getCreator());
            // Only non-creator accounts go into the student strip, so the teacher never appears
            // there.
            if (!account.equals(roomInfo.getCreator())) {//  这里声明的是每个人是否是老师
                updateStudentList(account, true);
            }
        }

        @Override
        public void onUserLeave(String sessionID, RTSTunnelType tunType, String account, int event) {
            LogUtils.eTag(TAG, "On User Leave, account:" + account);
            // When the creator leaves, teacherLeave closes the classroom after two seconds; any
            // other account is removed from the strip.
            if (account.equals(roomInfo.getCreator())) {//老师离开
                teacherLeave();
            } else {
                updateStudentList(account, false);
            }
        }

        @Override
        public void onDisconnectServer(String s, RTSTunnelType rtsTunnelType) {
            // Only a DATA tunnel disconnect leaves the session and is reported; other tunnel types
            // are ignored.
            if (rtsTunnelType == RTSTunnelType.DATA) {
                RTSManager2.getInstance().leaveSession(s, null);
                CrashReportHelper.postTag("onDisconnectServer", new Throwable("数据通道断了"));
            }
        }

        @Override
        public void onError(String sessionID, RTSTunnelType tunType, int event) {
            CrashReportHelper.postTag("onError(String sessionId, RTSTunnelType tunType, int code)", new Throwable());
        }

        @Override
        public void onNetworkStatusChange(String s, RTSTunnelType rtsTunnelType, int i) {
            // Every status change shows the weak-network toast, whatever the status value.
            LogUtil.i(TAG, "network status:" + i);
            ToastUtils.showShort(R.string.str_network_weak);
        }
    };

    /**
     * Turns each received packet into text and routes it: "15:" commands go to doOrder through
     * EventBus, and everything else is drawing data for TransactionCenter.
     */
    private Observer<RTSTunData> mReceiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            // The placeholder stays in content if decoding fails; UTF-8 is a charset Java always
            // supports, so the catch is not expected to run.
            String content = "[parse bytes error]";

            try {
                content = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtils.eTag("mReceiveDataObserver data = ", content);

            //  打开白板后的处理
            if (isWriteOpenData) {
                // While isWriteOpenData is set, "9:" packets are dropped; the first "15:join"
                // clears the flag and is then processed as usual.
                if (content.startsWith("9:")) {
                    return;
                }
                if (content.startsWith("15:join")) {
                    isWriteOpenData = false;
                }
            }

            if (content.startsWith("15:")) {
                // Everything after the first colon becomes the command, so "15:handsUp:acc" posts
                // "handsUp:acc"; an empty remainder is dropped, and the return stops any "15:"
                // packet from reaching the drawing path.
                String msgInfo = content.substring(content.indexOf(":") + 1, content.length());
                if (!TextUtils.isEmpty(msgInfo)) {
                    EventBus.getDefault().post(new BoardBean(msgInfo));
                }
                return;
            }

            // Drawing data is applied to the current sessionId, which follows the whiteboard page
            // switch.
            TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), content);
        }
    };

    // ================================== VideoListener ==================================
    @Override
    public void onKickOutSuccess(String target) {
    }

    /**
     * Each VideoListener callback forwards to the chat-room fragment only if initChatRoomFragment
     * has set it; otherwise the call does nothing.
     */
    @Override
    public void onVideoOn(String account) {
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onVideoOn(account);
        }
    }

    @Override
    public void onVideoOff(String account) {
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onVideoOff(account);
        }
    }

    @Override
    public void onUserLeave(String account) {
    }

    @Override
    public void onTabChange(boolean isVideo) {
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onTabChange(isVideo);
        }
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers) {

    }

    /**
     * Falls back to looking the first RTS fragment up by view id if the field is still null.
     */
    @Override
    public void onAcceptConfirm() {
        if (mFirstRTSFragment == null) {
            mFirstRTSFragment = (ChatRoomRTSFragment2) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment2);
        }
        if (mFirstRTSFragment != null) {
            mFirstRTSFragment.onAcceptConfirm();
        }
    }

    /**
     * Keeps the play button's selected state in step with the helper: selected from start until
     * pause.
     */
    private class ClassRoomAudioListener implements BFAudioPlayerHelper.BFAudioPlayerListener {

        @Override
        public void onStart(int duration) {
            audioPlayButton.setSelected(true);
        }

        @Override
        public void onPlaying(int percentage, int currentPositon) {

        }

        @Override
        public void onPause(int duration) {
            audioPlayButton.setSelected(false);
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * Created in achieveProgress on the UI thread, so messages are handled on the main looper next
     * to the views they change.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QUERY_CLASS_FAIL:
                    if (!isTeacherIn) {
                        com.dalreno.bfenglish.utils.ToastUtils.showToastShort("当前网络较差，请重试！");
                        finish();
                    }
                    break;
                case MSG_SCROLL_TIPS:
                    // 这里是学生进出提示的逻辑
                    if (mTipBeans == null || mTipBeans.size() == 0) {//列表是空的时候
                        // When no tips are left, the panel fades out and becomes INVISIBLE; the
                        // text is still set below, to an empty string in that case.
                        mPhoneScrollView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.alpha));
                        mPhoneScrollView.setVisibility(View.INVISIBLE);
                    }
                    String string = "";
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        string = string.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(string);
                    mPhoneScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Last media path used: the remote URL, or the local path from the courseware database when a
     * record exists; close and onDestroy clear the player's saved progress for it.
     */
    private String videoUrl;
    /**
     * Written by switchSpeak, handDown, doOrder and the mic dialog; only 0 and 1 are assigned in
     * this class.
     */
    int handState = 0;//0:初始状态 1:发言状态

    //  是否切换到了白板
    private boolean isWhiteBoard = false, isWriteOpenData = false;
    /**
     * The RTS session that drawing data is applied to; it is separate from sessionName, which the
     * observer registration and endSession use.
     */
    private String sessionId;

    /**
     * On auto-complete it releases all players and clears isVideo and isPlaying, so the next
     * teacherVideo start command can open new media.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserAction.ON_AUTO_COMPLETE:
                    // 自动播放完成
                    JCVideoPlayer.releaseAllVideos();
                    isVideo = false;
                    isPlaying = false;
                    break;
            }
        }

        @Override
        public void onProgress(int progress, int allDuration) {
        }
    }

    /**
     * Receives a command without its "15:" prefix and runs a chain of independent prefix checks,
     * not an else-if ladder, so one command may pass several checks; an early return in any branch
     * also skips every check after it, including the closeHandsTip post.
     */
    private void doOrder(String content) {
        // Arms the "9:" filter in the data observer, but only once the first allActors command has
        // arrived.
        if (content.equals("newStudentJoin") && !isFirst) {
            isWriteOpenData = true;
        }
        // Shows a toast, posts the event and finishes; there is no return, so the remaining checks
        // still run on the same string.
        if (content.equals("teacherComeBack")) {    //  老师强制退出
            com.dalreno.bfenglish.utils.ToastUtils.showToastLong("当前网络不稳定，正在重新进入教室");
            EventBus.getDefault().post(new MyEvent("teacherComeBack"));
            finish();
        }
        // The single field after the colon is used both as the shown name and for the account
        // check: "handsUp:acc" adds an "acc" tip and, if acc is this device's account, opens the
        // student's audio.
        if (content.startsWith("handsUp:")) {
            if (content.split(":").length == 1) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + content.split(":")[1] + "同学发言");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));
            if (content.split(":")[1].equals(DemoCache.getAccount())) {
                EventBus.getDefault().post(new MyEvent("openStudentAudio"));
                closeVoice();
                handState = 1;
            }
        }
        // Needs three fields such as "handsDown:acc:nick"; the third is shown in the tip and the
        // second is compared with the local account, and one or two fields return early.
        if (content.startsWith("handsDown:")) {
            String[] c = content.split(":");
            if (c.length == 1) {
                return;
            }
            if (c.length == 2) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + content.split(":")[2] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));
            if (content.split(":")[1].equals(DemoCache.getAccount())) {
                EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
                openVoice();
                handState = 0;
            }
        }
        // Same layout and handling as handsDown: "handCancel:acc:nick" shows nick and resets the
        // mic state only on the acc device.
        if (content.startsWith("handCancel:")) {
            String[] c = content.split(":");
            if (c.length == 1) {
                return;
            }
            if (c.length == 2) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + content.split(":")[2] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));
            if (content.split(":")[1].equals(DemoCache.getAccount())) {
                EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
                openVoice();
                handState = 0;
            }
        }
        // Posted for every command that gets this far, whatever its type.
        EventBus.getDefault().post(new MyEvent("closeHandsTip"));

        // "open" switches to the whiteboard after a 1000 ms entrance animation, and any other
        // value switches back to page 0 and the room session on the next post.
        if (content.startsWith("teacherWhitePaper:")) {
            String[] c = content.split(":");
            if (c.length == 1) {
                return;
            }
            if (TextUtils.equals(c[1], "open")) {
                if (!isWhiteBoard) {
                    // sessionId changes at once, so drawing data that arrives during the
                    // one-second animation is already sent to the whiteboard session.
                    sessionId = roomInfo.getRoomId() + "1";
                    animationView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.rts_in_anim));
                    animationView.setVisibility(View.VISIBLE);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // isWhiteBoard is set only when the delayed switch runs, so
                            // screenCapture keeps choosing the normal screenshot until the page
                            // has changed.
                            isWhiteBoard = true;
                            mViewPager.setCurrentItem(1, true);
                            mSecondRTSFragment.setParams(roomInfo, sessionId);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    animationView.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                    }, 1000);
                }
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        isWhiteBoard = false;
                        sessionId = roomInfo.getRoomId();
                        mViewPager.setCurrentItem(0, true);
                    }
                });
            }
        }

        // Seeks the shared media player to the teacher's position, and only while a media session
        // is open.
        if (content.startsWith("currentTime:")) {  //  播放的视频
            if (!isVideo) { //  视频没有播放
                return;
            }
            String[] times = content.split(":");
            if (times.length == 1) {
                return;
            }
            // The value is in seconds with a fraction: "currentTime:12.5" seeks to 12500 ms.
            int currentTime = (int) (Double.valueOf(times[1]) * 1000);
            JCMediaManager.instance().mediaPlayer.seekTo(currentTime);

        }

        //视频的播放，停止，完成
        if (content.startsWith("teacherVideo:")) {
            // The second field chooses the action: "1" stop, "2" play, "3" close, and anything
            // else starts new media from the whole text after the first colon.
            String[] c = content.split(":");
            if (c.length == 1) {
                return;
            }
            int flag = -1;
            switch (c[1]) {
                case "1":
                    flag = 0;
                    break;
                case "2":
                    flag = 1;
                    break;
                case "3":
                    flag = 2;
                    break;
            }
            switch (flag) {
                case 0://停止
                    isPlaying = false;
                    // isStop makes repeated stop commands click only once. The video button is
                    // clicked before the audio button inside one try, so if the video click
                    // throws, the audio click is skipped.
                    if (!isStop) {
                        isStop = true;
                        // While the screen is paused only the flags change; onResume uses
                        // isPlaying to restore playback.
                        if (!isOnPause) {
                            //当前窗口可见的时候去处理此状态
                            try {
                                mJcVideoPlayerStandard.startButton.callOnClick();
                                audioPlayButton.callOnClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1://播放
                    isStop = false;
                    if (!isPlaying) {
                        isPlaying = true;
                        if (!isOnPause) {
                            try {
                                mJcVideoPlayerStandard.startButton.callOnClick();
                                audioPlayButton.callOnClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Play and start commands take a speaking student off the mic by
                            // calling handDown.
                            if (handState == 1) {//发言状态时下麦
                                handDown();
                            }
                        }
                    }
                    break;
                // Close releases the players and clears saved progress for videoUrl, hides the
                // video and audio views, resets the audio helper and ends the media session.
                case 2://关闭
                    isStop = false;
                    isPlaying = false;
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayer.clearSavedProgress(getActivity(), videoUrl);
                    mJcVideoPlayerStandard.setVisibility(View.GONE);
                    classView.setVisibility(View.GONE);
                    mAudioPlayerHelper.reset(); //  释放播放音频的资源
                    audioContainer.setVisibility(View.GONE);
                    isVideo = false;
                    break;
                // A start command is ignored while media is already open; close or auto-complete
                // must clear isVideo before new media can load.
                default:
                    if (!isVideo) {
                        isPlaying = true;
                        isVideo = true;
                        // Everything after the first colon goes to playVideo, so a URL containing
                        // colons arrives whole.
                        String values = content.substring(content.indexOf(":") + 1, content.length());
                        mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                        classView.setVisibility(View.VISIBLE);
                        playVideo(values);  //  播放视频
                        if (handState == 1) {
                            handDown(); //  回到初始状态
                        }
                    }
                    break;
            }
        }
        //  练习
        if (content.startsWith("teacherPractice:")) {
            // "teacherPractice:1" opens DryRunActivity with this scheduleId, and any other value
            // posts PracticeClose.
            String[] c = content.split(":");
            if (c.length == 1) {
                return;
            }
            if (c[1].equals("1")) { // 打开练习
                Intent intent = new Intent(getActivity(), DryRunActivity.class);
                intent.putExtra("scheduleId", scheduleId);
                intent.putExtra("from", "DryRun");
                startActivity(intent);
            } else {
                EventBus.getDefault().post(new MyEvent("PracticeClose"));
            }
        }
        //  判断发言的学生列表
        if (content.startsWith("allActors:")) {
            // Marks that the speaker list has been received at least once, which lets
            // newStudentJoin arm the "9:" filter.
            isFirst = false;
            String[] c = content.split(":");
            // An empty list clears every voice flag and redraws; if no student list exists yet,
            // students is still cleared so later loads draw no speakers.
            if (c.length == 1 || TextUtils.isEmpty(c[1])) {
                students = "";
                if (mStudentList == null) {
                    return;
                }
                for (int i = 0; i < mStudentList.size(); i++) {
                    mStudentList.get(i).setVoice(false);
                }
                mStudentClassAdapter.cleanData();
                mStudentClassAdapter.addData(mStudentList);
                return;
            }
            // The raw list is stored before the null check, so a member command or profile
            // response that comes later can still apply it.
            students = c[1];
            LogUtils.eTag("allActors", "students = " + students);
            if (mStudentList == null) {
                return;
            }
            for (int i = 0; i < mStudentList.size(); i++) {
                mStudentList.get(i).setVoice(false);
            }
            switchStudentVoiceState(students);
        }

        // Replaces mStudentList with entries split on "|" and "&": for "a1&n1&m1&p1|a2&n2&m2&p2"
        // it builds beans (a1,n1,p1) and (a2,n2,p2), reading fields 0, 1 and 3, so each entry
        // needs at least four fields.
        if (content.startsWith("member")) {
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            mStudentList = new ArrayList<>();
            if (values.contains("|")) {
                String[] str = values.split("\\|");
                for (String s : str) {  //  每项依次为账号、昵称、…、头像
                    String[] val = s.split("&");
                    StudentListBean studentListBean = new StudentListBean();
                    studentListBean.setAccount(val[0]);
                    studentListBean.setNick(val[1]);
                    studentListBean.setAvatar(val[3]);
                    mStudentList.add(studentListBean);
                }
            } else {
                String[] str = values.split("&");
                StudentListBean studentListBean = new StudentListBean();
                studentListBean.setAccount(str[0]);
                studentListBean.setNick(str[1]);
                studentListBean.setAvatar(str[3]);
                mStudentList.add(studentListBean);
            }
            // With no speakers the adapter gets the list as is; otherwise switchStudentVoiceState
            // marks and reorders it first.
            if (TextUtils.isEmpty(students)) {
                mStudentClassAdapter.cleanData();
                mStudentClassAdapter.addData(mStudentList);
            } else {
                switchStudentVoiceState(students);
            }
        }

        if (content.startsWith("openMicrophone")) {    //  老师请求开启学生的语音
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            // Only the first &-field matters: it is compared with the local account, and other
            // devices ignore the request.
            String studentID = values.split("&")[0];
            if (studentID.equals(MyApp.getAccount())) {
                // The dialog is built once and reused; a later request only shows it again if it
                // is not already on screen.
                if (mOpenMicDialog == null) {
                    mOpenMicDialog = CommonDialog.newBuilder()
                            .context(getActivity())
                            .message("老师将主动开启你的语音，您是否同意？")
                            .positiveText("同意")
                            .negativeText("不同意")
                            .callback(new CommonDialog.Callback() {
                                @Override
                                public void onPositive() {
                                    // Agreeing behaves like raising a hand: audio opens, handState
                                    // becomes 1, and a handUp message goes out on a background
                                    // thread.
                                    EventBus.getDefault().post(new MyEvent("openStudentAudio"));
                                    closeVoice();
                                    handState = 1;
                                    new Thread(() -> {
                                        String send = MessageFormat.format("15:handUp:{0}&{1}", MyApp.getAccount(), MyApp.getName());
                                        TransactionCenter.getInstance().sendMyRemote(roomId, null, send);
                                    }).start();
                                }

                                @Override
                                public void onNegative() {
                                    // Refusing sends "15:refuse:acc&nick" and leaves the local mic
                                    // state as it was.
                                    new Thread(() -> {
                                        String send = MessageFormat.format("15:refuse:{0}&{1}", MyApp.getAccount(), MyApp.getName());
                                        TransactionCenter.getInstance().sendMyRemote(roomId, null, send);
                                    }).start();
                                }
                            }).build();
                    mOpenMicDialog.showing();
                } else {
                    if (!mOpenMicDialog.isShowing()) {
                        mOpenMicDialog.showing();
                    }
                }
            }
        }
        // For "handUp:acc&nick" from another account, a tip with nick is added and the speaking
        // look is shown; the device whose account matches does nothing here.
        if (content.startsWith("handUp")) {    //  举手
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            String[] temp = values.split("&");
            if (!temp[0].equals(MyApp.getAccount())) {  //  不等于自己,不等于当前用户
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);
                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + temp[1] + "同学发言");
                tipBean.setSysTime(MyUtils.nowTime());
                mTipBeans.add(tipBean);
                String string = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    string = string.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(string);
                mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));    //  直接滚动到底部
                closeVoice();
            }
        }
        // Every device adds a "finished speaking" tip with the second field, and only the matching
        // account also closes its audio and resets handState.
        if (content.startsWith("handDown")) {
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            String[] temp = values.split("&");
            if (temp[0].equals(MyApp.getAccount())) {
                EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
                openVoice();
                handState = 0;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + temp[1] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));
        }
        // Parses the same layout sendMyRemote builds: "join:acc&nick&mid&avatar&Android" adds a
        // tip saying nick entered the classroom.
        if (content.startsWith("join")) {
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            String[] temp = values.split("&");
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + temp[1] + "同学进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(() -> mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN));
        }

        // Any non-empty value is enough to start the delayed teacherLeave teardown.
        if (content.startsWith("teacherLeft")) {
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            teacherLeave();
        }
        // The whole remainder is the teacher's display name shown in the tip.
        if (content.startsWith("teacherName")) {  //  老师进入课堂的提示
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();    //  这个是用于滚动提示的bean
            tipBean.setTips("\n" + values + "老师进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // The whole remainder is the leaving student's name shown in the tip.
        if (content.startsWith("studentName")) {
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + values + "同学离开了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

        }

        // Unlike teacherLeave this tears down at once, with no two-second delay, and also posts
        // teacherLeave before finishing.
        if (content.startsWith("classOver")) {
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                return;
            }
            com.dalreno.bfenglish.utils.ToastUtils.showToastShort("课程已结束，课堂即将关闭！");
            // Session leave and observer removal happen before finish(); onDestroy then runs the
            // same steps again.
            endSession();
            if (!TextUtils.isEmpty(sessionName)) {
                registerRTSObservers(sessionName, false);
            }
            EventBus.getDefault().post(new MyEvent("teacherLeave"));
            finish();
        }

        //  成员列表中没有自己时重新发送加入消息
        if (content.startsWith("update")) {
            // The server echoes the membership; if this account is not the first &-field of any
            // "|" entry, the join message is sent again. With "b1&..|c1&.." and own account a1,
            // sendMyRemote runs, and an empty list resends too.
            String values = content.substring(content.indexOf(":") + 1, content.length());
            if (TextUtils.isEmpty(values)) {
                sendMyRemote();
                return;
            }
            boolean gotIt = false;
            if (values.contains("|")) {
                String[] temp = values.split("\\|");
                for (String s : temp) {
                    String[] detail = s.split("&");
                    if (TextUtils.equals(MyApp.getAccount(), detail[0])) {
                        gotIt = true;
                        break;
                    }
                }
                if (!gotIt) {
                    sendMyRemote();
                }
            } else {
                String[] detail = values.split("&");
                if (!TextUtils.equals(MyApp.getAccount(), detail[0])) {
                    sendMyRemote();
                }
            }
        }
    }

    /**
     * Sends HAND_DOWN, restores the idle icon, sets handState to 0 and closes the student's audio;
     * the confirm dialog in switchSpeak and media start commands call it.
     */
    final void handDown() { // 下麦
        String send = MessageFormat.format("15:{0}:{1}&{2}", HAND_DOWN, MyApp.getAccount(), MyApp.getName());
        TransactionCenter.getInstance().sendMyRemote(roomId, null, send);
        openVoice();
        handState = 0;      //  设置成初始状态
        EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
    }

    //  老师离开课堂
    private void teacherLeave() {
        // The toast shows at once, and the teardown and finish run 2000 ms later.
        com.dalreno.bfenglish.utils.ToastUtils.showToastShort("老师离开了课堂，课堂即将关闭！");
        post(new Runnable() {
            @Override
            public void run() {
                endSession();
                if (!TextUtils.isEmpty(sessionName)) {
                    registerRTSObservers(sessionName, false);
                }
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.onKickOut();
                }
                EventBus.getDefault().post(new MyEvent("teacherLeave"));    //  这个用于老师离开时退出课堂
                finish();
            }
        }, 2000);
    }

    //  图标的展示
    private void switchStudentVoiceState(String students) {
        // Each account in the comma-separated list gets a copy of its bean with voice on, moved to
        // the front. For [a,b,c] and "c,b": c gives [c*,a,b], then b gives [b*,c*,a], so later
        // names end up first. Callers make sure mStudentList is not null.
        if (TextUtils.isEmpty(students)) {
            return;
        }
        if (students.contains(",")) {   //  如果多个学生则
            String[] str = students.split(",");
            for (String s : str) {
                for (int i = 0; i < mStudentList.size(); i++) {
                    if (mStudentList.get(i).getAccount().equals(s)) {   //  与学生列表中的信息做对比
                        // The copy keeps only account, avatar and nick plus the voice flag; any
                        // other field of the old bean is lost.
                        StudentListBean bean = new StudentListBean();
                        bean.setAccount(mStudentList.get(i).getAccount());
                        bean.setAvatar(mStudentList.get(i).getAvatar());
                        bean.setNick(mStudentList.get(i).getNick());
                        bean.setVoice(true);
                        mStudentList.remove(i);
                        mStudentList.add(0, bean);
                    }
                }
            }
            mStudentClassAdapter.cleanData();
            mStudentClassAdapter.addData(mStudentList);
        } else {
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mStudentList.get(i).getAccount().equals(students)) {
                    StudentListBean bean = new StudentListBean();
                    bean.setAccount(mStudentList.get(i).getAccount());
                    bean.setAvatar(mStudentList.get(i).getAvatar());
                    bean.setNick(mStudentList.get(i).getNick());
                    bean.setVoice(true);
                    mStudentList.remove(i);
                    mStudentList.add(0, bean);
                }
            }
            mStudentClassAdapter.cleanData();
            mStudentClassAdapter.addData(mStudentList);
        }
    }

    //  更新学生列表
    private void updateStudentList(String account, boolean isAdd) {
        // When the fetched list and members have the same size, members is rebuilt from the list
        // so it follows the server's order and content before this change.
        if (members == null) {
            members = new ArrayList<>();
        } else {
            //重新加入到内容中去
            if (mStudentList != null && mStudentList.size() == members.size()) {//最后的数据一定相等，否则可能有错误
                members.clear();
                for (StudentListBean bean : mStudentList) {
                    members.add(bean.getAccount());
                }
            }
        }
        // List add and remove: adding an account already present adds a second copy, and remove
        // drops only the first match.
        if (isAdd) {
            members.add(account);
        } else {
            members.remove(account);
        }
        //拼接
        StringBuilder sb = new StringBuilder();
        for (String mem : members) {
            sb.append(mem).append(",");
        }
        // The trailing comma is cut off: members [a,b,c] become "a,b,c".
        String memberId = sb.toString().substring(0, sb.length() - 1);
        Call<BaseListModel<StudentListBean>> call = NetworkRequest.getInstance().userInofs(memberId);
        mNetWorkHelper.enqueue(call, new ResponseCallBack<BaseListModel<StudentListBean>>() {
            @Override
            public void onFailureCallback() {

            }

            @Override
            public void onResponseCallback(BaseListModel<StudentListBean> baseListModel) {
                // A failed or unsuccessful response leaves the current list and strip untouched,
                // and onFailureCallback does nothing either.
                if (baseListModel == null || !baseListModel.success()) {
                    return;
                }
                List<StudentListBean> studentListInfos = baseListModel.getList();

                if (studentListInfos == null) {
                    return;
                }

                if (mStudentList == null) {
                    mStudentList = new ArrayList<>();
                } else {
                    mStudentList.clear();
                }


                // Response beans are mapped from accid, name and avatar into new beans that carry
                // account, nick and avatar.
                for (int i = 0; i < studentListInfos.size(); i++) {
                    StudentListBean studentListBean = new StudentListBean();
                    StudentListBean info = studentListInfos.get(i);
                    studentListBean.setAccount(info.getAccid());
                    studentListBean.setNick(info.getName());
                    studentListBean.setAvatar(info.getAvatar());
                    mStudentList.add(studentListBean);
                }

                LogUtils.eTag("updateStudentList", "mStudentList.size = " + mStudentList.size());

                // The current speaker list is applied again after each reload, so voice marks
                // survive list refreshes.
                if (TextUtils.isEmpty(students)) {
                    mStudentClassAdapter.cleanData();
                    mStudentClassAdapter.addData(mStudentList);
                } else {
                    switchStudentVoiceState(students);
                }
            }
        });
    }

    private void endSession() {
        // Leaves the session named by sessionName; the leave dialog, teacherLeave, classOver and
        // onDestroy all call it, so it can run more than once for one screen.
        RTSManager2.getInstance().leaveSession(sessionName, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.i(TAG, "leave session success");
            }

            @Override
            public void onFailed(int i) {
                LogUtil.i(TAG, "leave session failed, code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    private void playVideo(String values) {
        // Reads fields 1 to 3 of the comma-separated value: field 1 equal to "1" means video and
        // anything else audio, field 2 plus "video" or "voice" is the local lookup key, and field
        // 3 is the remote URL.
        String[] str = values.split(",");
        videoUrl = str[3];
        if (str[1].equals("1")) {
            // For "x,1,42,u" the key is "42video"; the stored path is used only if it is non-null
            // and the file exists, otherwise u streams.
            String localKey = str[2] + "video";
            CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(localKey);
            if (bean == null) { //  数据库中没有的话
                mJcVideoPlayerStandard.setUp(str[3], 0, "");
            } else {    //  数据库中有的话
                videoUrl = bean.getCoursewarePath();    //  获取课件的路径
                if (videoUrl == null) {
                    mJcVideoPlayerStandard.setUp(str[3], 0, "");
                } else {
                    File file = new File(videoUrl);
                    if (file.exists()) {
                        mJcVideoPlayerStandard.setUp(videoUrl, 0, "");
                    } else {
                        mJcVideoPlayerStandard.setUp(str[3], 0, "");
                    }
                }
            }
            try {
                mJcVideoPlayerStandard.startButton.callOnClick();   //  模拟调用控件的点击事件
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The progress bar is disabled after the simulated start so the student cannot seek;
            // currentTime commands drive the position instead.
            mJcVideoPlayerStandard.progressBar.setEnabled(false);
        } else {
            // Audio hides the video views and shows the audio panel; the path is chosen the same
            // way as for video, with the key suffix "voice".
            mJcVideoPlayerStandard.setVisibility(View.GONE);
            classView.setVisibility(View.GONE);
            audioContainer.setVisibility(View.VISIBLE);
            String localKey = str[2] + "voice";
            CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(localKey);
            if (bean == null) {
                mAudioPlayerHelper.play(str[3]);
            } else {
                videoUrl = bean.getCoursewarePath();
                if (videoUrl == null) {
                    mAudioPlayerHelper.play(str[3]);
                } else {
                    File file = new File(videoUrl);
                    if (file.exists()) {
                        mAudioPlayerHelper.play(videoUrl);
                    } else {
                        mAudioPlayerHelper.play(str[3]);
                    }
                }
            }
        }
    }

    // ==================响应数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boardData(BoardBean boardBean) {
        // Main-thread entry for commands posted by the data observer; null or empty content is
        // dropped before doOrder.
        if (boardBean != null) {
            String content = boardBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                doOrder(content);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHands(HandsEvent handsEvent) {
        if (handsEvent == null) {
            return;
        }
        // "handing" shows the speaking look and a tip; "noHands" restores the idle look only if no
        // "handing" is pending, and "noHandsUp" restores it always.
        switch (handsEvent.getMsg()) {
            case "handing":
                isHanding = true;
                String userName = DemoCache.getUserInfo().getName();
                closeVoice();
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);
                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + userName + "同学发言");
                tipBean.setSysTime(MyUtils.nowTime());
                mTipBeans.add(tipBean);
                String string = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    string = string.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(string);
                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            case "already":
                isHanding = false;
                break;
            case "noHands":
                if (!isHanding) {
                    openVoice();
                }
                break;
            case "noHandsUp":
                openVoice();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandsUp(StudentBean studentBean) {
    }

    //  滚动PPT
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePPT(PageBean pageBean) {
        // Pages arrive 1-based, so page 3 selects adapter item and scroll position 2.
        if (pageBean != null) {
            mClassAdapter.goPage(pageBean.getPage() - 1);
            mPhoneRecyclerView.smoothScrollToPosition(pageBean.getPage() - 1);
        }
    }

    //  手机端练习回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPractice(MyEvent myEvent) {
        // All MyEvent subscribers in this class receive every MyEvent, including ones this class
        // posts itself, and each one filters by message text.
        if (myEvent == null) {
            return;
        }
        if (myEvent.getMsg().equals("finishPractice")) {
            String name = DemoCache.getUserInfo().getName();
            // For example this sends "15:finishPractice:nick完成了练习" to the room.
            String send = MessageFormat.format("15:finishPractice:{0}完成了练习", name);
            TransactionCenter.getInstance().sendMyRemote(roomId, null, send);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentJoin(MyEvent myEvent) {
        if (myEvent == null) {
            return;
        }
        if (myEvent.getMsg().equals("StudentJoin")) {
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + MyApp.getName() + "同学进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tipBean);
            String string = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                string = string.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(string);
            mPhoneScrollView.post(new Runnable() {

                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    //  关闭截图图标
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeClassLoading(MyEvent event) {
        // Undoes screenCapture's loading state: the button is restored and made clickable again,
        // and the animation stops if one was started.
        if (event == null) {
            return;
        }
        if (TextUtils.equals(event.getMsg(), "closeClassLoading")) {
            screenshotImageView.setClickable(true);
            loadingImageView.setVisibility(View.GONE);
            loadingImageViewBG.setVisibility(View.GONE);
            screenshotImageView.setVisibility(View.VISIBLE);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases audio and repeats the session teardown before isOver stops the tip ticker;
        // EventBus is unregistered just before super.onDestroy.
        mAudioPlayerHelper.onDestroy();
        MyApp.isEnterRoom = false;

        endSession();
        if (!TextUtils.isEmpty(sessionName)) {
            registerRTSObservers(sessionName, false);
        }
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onKickOut();
        }
        //  通知刷新课堂列表
        EventBus.getDefault().post(new MyEvent("updateDirect"));
        // The ticker notices this on its next tick and cancels its subscription.
        isOver = true;
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, videoUrl);

        if (mNetWorkHelper != null) {
            mNetWorkHelper.cancel();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_class_room4;
    }
}
