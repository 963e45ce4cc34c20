/*
 * Runs a live classroom screen for a participant who is not the room creator. It builds the room
 * from the launching Intent, shows two whiteboard fragments in a pager that cannot be swiped,
 * joins the RTS data session and watches its channel. Tunnel messages that start with "15:" are
 * re-posted on EventBus as BoardBean; boardData then hands each one to doOrder on the main thread.
 * doOrder matches command prefixes to drive hand raising, teacher video, practice, the whiteboard
 * switch, the student strip and closing the room. Short-lived notices gather in mTipBeans, are
 * shown in a scrolling text and are pruned each second. The same teardown (leave session,
 * unregister observers, notify fragment, finish) runs on exit, teacher leave, class over and
 * onDestroy.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dalreno.bfenglish.netease.helper.SimpleCallback;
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
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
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
 * Much of the screen's state lives in boolean flags and handState, which doOrder, the click
 * handlers and the EventBus subscribers all read and write. The VideoListener callbacks are
 * forwarded to mChatRoomFragment only when it has been set.
 */
@Deprecated
public class ClassRoomActivity2 extends NewTActivity implements VideoListener {

    private static final String TAG = "ClassRoomActivity2";

    /**
     * These extra keys are written by start and read back by createChatRoomInfo. A key renamed in
     * one place and not the other makes the read return null or false.
     */
    private static final String EXTRA_ROOM_ID = "ROOM_ID";

    private static final String EXTRA_MODE = "EXTRA_MODE";

    private static final String SCHEDULE_ID = "SCHEDULE";

    private static final String TEACHER_ID = "TEACHER";

    private static final String CLASS_NAME = "CLASS_NAME";

    private static final String TEACHER_ACCOUNT = "TEACHER_ACCOUNT";

    private static final String TEACHER_NAME = "TEACHER_NAME";

    private static final String TEACHER_AVATAR = "TEACHER_AVATAR";

    /**
     * Read only from the server room extension in enterRoom; the locally built ChatRoomInfo never
     * has an extension set here.
     */
    private static final String KEY_SHARE_URL = "webUrl";

    /**
     * Bundle key for the serializable PPT page list that start writes and createChatRoomInfo casts
     * back.
     */
    private static final String KEY_PPTS = "ppts";

    /**
     * Sent by flash_work after each pruning pass; MyHandler then rebuilds or hides the tip text.
     */
    private static final int MSG_SCROLL_TIPS = 0x86;

    /**
     * Handled by MyHandler, which closes the screen only while isTeacherIn is still false.
     */
    private static final int MSG_QUERY_CLASS_FAIL = 0x94;

    /**
     * Assigned only by initChatRoomFragment, so every use checks it for null first.
     */
    private ChatRoomFragment2 mChatRoomFragment;

    /**
     * Holds the PPT pages loaded from the Intent; updatePPT moves its current page.
     */
    private RecycleAdapterClass mClassAdapter;

    /**
     * Cleared on the first successful channel connect when this account is the creator, so the
     * clear-and-flip transactions are sent only once.
     */
    private boolean isFirstComing = true;

    private MyHandler mHandler;

    /**
     * Each TipBean carries its text and the time it was added. Entries come from many paths and
     * are dropped by flash_work once they are 3000 or more old on the MyUtils.nowTime clock.
     */
    private List<TipBean> mTipBeans = new ArrayList<>();

    /**
     * Accounts joined by commas and sent as the query in updateStudentList. It is rebuilt from
     * mStudentList only when the two lists have the same size.
     */
    private List<String> members = new ArrayList<>();

    /**
     * The student strip's data. fetchRoomMembers, the "member" order and updateStudentList each
     * replace or refill it, and getStudentVoiceState reorders it in place.
     */
    private List<StudentListBean> mStudentList;

    /**
     * Comma-separated accounts from the last non-empty "allActors" order. An empty value means the
     * strip is shown without speaker ordering.
     */
    private String students = "";

    @BindView(R.id.video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;

    @BindView(R.id.class_View)
    View classView;

    @BindView(R.id.teacher_ImageView)
    ImageView teacherImageView;

    @BindView(R.id.teacher_TextView)
    TextView teacherTextView;

    @BindView(R.id.title_TextView)
    TextView titleTextView;

    @BindView(R.id.student_RecyclerView)
    RecyclerView mStudentRecyclerView;

    @BindView(R.id.phone_RecyclerView)
    RecyclerView mPhoneRecyclerView;

    @BindView(R.id.phone_ScrollView)
    ScrollView mPhoneScrollView;

    /**
     * Tip text inside mPhoneScrollView; every tip path sets it to all current tips joined
     * together.
     */
    @BindView(R.id.join_TextView)
    TextView mScrollTipsText;

    /**
     * Page 0 is the first RTS fragment and page 1 the whiteboard fragment. Only doOrder changes
     * the page.
     */
    @BindView(R.id.class_ViewPager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.screenshot_ImageView)
    ImageView screenshotImageView;

    /**
     * The loading image and its background stay visible from screenCapture until a
     * "closeClassLoading" event restores the screenshot button.
     */
    @BindView(R.id.loading_ImageView)
    ImageView loadingImageView;

    @BindView(R.id.loading_ImageView_BG)
    ImageView loadingImageViewBG;

    @BindView(R.id.hands_ImageView)
    ImageView handsImageView;

    @BindView(R.id.hands_TextView)
    TextView handsTextView;

    @BindView(R.id.back_ImageView)
    ImageView backImageView;

    /**
     * Its visibility doubles as the teacher-audio state: switchVoice reads it to decide whether to
     * post the open or the close event.
     */
    @BindView(R.id.voice_ImageView)
    ImageView voiceImageView;

    /**
     * Overlay played while switching to the whiteboard page, then hidden 500 after the page
     * change.
     */
    @BindView(R.id.animation_View)
    View animationView;

    /**
     * Bound to the room-id session, while mSecondRTSFragment uses the room id with "1" appended.
     */
    private ChatRoomRTSFragment2 mFirstRTSFragment;
    private ChatRoomRTSFragment2 mSecondRTSFragment;
    private ClassStudentRecycleAdapter mStudentClassAdapter;
    /**
     * Created in achieveProgress and cancelled in onDestroy so pending student-info requests stop
     * with the screen.
     */
    private NetUtils<BaseListModel<StudentListBean>> mNetWorkHelper;

    private AnimationDrawable animationDrawable;

    /**
     * Read from the Intent. The RTS and kick-out logic decides the role by comparing the room
     * creator with DemoCache.getAccount() instead.
     */
    private boolean roleMode;   /* true为老师，false为学生 */
    /**
     * Set only by registerRTSObservers; endSession and the unregister calls in teardown use it to
     * find the session.
     */
    private String sessionName; // rts sessionname
    /**
     * The tunnel id that incoming non-command data is routed under. It flips between the room id
     * and the room id plus "1" when the whiteboard opens and closes.
     */
    private String sessionId;   // rts sessionId
    private ChatRoomInfo roomInfo;
    /**
     * Set only while enterRoom's request is pending, and cleared in its success and exception
     * callbacks.
     */
    private AbortableFuture<EnterChatRoomResultData> mRoomResultDataFuture;
    private PromptDialog mPromptDialog;
    private String roomId; // 房间号
    private String scheduleId; // 日程id
    private String shareUrl; // 分享
    private String teacher; // 老师id
    /**
     * Set by the "handing" HandsEvent and cleared by "already"; while it is true, a "noHands"
     * event leaves the button alone.
     */
    private boolean isHanding = false; // 学生是否举手了
    /**
     * Set in onDestroy so the flash_work interval cancels itself on its next tick.
     */
    private boolean isOver = false;
    /**
     * isVideo, isStop and isPlaying track the teacher-driven media player. They decide whether a
     * toggle click on the start button plays or pauses.
     */
    private boolean isVideo = false;
    private boolean isStop = false;
    private boolean isPlaying = false;
    private String videoUrl;
    private boolean isTeacherIn = false;
    private boolean isFirst = true;
    /**
     * While paused, the teacherVideo orders update the flags but skip the toggle click, leaving
     * onResume to restore playback.
     */
    private boolean isOnPause = false;
    /**
     * 0 means idle, 1 means raised and waiting (set by handUp) and 2 means granted (set by the
     * handAgree order). handDown always returns it to 0.
     */
    private int handState = 0;
    private boolean isWhiteBoard = false;
    private boolean isTeacherInStillIn = true;
    /**
     * Set by a "newStudentJoin" order after the first allActors. While it is set, incoming "9:"
     * data is dropped until a "15:join" message clears it.
     */
    private boolean isWriteOpenData = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays awake only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOnPause = false;
        JCVideoPlayerStandard.isShowStartButton = false;
        JCVideoPlayer.isShowStartButton = false;
        // The start button toggles play and pause. onPause paused a playing video with the same
        // click, so clicking here resumes it. Both sides require isPlaying to be unchanged in
        // between.
        if (isVideo && isPlaying) {
            try {
                mJcVideoPlayerStandard.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOnPause = true;
        // Pauses teacher-driven playback with the same toggle click onResume uses to resume it;
        // isPlaying is left true so the pair stays balanced.
        if (isVideo && isPlaying) {
            try {
                mJcVideoPlayerStandard.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void start(Context context, String roomId, boolean roleMode, List<RoomBean.PptsBean> ppts, String scheduleId, String teacher, String classTitle, String teacherAccount, String teacherName, String teacherAvatar) {
        // FLAG_ACTIVITY_CLEAR_TOP makes a running instance and anything above it give way to this
        // launch. ppts must be a Serializable List such as ArrayList, or the cast below throws
        // ClassCastException.
        Intent intent = new Intent();
        intent.setClass(context, ClassRoomActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_MODE, roleMode);
        intent.putExtra(SCHEDULE_ID, scheduleId);
        intent.putExtra(TEACHER_ID, teacher);
        intent.putExtra(CLASS_NAME, classTitle);
        intent.putExtra(TEACHER_ACCOUNT, teacherAccount);
        intent.putExtra(TEACHER_NAME, teacherName);
        intent.putExtra(TEACHER_AVATAR, teacherAvatar);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PPTS, (Serializable) ppts);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // The activity registers with both close managers and with EventBus before achieveProgress
        // runs. Events posted during setup, such as StudentJoin from sendMyRemote, therefore reach
        // this activity's subscribers.
        OtherActivityClose.addActivity(this);
        //单例管理Activity
        AllActivityClose.addActivity(this);
        EventBus.getDefault().register(this);
        achieveProgress();
    }


    /**
     * Setup order matters. mClassAdapter must exist before createChatRoomInfo fills it. roomInfo
     * must exist before the RTS fragments and session use it. Observers register on the room id
     * right after the session request, and the join announcement, tip timer and student list load
     * come last.
     */
    private void achieveProgress() {
        //自定义jcv的handler
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        // 初始化handler
        mHandler = new MyHandler();
        mNetWorkHelper = new NetUtils<>(this, false);

        //是否进入房间
        MyApp.isEnterRoom = true;

        // 底部学生列表
        mStudentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager studentLayoutManager = new LinearLayoutManager(this);
        studentLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mStudentRecyclerView.setLayoutManager(studentLayoutManager);
        mStudentClassAdapter = new ClassStudentRecycleAdapter(this);
        mStudentRecyclerView.setAdapter(mStudentClassAdapter);

        // Starts empty; createChatRoomInfo replaces its results with the PPT pages from the
        // Intent.
        mClassAdapter = new RecycleAdapterClass(this, new ArrayList<>());
        ScrollSpeedLinearLayoutManger phoneLayoutManager =
                new ScrollSpeedLinearLayoutManger(this);
        mPhoneRecyclerView.setLayoutManager(phoneLayoutManager);
        mPhoneRecyclerView.setAdapter(mClassAdapter);

        // 创建聊天室房间信息
        roomInfo = createChatRoomInfo();

        // 初始化数据通道涂鸦页面 rts创建之前
        initRTSFragment(roomInfo);

        // 初始化&加入数据通道
        initRTSSession();
        // Both the active tunnel id and, through registerRTSObservers, sessionName start as the
        // room id. Teardown later leaves and unregisters that same id.
        sessionId = roomInfo.getRoomId();
        registerRTSObservers(sessionId, true);

        //告诉老师说我进来了
        sendMyRemote();

        // 每秒清理过期的提示
        flash_work();

        // Adds this account to members and requests profile data for everyone in it, which fills
        // the student strip.
        updateStudentList(MyApp.getAccount(), true);

        // Queries guest members from the chat-room cache; the result rebuilds mStudentList if any
        // are returned.
        fetchRoomMembers(MemberQueryType.GUEST);
    }

    private ChatRoomInfo createChatRoomInfo() {

        // Stores room id, role, schedule and teacher in fields for later use. The title, teacher
        // name and avatar go straight into the header views.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        roleMode = getIntent().getBooleanExtra(EXTRA_MODE, false);
        scheduleId = getIntent().getStringExtra(SCHEDULE_ID);
        teacher = getIntent().getStringExtra(TEACHER_ID);

        String classTitle = getIntent().getStringExtra(CLASS_NAME);
        String teacherAccount = getIntent().getStringExtra(TEACHER_ACCOUNT);
        String teacherName = getIntent().getStringExtra(TEACHER_NAME);
        String teacherAvatar = getIntent().getStringExtra(TEACHER_AVATAR);
        // Unchecked cast of the list start stored under KEY_PPTS.
        List<RoomBean.PptsBean> pPtsBeans = (List<RoomBean.PptsBean>) getIntent().getSerializableExtra(KEY_PPTS);

        LoadImageUtils.loadCircleImage(getActivity(), teacherAvatar, teacherImageView);
        teacherTextView.setText(teacherName);
        titleTextView.setText(classTitle);
        // Clearing before adding makes a relaunch with new pages replace the old ones instead of
        // appending.
        mClassAdapter.getResults().clear();
        mClassAdapter.getResults().addAll(pPtsBeans);
        mClassAdapter.notifyDataSetChanged();

        // Only the creator and room id are set. Every later creator comparison uses the
        // teacherAccount extra, so an account equal to it is treated as the teacher.
        ChatRoomInfo roomInfo = new ChatRoomInfo();
        roomInfo.setCreator(teacherAccount);
        roomInfo.setRoomId(roomId);
        return roomInfo;
    }


    private void sendMyRemote() {
        // Sends from a worker thread so the tunnel send does not run on the main thread.
        // StudentJoin is still handled on the main thread because studentJoin subscribes with
        // ThreadMode.MAIN.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For account "a1", name "Tom", member id "7" and avatar "p.png", the command is
                // 15:join:a1&Tom&7&p.png&Android. The "join" branch of doOrder reads the name at
                // index 1 of the &-split.
                String cmd = MessageFormat.format("15:join:{0}&{1}&{2}&{3}&Android", MyApp.getAccount(), MyApp.getName(),
                        MyApp.getMemberId(), MyApp.getAvatar());
                TransactionCenter.getInstance().sendMyRemote(roomId, null, cmd);
                EventBus.getDefault().post(new MyEvent("StudentJoin"));
            }
        }).start();
    }

    private void flash_work() {
        // Ticks every 1000 ms, starting 1000 ms after subscribing, with results delivered on the
        // main thread.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // onDestroy sets isOver, so the subscription disposes itself on the next
                        // tick instead of outliving the screen.
                        if (isOver) {
                            cancel();
                            return;
                        }
                        long currTime = MyUtils.nowTime();
                        // An empty list sends no message, so the handler hides the scroll view
                        // only on the tick that removes the last tip.
                        if (mTipBeans == null || mTipBeans.size() == 0) {
                            return;
                        }
                        // Walks backwards so a removal does not shift the entries still to be
                        // checked. With tips added at 1000 and 3500 and now at 4200, the first is
                        // 3200 old and removed, and the second is 700 old and kept.
                        for (int i = mTipBeans.size() - 1; i >= 0; i--) {
                            if (currTime - mTipBeans.get(i).getSysTime() >= 3000) {
                                mTipBeans.remove(i);
                            }
                        }
                        mHandler.sendEmptyMessage(MSG_SCROLL_TIPS);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提示退出
     */
    private void levelClassRoom() {
        // Exit runs only after the user confirms. The teardown order mirrors onDestroy: leave the
        // RTS session, detach the chat-room observers, detach the RTS observers if a session name
        // was stored, tell the chat fragment it was kicked, then finish.
        mPromptDialog = new PromptDialog(this, getWindowManager(),
                "操作提示", "确定退出课堂吗？", "取消", "确定");
        mPromptDialog.show();
        mPromptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doPrompt() {
                mPromptDialog.dismiss();
                endSession();
                registerObservers(false);
                if (!TextUtils.isEmpty(sessionName)) {
                    LogUtil.i(TAG, "unregister rts observers");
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
        // When the video player handles back itself, the method returns without calling super, so
        // no exit dialog appears.
        if (JCVideoPlayer.backPress()) {
            return false;
        }
        // Back is always consumed here and goes through the confirmation dialog instead of closing
        // the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            levelClassRoom();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main looper because it is created on the main thread in achieveProgress.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCROLL_TIPS://刷新提示
                    // With no tips left, the scroll view fades out using the alpha animation. The
                    // code still falls through and sets an empty text.
                    if (mTipBeans == null || mTipBeans.size() == 0) {
                        mPhoneScrollView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.alpha));
                        mPhoneScrollView.setVisibility(View.INVISIBLE);
                    }
                    String tips = "";
                    // Rebuilds the whole text from the remaining tips. Each tip begins with a line
                    // break, so they stack one per line.
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        tips = tips.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(tips);

                    // Scrolling is posted so it runs after the new text has been laid out; an
                    // immediate fullScroll would use the old height.
                    mPhoneScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;
                case MSG_QUERY_CLASS_FAIL:
                    // isTeacherIn is set by the "allActors" and "member" orders. If either has
                    // arrived, this failure message is ignored.
                    if (!isTeacherIn) {
                        com.dalreno.bfenglish.utils.ToastUtils.showToastShort("当前网络较差，请重试！");
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.back_ImageView, R.id.hands_RelativeLayout, R.id.screenshot_ImageView, R.id.teacher_ImageView})
    public void onViewClicked(View view) {
        // Back asks to leave the room, the screenshot icon starts a capture, the teacher avatar
        // toggles teacher audio and the hand area steps the hand-raise state.
        switch (view.getId()) {
            case R.id.back_ImageView:
                levelClassRoom();
                break;
            case R.id.screenshot_ImageView:
                screenCapture();
                break;
            case R.id.teacher_ImageView:
                switchVoice();
                break;
            case R.id.hands_RelativeLayout:
                handUp();
                break;
        }
    }

    /**
     * 开关讲师声音
     */
    private void switchVoice() {
        // No separate flag is kept; the voice icon's visibility is the state, and the posted event
        // tells other subscribers to open or close teacher audio.
        if (voiceImageView.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
            voiceImageView.setVisibility(View.GONE);
        } else {
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
            voiceImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 截屏课件
     */
    private void screenCapture() {
        try {
            // The whiteboard page and the courseware page use different capture events. The
            // loading animation then runs and the button stays unclickable until a
            // "closeClassLoading" event arrives.
            if (isWhiteBoard) {
                EventBus.getDefault().post(new MyEvent("whiteScreenshot"));
            } else {
                EventBus.getDefault().post(new MyEvent("screenshot"));
            }
            loadingImageViewBG.setVisibility(View.VISIBLE);
            loadingImageView.setVisibility(View.VISIBLE);
            screenshotImageView.setVisibility(View.GONE);
            screenshotImageView.setClickable(false);

            loadingImageView.setImageResource(R.drawable.loading_anim);
            // The cast works only if loading_anim is an animation-list drawable; any failure is
            // caught and the loading views stay as set above.
            animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handUp() {
        // From idle, the code sends 15:handUp:account&name and shows the waiting icon. It adds its
        // own tip here because the "handUp" branch of doOrder skips this account's own raises.
        if (handState == 0) {//未举手
            String cmd = MessageFormat.format("15:handUp:{0}&{1}", MyApp.getAccount(),MyApp.getName());
            TransactionCenter.getInstance().sendMyRemote(roomId, null, cmd);
            handsImageView.setImageResource(R.mipmap.btn_hand_waite);
            handsTextView.setText("取消举手");
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + MyApp.getName() + "同学举手发言");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            handState = 1;
        } else if (handState == 1) {//举手了
            String cmd = MessageFormat.format("15:handCancel:{0}&{1}", MyApp.getAccount(),MyApp.getName());
            TransactionCenter.getInstance().sendMyRemote(roomId, null, cmd);
            handsImageView.setImageResource(R.mipmap.btn_hand);
            handsTextView.setText("举手");
            handState = 0;
        } else {//老师允许了
            mPromptDialog = new PromptDialog(this, getWindowManager(),
                    "确认操作", "确定退出互动么？", "取消", "确认");
            mPromptDialog.show();
            mPromptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doPrompt() {
                    mPromptDialog.dismiss();
                    handDown();
                    mPhoneScrollView.clearAnimation();
                    mPhoneScrollView.setVisibility(View.VISIBLE);
                    TipBean tipBean = new TipBean();
                    tipBean.setTips("\n" + MyApp.getName() + "同学发言完毕");
                    tipBean.setSysTime(MyUtils.nowTime());

                    mTipBeans.add(tipBean);

                    String Tips = "";
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        Tips = Tips.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(Tips);

                    mPhoneScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    handState = 0;
                }
            });
        }
    }

    /**
     * 进入云信聊天室
     */
    @Deprecated
    private void enterRoom() {
        // Joins the NIM chat room for roomId and does nothing when the id is empty. On success the
        // server's room info replaces the local one, this member is cached, the role and share URL
        // are read, and the chat fragment and RTS setup run. On failure the code picks a toast by
        // error code and finishes.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        mRoomResultDataFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        mRoomResultDataFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                mRoomResultDataFuture = null;

                // From here on, creator checks use the server's creator instead of the Intent's
                // teacher account.
                roomInfo = result.getRoomInfo();

                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);

                if (roomInfo.getCreator().equals(DemoCache.getAccount()))
                    roleMode = true;

                // extension
                if (roomInfo.getExtension() != null)
                    shareUrl = (String) roomInfo.getExtension().get(KEY_SHARE_URL);

                // live view & chat room fragment
                initChatRoomFragment(roomInfo.getName());

                // 初始化数据通道涂鸦页面 rts创建之前
                initRTSFragment(roomInfo);

                // 初始化&加入数据通道
                initRTSSession();
                sessionId = roomInfo.getRoomId();
                registerRTSObservers(sessionId, true);
            }

            @Override
            public void onFailed(int code) {
                // Every failure closes the screen after the toast; code 13003 and code 404 each
                // get their own message.
                roleMode = true;
                if (code == 13003) {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort("你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort("该聊天室不存在");
                } else {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort("enter chat room failed, code=" + code);
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                mRoomResultDataFuture = null;
                finish();
            }
        });
    }

    @Deprecated
    private void initChatRoomFragment(String classTitle) {
        // If the fragment cannot be found yet, the method reposts itself every 50 until
        // findFragmentById returns it.
        mChatRoomFragment = (ChatRoomFragment2) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        if (null != mChatRoomFragment) {
            // The proxy returns false for sendMessage and isLongClickEnabled; the input panel
            // callbacks do nothing.
            mChatRoomFragment.initLiveVideo(roomInfo, classTitle, roleMode, shareUrl, new ModuleProxy() {
                @Override
                public boolean sendMessage(IMMessage message) {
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
                    initChatRoomFragment(classTitle);
                }
            }, 50);
        }
    }

    private void initRTSFragment(ChatRoomInfo roomInfo) {
        // This local name shadows the sessionName field, which stays unchanged here. For room
        // "123" the first fragment gets session "123" and the second gets "1231", since
        // MessageFormat simply appends "1" to a String argument.
        String sessionName = roomInfo.getRoomId();
        List<Fragment> fragmentList = new ArrayList<>();
        mFirstRTSFragment = ChatRoomRTSFragment2.newInstance(roomInfo, sessionName, scheduleId, "rts");
        fragmentList.add(mFirstRTSFragment);
        mSecondRTSFragment = ChatRoomRTSFragment2.newInstance(roomInfo, MessageFormat.format("{0}1", sessionName), scheduleId, "");
        fragmentList.add(mSecondRTSFragment);
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // Paging is disabled, so the user cannot swipe between courseware and whiteboard; only
        // doOrder's setCurrentItem calls move it.
        mViewPager.setNoScroll(true);
    }

    private void initRTSSession() {
        // Only the creator account creates the session before joining. Any other account,
        // including one whose account differs from the Intent's teacher, joins directly.
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    joinRTSSession();
                }

                @Override
                public void onFailed(int code) {
                    // On failure code 417 the code still joins the session; any other failure code
                    // is only logged.
                    if (code == 417) {
                        joinRTSSession();
                    }
                    LogUtil.d(TAG, "create rts session failed, code:" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    CrashReportHelper.postTag("initRTSSession", exception);
                }
            });
        } else {
            joinRTSSession();
        }
    }

    private void joinRTSSession() {
        boolean record = Preferences.getRTSRecord();
        // The record flag comes from stored preferences. Only the creator marks RTS as open in the
        // member cache once the join succeeds.
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), record, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData param) {
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    ChatRoomMemberCache.getInstance().setRTSOpen(true);
                }

            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "join rts session failed, code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                CrashReportHelper.postTag("joinRTSSession", exception);
            }
        });
        // Runs right after the join is requested, not in its callback, so sessionId is the room id
        // even if the join later fails.
        sessionId = roomInfo.getRoomId();
    }

    // 注册数据通道的监听
    private void registerRTSObservers(String sessionName, boolean r) {
        // r set to true attaches and false detaches the same two observer instances. The name is
        // stored so teardown can detach them. The only callers pass the room id, so the whiteboard
        // session never gets these observers.
        this.sessionName = sessionName;

        RTSManager2.getInstance().observeChannelState(sessionName, mRtsChannelStateObserver, r);
        RTSManager2.getInstance().observeReceiveData(sessionName, mReceiveDataObserver, r);
    }

    //socket数据的接收回调
    private Observer<RTSTunData> mReceiveDataObserver = new Observer<RTSTunData>() {
        // Decodes the tunnel bytes as UTF-8 up to getLength. UTF-8 is always supported, so the
        // placeholder text survives only if that guarantee fails.
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            // 接收
            String message = "[parse bytes error]";
            try {
                message = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // While a newly joined student's data is being written, "9:" data is dropped. The next
            // "15:join" message clears the flag and is processed normally below.
            if (isWriteOpenData) {
                if (message.startsWith("9:")) {
                    return;
                } else {
                    if (message.startsWith("15:join")) {
                        isWriteOpenData = false;
                    }
                }
            }

            LogUtils.eTag("mReceiveDataObserver data = ", message);
            // Strips the text up to the first colon, so "15:handUp:a1&Tom" becomes
            // "handUp:a1&Tom". That text is posted as a BoardBean, which boardData hands to
            // doOrder on the main thread.
            if (message.startsWith("15:")) {
                String c = message.substring(message.indexOf(":") + 1, message.length());
                LogUtils.eTag("mReceiveDataObserver order = ", c);
                if (!TextUtils.isEmpty(c)) {
                    EventBus.getDefault().post(new BoardBean(c));
                }
            } else {
                // Non-command data goes to TransactionCenter under the current sessionId, which is
                // the whiteboard id while the whiteboard is open.
                TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), message);
            }
        }
    };

    private RTSChannelStateObserver mRtsChannelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType rtsTunType, long timetag, int code, String desc) {
            // Any result code other than 200 leaves the activity's current session, which may
            // differ from the sessionId passed to this callback.
            if (code != 200) {//断了
                RTSManager2.getInstance().leaveSession(ClassRoomActivity2.this.sessionId, null);
                return;
            }
            // 连上了
            List<Transaction> cacheList = new ArrayList<>(1);

            // The creator clears and resets the board on its first connect and only reports a
            // network change on later connects. Any other account reports the change and asks the
            // creator for a sync.
            if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                // 主播模式
                if (isFirstComing) {
                    isFirstComing = false;
                    cacheList.add(new Transaction().makeClearSelfTransaction());
                    cacheList.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                    TransactionCenter.getInstance().sendToRemote(ClassRoomActivity2.this.sessionId, null, cacheList);
                } else {
                    TransactionCenter.getInstance().onNetWorkChange(ClassRoomActivity2.this.sessionId, true);
                }
            } else {
                // 学生的话需要在建立连接之后进行远程的数据同步
                TransactionCenter.getInstance().onNetWorkChange(ClassRoomActivity2.this.sessionId, false);
                cacheList.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter.getInstance().sendToRemote(ClassRoomActivity2.this.sessionId, roomInfo.getCreator(), cacheList);
            }
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType rtsTunType) {
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType rtsTunType, String account) {
            LogUtil.e(TAG, "On User Join, account:" + account);
            // The teacher's own join does not enter the student strip; every other account is
            // added and refetched.
            if (!account.equals(roomInfo.getCreator())) {
                updateStudentList(account, true);
            }
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType rtsTunType, String account, int event) {
            LogUtil.e(TAG, "On User Leave, account:" + account);
            // If the creator leaves the channel, the room closes after teacherLeave's delay; any
            // other leaver is removed from members and the strip is refetched.
            if (account.equals(roomInfo.getCreator())) {
                teacherLeave();
            } else {
                updateStudentList(account, false);
            }
        }

        @Override
        public void onError(String sessionId, RTSTunnelType rtsTunnelType, int error) {
            CrashReportHelper.postTag("onError(String sessionId, RTSTunnelType tunType, int code)",
                    new Throwable());
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType rtsTunType) {
            // Only a data-tunnel disconnect makes the code leave the session, using the id passed
            // to this callback.
            if (rtsTunType == RTSTunnelType.DATA) {
                RTSManager2.getInstance().leaveSession(sessionId, null);
                CrashReportHelper.postTag("onDisconnectServer", new Throwable("数据通道断了"));
            }
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType type, int event) {
            LogUtil.i(TAG, "network status:" + event);
            // Shows the weak-network toast for every status event, whatever its value.
            ToastUtils.showShort(R.string.str_network_weak);
        }
    };

    /**
     * Replaces the room info used by all later creator comparisons and by RTS session calls.
     */
    public void setRoomInfo(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }


    // 注册/注销网络登录状态变化、踢出事件和在线状态的监听
    private void registerObservers(boolean register) {
        // 注册登录状态监听
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, register);

        // 注册被踢监听
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(mKickOutObserver, register);

        // 注册SDK连接状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, register);

        // 注册或注销成员变化的监听。
        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(mRoomMemberChangedObserver, register);

        //监听聊天室信息
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(mRoomMsgObserver, register);
    }

    // 监听在线状态
    Observer<ChatRoomStatusChangeData> mOnlineStatusObserver = new Observer<ChatRoomStatusChangeData>() {

        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            // Maps the chat-room status to a toast and a call on the chat fragment. On UNLOGIN
            // with enter error 13002 the code exits the chat room and treats the exit as a kick.
            // Any other UNLOGIN, or NET_BROKEN, marks the fragment offline, and LOGINED marks it
            // online.
            if (status.status == StatusCode.CONNECTING) {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort("连接中");
            } else if (status.status == StatusCode.UNLOGIN) {
                if (NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId) == 13002) {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort("聊天室连接状态异常");
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    if (mChatRoomFragment != null) {
                        mChatRoomFragment.onKickOut();
                    }
                } else {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.nim_status_unlogin);
                    if (mChatRoomFragment != null) {
                        mChatRoomFragment.onOnlineStatusChanged(false);
                    }
                }
            } else if (status.status == StatusCode.LOGINED) {
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.onOnlineStatusChanged(true);
                }
            } else if (status.status == StatusCode.NET_BROKEN) {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.str_network_weak);
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.onOnlineStatusChanged(false);
                }
            }
        }
    };

    // 踢出事件
    Observer<ChatRoomKickOutEvent> mKickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // An invalid room shows its toast only to non-creators, while every other reason
            // always does. The fragment is notified of the kick for every reason.
            if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                if (!roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.meeting_closed);
                }
            } else if (event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.kick_out_by_master);
            } else {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort("被踢出聊天室，课程:" + event.getReason());
            }

            if (mChatRoomFragment != null) {
                mChatRoomFragment.onKickOut();
            }
        }
    };

    // 账号在线状态观察者
    Observer<StatusCode> mUserStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // When the SDK says it will not log in again automatically, the code leaves the chat
            // room and tells the fragment it was kicked.
            if (status.wontAutoLogin()) {
                // 账号已被踢
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.onKickOut();
                }
            }
        }
    };

    // 聊天室成员的变动：成员的变动是指成员的上线/下线的变动。
    ChatRoomMemberCache.RoomMemberChangedObserver mRoomMemberChangedObserver = new ChatRoomMemberCache.RoomMemberChangedObserver() {

        @Override
        public void onRoomMemberIn(ChatRoomMember member) {
            // Adds a join tip labelled teacher or student by member type, refreshes the guest list
            // and adds non-creator accounts to the strip.
            LogUtils.eTag("mRoomMemberChangedObserver", "in = " + member.getAccount());
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + member.getNick() + ((member.getMemberType() == MemberType.CREATOR) ?
                    "老师" : "同学") + "进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            //更新一下数据
            fetchRoomMembers(MemberQueryType.GUEST);
            if (member.getMemberType() != MemberType.CREATOR) {
                updateStudentList(member.getAccount(), true);
            }
        }

        @Override
        public void onRoomMemberExit(ChatRoomMember member) {
            // Mirrors the join handler with a leave tip and removal from the strip. A departing
            // creator also starts teacherLeave on a new thread.
            LogUtils.eTag("mRoomMemberChangedObserver", "out = " + member.getAccount());
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + member.getNick() + ((member.getMemberType() == MemberType.CREATOR) ?
                    "老师" : "同学") + "离开了课堂");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            //更新一下数据
            fetchRoomMembers(MemberQueryType.GUEST);
            if (member.getMemberType() != MemberType.CREATOR) {
                updateStudentList(member.getAccount(), false);
            }

            //老师离开处理
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (member.getMemberType() == MemberType.CREATOR) {
                        teacherLeave();
                    }
                }
            }).start();
        }
    };

    // 聊天室接收消息
    ChatRoomMemberCache.RoomMsgObserver mRoomMsgObserver = new ChatRoomMemberCache.RoomMsgObserver() {
        @Override
        public void onMsgIncoming(List<ChatRoomMessage> messages) {
            // 去重（查看数据是不是一样）
            List<ChatRoomMessage> noDuplicateMessages = new ArrayList<>();
            for (ChatRoomMessage m : messages) {
                if (noDuplicateMessages.size() == 0) {
                    noDuplicateMessages.add(m);
                    continue;
                }
                boolean duplicate = false;
                for (ChatRoomMessage item : noDuplicateMessages) {
                    if (m.getUuid().equals(item.getUuid())) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    noDuplicateMessages.add(m);
                }
            }
        }
    };

    private void fetchRoomMembers(final MemberQueryType type) {
        // The callback returns early on failure or an empty result, leaving the previous
        // mStudentList and strip untouched.
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, 0, 0, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> members) {
                if (success) {
                    if (members == null || members.size() == 0) {
                        return;
                    }
                    switch (type) {
                        case NORMAL:
                            // On the first NORMAL result only, teacher audio is opened and the
                            // voice icon shown. The first member in that result supplies the
                            // header name and avatar.
                            if (isFirst) {
                                EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                                voiceImageView.setVisibility(View.VISIBLE);
                                isFirst = false;
                            }
                            //获取老师的基本信息
                            String teacherNickName = members.get(0).getNick();
                            String teacherAvatar = members.get(0).getAvatar();
                            LoadImageUtils.loadCircleImage(getActivity(), teacherAvatar, teacherImageView);
                            teacherTextView.setText(teacherNickName);
                            break;
                        case GUEST:
                            // Guest results rebuild the strip. Speaker ordering from students is
                            // applied when any is known, otherwise the list is shown as returned.
                            mStudentList = new ArrayList<>();
                            //获得学生成员的基本信息
                            for (ChatRoomMember member : members) {
                                StudentListBean studentListBean = new StudentListBean();
                                studentListBean.setAccount(member.getAccount());
                                studentListBean.setNick(member.getNick());
                                studentListBean.setAvatar(member.getAvatar());
                                mStudentList.add(studentListBean);
                            }
                            LogUtils.eTag("fetchRoomMembers", "students = " + students);
                            LogUtils.eTag("fetchRoomMembers", "mStudentList.size = " + mStudentList.size());
                            if (TextUtils.isEmpty(students)) {
                                mStudentClassAdapter.cleanData();
                                mStudentClassAdapter.addData(mStudentList);
                            } else {
                                getStudentVoiceState(students);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * 消息指令集处理
     */
    private void doOrder(String b) {
        // The command is tested against each prefix in turn. A branch that returns ends handling
        // for that command, and the closeHandsTip event further down is posted only if the command
        // gets that far. "teacherComeBack" calls finish but does not return, so the later checks
        // still run.
        if (b.equals("newStudentJoin")) {
            if (!isFirst) {
                isWriteOpenData = true;
            }
        }

        if (b.equals("isCan")) {
            isTeacherInStillIn = true;
        }

        if (b.equals("teacherComeBack")) {
            com.dalreno.bfenglish.utils.ToastUtils.showToastLong("当前网络不稳定，正在重新进入教室");
            EventBus.getDefault().post(new MyEvent(("teacherComeBack")));
            finish();
        }

        // For "handsUp:Tom" the tip reads Tom plus the hand-raise text. A bare "handsUp:" splits
        // to a single element and returns here.
        if (b.startsWith("handsUp:")) {
            String[] split = b.split(":");
            if (split.length == 1) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + b.split(":")[1] + "同学举手发言");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        // Needs three parts, "handsDown:account:name". The name is taken from index 2, and the
        // button resets only when index 1 is this account; handState is left unchanged here.
        if (b.startsWith("handsDown:")) {
            String[] split = b.split(":");
            if (split.length == 1) {
                return;
            }
            if (split.length == 2) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + b.split(":")[2] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            if (b.split(":")[1].equals(DemoCache.getAccount())) {
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
            }
        }
        // Posted for every command that reached this point without returning.
        EventBus.getDefault().post(new MyEvent("closeHandsTip"));

        if (b.startsWith("teacherWhitePaper:")) {//老师打开又关闭白板
            String[] split = b.split(":");
            if (split.length == 1) {
                return;
            } else {
                // On "open" the session switches to the whiteboard id at once and the overlay
                // animates in. After 1000 the pager moves to page 1, the second fragment gets the
                // session and isWhiteBoard is set. Any other value restores the room-id session
                // and page 0 without animation.
                if (split[1].equals("open")) {
                    if (!isWhiteBoard) {
                        sessionId = roomInfo.getRoomId() + "1";
                        animationView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.rts_in_anim));
                        animationView.setVisibility(View.VISIBLE);
                        post(new Runnable() {
                            @Override
                            public void run() {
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
                    isWhiteBoard = false;
                    sessionId = roomInfo.getRoomId();
                    mViewPager.setCurrentItem(0, false);
                }
            }
        }

        if (b.startsWith("currentTime:")) {
            if (!isVideo) {
                return;
            }
            String[] split = b.split(":");
            if (split.length == 1) {
                return;
            } else {
                // The teacher sends seconds and the player seeks in milliseconds.
                // "currentTime:12.5" seeks to 12500. Nothing happens unless a video is showing.
                int startTime = (int) (Double.valueOf(split[1]) * 1000);
                JCMediaManager.instance().mediaPlayer.seekTo(startTime);
            }
        }

        if (b.startsWith("teacherVideo:")) {//老师操弄视频
            String[] split = b.split(":");
            if (split.length == 1) {
                return;
            } else {
                // "1" pauses unless already stopped, "2" resumes unless already playing, and "3"
                // removes the player. Any other value is a play payload. The toggle click is
                // skipped while the activity is paused, so onResume does not undo the state the
                // flags record.
                switch (split[1]) {
                    case "1":
                        isPlaying = false;
                        if (!isStop) {

                            isStop = true;
                            if (!isOnPause) {
                                try {
                                    mJcVideoPlayerStandard.startButton.callOnClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "2":
                        isStop = false;
                        if (!isPlaying) {
                            isPlaying = true;
                            if (!isOnPause) {
                                try {
                                    mJcVideoPlayerStandard.startButton.callOnClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A student who was granted speaking time has it ended when the
                                // teacher resumes or starts a video.
                                if (handState == 2) {
                                    handDown();
                                }
                            }
                        }
                        break;
                    case "3"://移除视频
                        isStop = false;
                        isPlaying = false;
                        JCVideoPlayer.releaseAllVideos();
                        JCVideoPlayer.clearSavedProgress(getActivity(), videoUrl);
                        mJcVideoPlayerStandard.setVisibility(View.GONE);
                        classView.setVisibility(View.GONE);
                        isVideo = false;
                        break;
                    default:
                        if (!isVideo) {
                            isPlaying = true;
                            isVideo = true;
                            // Everything after the first colon is passed on. For
                            // "teacherVideo:x,1,42,url", playVideo receives "x,1,42,url". A second
                            // play payload is ignored while a video is already showing.
                            String videoInfo = b.substring(b.indexOf(":") + 1, b.length());
                            mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                            classView.setVisibility(View.VISIBLE);
                            playVideo(videoInfo);
                            if (handState == 2) {
                                handDown();
                            }
                        }
                        break;
                }
            }
        }

        if (b.startsWith("teacherPractice:")) {//老师发起练习
            String[] split = b.split(":");
            if (split.length == 1) {
                return;
            } else {
                // "1" ends any granted talk and opens the practice screen with the schedule id.
                // Any other value posts PracticeClose for whichever screen handles it.
                if (split[1].equals("1")) {
                    if (handState == 2) {
                        handDown();
                    }
                    Intent intent = new Intent(getActivity(), DryRunActivity.class);
                    intent.putExtra("scheduleId", scheduleId);
                    intent.putExtra("from", "DryRun");
                    startActivity(intent);
                } else {//收起练习
                    EventBus.getDefault().post(new MyEvent("PracticeClose"));
                }
            }
        }

        if (b.startsWith("allActors:")) {
            // Any allActors command marks the teacher as present. Java's split drops trailing
            // empty strings, so "allActors:" gives one element and clears every voice flag. A
            // non-empty list is stored in students and applied to the strip.
            isFirst = false;
            isTeacherIn = true;
            String[] actors = b.split(":");
            if (actors.length == 1) {
                students = "";
                if (mStudentList != null && mStudentList.size() != 0) {
                    for (int i = 0; i < mStudentList.size(); i++) {
                        mStudentList.get(i).setVoice(false);
                    }
                    mStudentClassAdapter.cleanData();
                    mStudentClassAdapter.addData(mStudentList);
                }
                return;
            }
            if (TextUtils.isEmpty(actors[1])) {
                students = "";
                if (mStudentList != null && mStudentList.size() != 0) {
                    for (int i = 0; i < mStudentList.size(); i++) {
                        mStudentList.get(i).setVoice(false);
                    }
                    mStudentClassAdapter.cleanData();
                    mStudentClassAdapter.addData(mStudentList);
                }
                return;
            } else {
                students = actors[1];
                LogUtils.eTag("allActors", "students = " + students);
                // With no strip data yet, the speakers are only stored; the next list load applies
                // them through getStudentVoiceState.
                if (mStudentList == null || mStudentList.size() == 0) {
                    return;
                }
                for (int i = 0; i < mStudentList.size(); i++) {
                    mStudentList.get(i).setVoice(false);
                }
                getStudentVoiceState(students);
            }
        }

        if (b.startsWith("member")) {//receiving teacher joined
            // Matches any command starting with "member". Entries are separated by "|" and fields
            // by "&". Account, nick and avatar come from indexes 0, 1 and 3, so each entry needs
            // at least four fields. "member:a1&Tom&x&p.png" yields one student, a1.
            String msg = b.substring(b.indexOf(":") + 1, b.length());
            isTeacherIn = true;
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            mStudentList = new ArrayList<>();
            if (msg.contains("|")) {
                String[] split = msg.split("\\|");
                for (String item : split) {
                    String[] split2 = item.split("&");
                    StudentListBean studentListBean = new StudentListBean();
                    studentListBean.setAccount(split2[0]);
                    studentListBean.setNick(split2[1]);
                    studentListBean.setAvatar(split2[3]);
                    mStudentList.add(studentListBean);
                }
            } else {
                String[] split = msg.split("&");
                StudentListBean studentListBean = new StudentListBean();
                studentListBean.setAccount(split[0]);
                studentListBean.setNick(split[1]);
                studentListBean.setAvatar(split[3]);
                mStudentList.add(studentListBean);
            }
            if (TextUtils.isEmpty(students)) {
                mStudentClassAdapter.cleanData();
                mStudentClassAdapter.addData(mStudentList);
            } else {
                getStudentVoiceState(students);
            }
        }

        if (b.startsWith("handAgree")) {//老师同意举手
            // Only the granted account acts: its student audio opens, the button changes to
            // end-talk and handState becomes 2.
            String isHand = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(isHand)) {
                return;
            }
            String[] split = isHand.split("&");
            if (split[0].equals(MyApp.getAccount())) {
                EventBus.getDefault().post(new MyEvent("openStudentAudio"));
                handsImageView.setImageResource(R.mipmap.btn_over);
                handsTextView.setText("结束对话");
                handState = 2;
            }
        }

        //别人举手信息显示
        if (b.startsWith("handUp")) {
            // Shows tips only for other students' raises. The local tip for this account's own
            // raise is added in handUp.
            String isHand = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(isHand)) {
                return;
            }
            String[] split = isHand.split("&");
            if (!split[0].equals(MyApp.getAccount())) {
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);
                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + split[1] + "同学举手发言");
                tipBean.setSysTime(MyUtils.nowTime());

                mTipBeans.add(tipBean);

                String Tips = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    Tips = Tips.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(Tips);

                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

        if (b.startsWith("handDown")) {//有人发言结束的广播
            // Any end-of-talk broadcast adds a tip. If the account is this one, the button resets,
            // student audio closes and handState returns to 0.
            String isHand = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(isHand)) {
                return;
            }
            String[] split = isHand.split("&");
            if (split[0].equals(MyApp.getAccount())) {//是自己举手结束
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
                EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
                handState = 0;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + split[1] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        if (b.startsWith("join")) {//显示同学加入的消息
            // The name is read from index 1 of the &-split, the position sendMyRemote places it in
            // its join command.
            String isjoin = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(isjoin)) {
                return;
            }
            String[] split = isjoin.split("&");
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + split[1] + "同学进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tipBean);

            String Tips = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                Tips = Tips.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(Tips);

            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        if (b.startsWith("teacherLeft")) {
            // Any non-empty value after the colon starts the delayed close in teacherLeave.
            String leftTeacher = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(leftTeacher)) {
                return;
            } else {
                teacherLeave();
            }
        }

        if (b.startsWith("teacherName")) {//显示老师进入的消息
            String teacherName = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(teacherName)) {
                return;
            } else {
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);
                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + teacherName + "老师进入了课堂");
                tipBean.setSysTime(MyUtils.nowTime());

                mTipBeans.add(tipBean);

                String Tips = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    Tips = Tips.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(Tips);

                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

        if (b.startsWith("studentName")) {//显示学生离开的消息
            String studentName = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(studentName)) {
                return;
            } else {
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);
                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + studentName + "同学离开了课堂");
                tipBean.setSysTime(MyUtils.nowTime());

                mTipBeans.add(tipBean);

                String Tips = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    Tips = Tips.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(Tips);

                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

        if (b.startsWith("classOver")) {//课程被动结束
            // A non-empty payload closes the screen at once, without the delay teacherLeave uses.
            // The same teardown steps run, then the code posts the teacherLeave event.
            String classOver = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(classOver)) {
                return;
            } else {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort("课程已结束，课堂即将关闭！");

                endSession();
                registerObservers(false);
                if (!TextUtils.isEmpty(sessionName)) {
                    registerRTSObservers(sessionName, false);
                }
                EventBus.getDefault().post(new MyEvent("teacherLeave"));
                finish();
            }
        }

        if (b.startsWith("update")) {
            // The payload lists members already known to the room. If this account is missing, or
            // the list is empty, the join command is sent again. For "update:a1&x|b2&y" with own
            // account "c3", the code sends sendMyRemote.
            String hasMember = b.substring(b.indexOf(":") + 1, b.length());
            if (TextUtils.isEmpty(hasMember)) {
                sendMyRemote();
                return;
            } else {
                boolean hasSame = false;
                if (hasMember.contains("|")) {//如果返回的是多人数据
                    String[] split = hasMember.split("\\|");
                    for (String item : split) {
                        String[] split2 = item.split("&");
                        if (TextUtils.equals(MyApp.getAccount(), split2[0])) {
                            hasSame = true;
                            break;
                        }
                    }
                } else {
                    String[] split = hasMember.split("&");
                    if (TextUtils.equals(MyApp.getAccount(), split[0])) {
                        hasSame = true;
                    }
                }
                if (!hasSame) {
                    sendMyRemote();
                }
            }
        }
    }


    /**
     * 获取同学说话了的信息
     */
    private void getStudentVoiceState(String studentsList) {
        // Each speaking account is moved to the front as a fresh bean with voice set. With strip
        // [A,B,C] and "C,B", C moves first to give [C,A,B], then B gives [B,C,A]. The last listed
        // speaker ends up first.
        if (TextUtils.isEmpty(studentsList)) {
            return;
        }
        if (studentsList.contains(",")) {
            String[] split = studentsList.split(",");
            for (String item : split) {
                for (int i = 0; i < mStudentList.size(); i++) {
                    if (mStudentList.get(i).getAccount().equals(item)) {
                        StudentListBean studentListBean = new StudentListBean();
                        studentListBean.setAccount(mStudentList.get(i).getAccount());
                        studentListBean.setAvatar(mStudentList.get(i).getAvatar());
                        studentListBean.setNick(mStudentList.get(i).getNick());
                        studentListBean.setVoice(true);
                        mStudentList.remove(i);
                        mStudentList.add(0, studentListBean);
                    }
                }
            }
            mStudentClassAdapter.cleanData();
            mStudentClassAdapter.addData(mStudentList);
        } else {
            // A single account without commas is matched directly, with the same move-to-front
            // result.
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mStudentList.get(i).getAccount().equals(studentsList)) {
                    StudentListBean studentListBean = new StudentListBean();
                    studentListBean.setAccount(mStudentList.get(i).getAccount());
                    studentListBean.setAvatar(mStudentList.get(i).getAvatar());
                    studentListBean.setNick(mStudentList.get(i).getNick());
                    studentListBean.setVoice(true);
                    mStudentList.remove(i);
                    mStudentList.add(0, studentListBean);
                }
            }
            mStudentClassAdapter.cleanData();
            mStudentClassAdapter.addData(mStudentList);
        }
    }

    /**
     * 学生举手结束
     */
    private void handDown() {
        // Sends the end-of-talk command, resets the button and closes student audio. handState
        // returns to 0, so the next tap raises the hand again.
        String cmd = MessageFormat.format("15:handDown:{0}&{1}", MyApp.getAccount(),MyApp.getName());
        TransactionCenter.getInstance().sendMyRemote(this.roomId, null, cmd);
        handsImageView.setImageResource(R.mipmap.btn_hand);
        handsTextView.setText("举手");
        EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
        handState = 0;
    }

    private void teacherLeave() {
        // The toast appears at once. Teardown waits 2000 so the message can be read before finish.
        com.dalreno.bfenglish.utils.ToastUtils.showToastShort("老师离开了课堂，课堂即将关闭！");
        post(new Runnable() {
            @Override
            public void run() {
                endSession();
                registerObservers(false);
                if (!TextUtils.isEmpty(sessionName)) {
                    registerRTSObservers(sessionName, false);
                }
                if (mChatRoomFragment != null) {
                    mChatRoomFragment.onKickOut();
                }
                EventBus.getDefault().post(new MyEvent("teacherLeave"));
                finish();
            }
        }, 2000);
    }

    /**
     * 更新学生列表
     *
     * @param isAdd 是否增加
     */
    private void updateStudentList(String account, boolean isAdd) {
        // members is resynced from the displayed list only when both have the same size. The
        // account is then added or removed, and the first equal entry is the one removed.
        if (members == null) {
            members = new ArrayList<>();
        } else if (mStudentList != null && mStudentList.size() == members.size()) {
            members.clear();
            for (StudentListBean member : mStudentList) {
                members.add(member.getAccount());
            }
        }

        if (isAdd) {
            members.add(account);
        } else {
            members.remove(account);
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String item : members) {
            stringBuilder.append(item);
            stringBuilder.append(",");
        }

        String member = stringBuilder.toString();
        // Drops the trailing comma, so [a1,b2] becomes "a1,b2".
        member = member.substring(0, member.length() - 1);

        Call<BaseListModel<StudentListBean>> stuClass = NetworkRequest.getInstance()
                .userInofs(member);
        showDialog();
        mNetWorkHelper.enqueue(stuClass, new ResponseCallBack<BaseListModel<StudentListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<StudentListBean> model) {
                hideDialog();
                // The response replaces mStudentList entirely. accid, name and avatar are mapped
                // onto new beans, and a null list keeps the old strip.
                if (model != null && model.success()) {
                    List<StudentListBean> data = model.getList();
                    if (data == null) {
                        return;
                    }
                    if (mStudentList == null) {
                        mStudentList = new ArrayList<>();
                    } else {
                        mStudentList.clear();
                    }

                    for (int i = 0; i < data.size(); i++) {
                        StudentListBean studentListBean = new StudentListBean();
                        StudentListBean bean = data.get(i);
                        studentListBean.setAccount(bean.getAccid());
                        studentListBean.setNick(bean.getName());
                        studentListBean.setAvatar(bean.getAvatar());
                        mStudentList.add(studentListBean);
                    }
                    LogUtils.eTag("updateStudentList", "mStudentList.size = " + mStudentList.size());
                    if (TextUtils.isEmpty(students)) {
                        mStudentClassAdapter.cleanData();
                        mStudentClassAdapter.addData(mStudentList);
                    } else {
                        getStudentVoiceState(students);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
            }
        });
    }

    /**
     * Receives player user actions registered in achieveProgress. Only event type 6 is handled; it
     * releases all players and clears isVideo and isPlaying.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screenType, Object... objects) {
            switch (type) {
                case 6:
                    JCVideoPlayer.releaseAllVideos();
                    isVideo = false;
                    isPlaying = false;
                    break;
            }
        }

        @Override
        public void onProgress(int progress, int position) {

        }
    }

    /**
     * 结束视频通话
     */
    private void endSession() {
        // Leaves the session stored in sessionName, which is always the room id, whichever tunnel
        // is active. The result is only logged.
        RTSManager2.getInstance().leaveSession(sessionName, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.i(TAG, "leave session success");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "leave session failed, code:" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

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
    public void onTabChange(boolean isVideoMode) {
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onTabChange(isVideoMode);
        }
    }

    @Override
    public void onKickOutSuccess(String account) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map) {

    }

    @Override
    public void onUserLeave(String account) {

    }

    @Override
    public void onAcceptConfirm() {
        // If the pager fragment was never created, the code looks the fragment up by id as a
        // fallback; nothing happens if neither lookup finds it.
        if (mFirstRTSFragment == null) {
            mFirstRTSFragment = (ChatRoomRTSFragment2) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment2);
        }
        if (mFirstRTSFragment != null) {
            mFirstRTSFragment.onAcceptConfirm();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoInfo) {
        // The payload is comma separated. Index 1 picks video ("1") or audio, index 2 plus "video"
        // or "voice" is the local courseware key, and index 3 is the remote address. For
        // "x,1,42,url" the lookup key is "42video".
        String[] split = videoInfo.split(",");
        videoUrl = split[3];
        if (split[1].equals("1")) {//播放视频
            CoursewareBean voiceCoursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(split[2] + "video");
            if (voiceCoursewareBean == null) {
                mJcVideoPlayerStandard.setUp(split[3], 0, "");
            } else {
                // A stored path is used only if the file still exists, else the remote address is
                // played. videoUrl keeps the stored path whenever it is non-null, and onDestroy
                // and removal clear saved progress for that value.
                videoUrl = voiceCoursewareBean.getCoursewarePath();
                if (videoUrl == null) {
                    mJcVideoPlayerStandard.setUp(split[3], 0, "");
                } else {
                    File file = new File(videoUrl);
                    if (file.exists()) {
                        mJcVideoPlayerStandard.setUp(videoUrl, 0, "");
                    } else {
                        mJcVideoPlayerStandard.setUp(split[3], 0, "");
                    }
                }
            }
        } else {//播放音频
            CoursewareBean voiceCoursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(split[2] + "voice");
            if (voiceCoursewareBean == null) {
                mJcVideoPlayerStandard.setUp(split[3], 0, "");
            } else {
                videoUrl = voiceCoursewareBean.getCoursewarePath();
                if (videoUrl == null) {
                    mJcVideoPlayerStandard.setUp(split[3], 0, "");
                } else {
                    File file = new File(videoUrl);
                    if (file.exists()) {
                        mJcVideoPlayerStandard.setUp(videoUrl, 0, "");
                    } else {
                        mJcVideoPlayerStandard.setUp(split[3], 0, "");
                    }
                }
            }
        }
        try {
            // Playback starts immediately; isPlaying was already set by the caller, so the onPause
            // and onResume toggles stay paired.
            mJcVideoPlayerStandard.startButton.callOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress bar is disabled so the student cannot seek; position changes come only from
        // "currentTime" orders.
        mJcVideoPlayerStandard.progressBar.setEnabled(false);
    }

    /**
     * 涂鸦数据的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boardData(BoardBean iwbBean) {
        // Runs on the main thread because of ThreadMode.MAIN, even though the receive observer
        // posts the BoardBean from a tunnel callback.
        if (iwbBean != null) {
            String c = iwbBean.getContent();
            if (!TextUtils.isEmpty(c)) {
                doOrder(c);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandsUp(StudentBean iwbBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHands(HandsEvent handsEvent) {
        if (handsEvent != null) {
            String msg = handsEvent.getMsg();
            // "handing" shows the waiting button and a hand-raise tip for the cached user name.
            // "already" shows end-talk. "noHandsUp" always resets the button. "noHands" resets it
            // only while no raise is pending.
            switch (msg) {
                case "noHands"://移除了
                    if (!isHanding) {
                        handsImageView.setImageResource(R.mipmap.btn_hand);
                        handsTextView.setText("举手");
                    }
                    break;
                case "handing"://举起手了
                    isHanding = true;
                    String name = DemoCache.getUserInfo().getName();
                    handsImageView.setImageResource(R.mipmap.btn_hand_waite);
                    handsTextView.setText("取消举手");
                    mPhoneScrollView.clearAnimation();
                    mPhoneScrollView.setVisibility(View.VISIBLE);
                    TipBean tipBean = new TipBean();
                    tipBean.setTips("\n" + name + "同学举手发言");
                    tipBean.setSysTime(MyUtils.nowTime());

                    mTipBeans.add(tipBean);

                    String Tips = "";
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        Tips = Tips.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(Tips);

                    mPhoneScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;
                case "already"://在对话
                    isHanding = false;
                    handsImageView.setImageResource(R.mipmap.btn_over);
                    handsTextView.setText("结束对话");
                    break;
                case "noHandsUp"://手放下了
                    handsImageView.setImageResource(R.mipmap.btn_hand);
                    handsTextView.setText("举手");
                    break;
            }
        }
    }

    //更新PPT
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePPT(PageBean pageBean) {
        if (pageBean != null) {
            // Pages arrive 1-based and the adapter and list are 0-based, so page 1 selects
            // position 0.
            mClassAdapter.goPage(pageBean.getPage() - 1);
            mPhoneRecyclerView.smoothScrollToPosition(pageBean.getPage() - 1);
        }
    }

    //学生结束了练习之后的广播处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPractice(MyEvent myEvent) {
        // Every MyEvent subscriber here receives each MyEvent and filters by message. Only
        // "finishPractice" sends a completion command with the user's name.
        if (myEvent != null) {
            if (myEvent.getMsg().equals("finishPractice")) {
                String cmd = MessageFormat.format("15:finishPractice:{0}完成了练习",
                        DemoCache.getUserInfo().getName());
                TransactionCenter.getInstance().sendMyRemote(roomId, null, cmd);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentJoin(MyEvent myEvent) {
        if (myEvent != null) {
            // Shows this user's own join tip after sendMyRemote posts StudentJoin.
            if (myEvent.getMsg().equals("StudentJoin")) {
                mPhoneScrollView.setVisibility(View.VISIBLE);
                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + MyApp.getName() + "同学进入了课堂");
                tipBean.setSysTime(MyUtils.nowTime());

                mTipBeans.add(tipBean);

                String Tips = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    Tips = Tips.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(Tips);

                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeClassLoading(MyEvent myEvent) {
        if (myEvent != null) {
            // Undoes screenCapture: the button becomes clickable again, the loading views hide and
            // the animation stops if one was started.
            if (TextUtils.equals(myEvent.getMsg(), "closeClassLoading")) {
                screenshotImageView.setClickable(true);
                loadingImageView.setVisibility(View.GONE);
                loadingImageViewBG.setVisibility(View.GONE);
                screenshotImageView.setVisibility(View.VISIBLE);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The teardown steps run here again even if an exit path already ran them. isOver stops
        // the tip timer, the players are released, pending requests are cancelled and EventBus is
        // unregistered last. Because it is still registered, the updateDirect post also reaches
        // this activity's MyEvent subscribers, which ignore it.
        MyApp.isEnterRoom = false;
        endSession();
        registerObservers(false);
        if (!TextUtils.isEmpty(sessionName)) {
            registerRTSObservers(sessionName, false);
        }
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onKickOut();
        }
        EventBus.getDefault().post(new MyEvent("updateDirect"));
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
        // Layout inflated by the base activity; the ButterKnife-bound views above must exist in
        // it.
        return R.layout.activity_class_room2;
    }
}
