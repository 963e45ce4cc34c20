/*
 * Runs the student side of a live lesson. It reads room, teacher and slide data from the launching
 * intent, builds two real-time whiteboard fragments in a pager that cannot be swiped, and joins
 * the NIM RTS session for the room. Data-tunnel messages that begin with "15:" have that prefix
 * stripped and are reposted through EventBus as BoardBean, which lands on the main thread in
 * doSomething, a prefix-matching command dispatcher; all other messages go to TransactionCenter.
 * Many handlers share the tip log tipBeanList, which is rendered into a scrolling text view while
 * a background thread prunes entries older than three seconds. handState drives the hand button: 0
 * before raising, 1 after handUp is sent, 2 after a handAgree naming this account. onDestroy
 * leaves the session, unregisters observers and EventBus, and sets isOver to stop the pruning
 * thread.
 */
package com.dalreno.bfenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.adapter.RecycleAdapterClass;
import com.dalreno.bfenglish.adapter.StudentRecycleAdapterClass;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.TActivity;
import com.dalreno.bfenglish.bean.BoardBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.HandsEvent;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.PageBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.StudentBean;
import com.dalreno.bfenglish.bean.StudentListBean;
import com.dalreno.bfenglish.bean.TipBean;
import com.dalreno.bfenglish.bean.VoiceUpBean;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.doodle.Transaction;
import com.dalreno.bfenglish.netease.doodle.TransactionCenter;
import com.dalreno.bfenglish.netease.fragment.ChatRoomFragment;
import com.dalreno.bfenglish.netease.fragment.ChatRoomRTSFragment;
import com.dalreno.bfenglish.netease.helper.ChatRoomMemberCache;
import com.dalreno.bfenglish.netease.helper.SimpleCallback;
import com.dalreno.bfenglish.netease.helper.VideoListener;
import com.dalreno.bfenglish.netease.utils.LogUtil;
import com.dalreno.bfenglish.netease.utils.ModuleProxy;
import com.dalreno.bfenglish.netease.utils.Preferences;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ScrollSpeedLinearLayoutManger;
import com.dalreno.bfenglish.utils.ToastUtils;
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
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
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

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VideoListener by forwarding video on/off and tab changes to the chat fragment when it
 * exists. Remote commands reach the UI through EventBus subscribers and doSomething rather than
 * through these callbacks.
 */
@Deprecated
public class ClassRoomActivity extends TActivity implements VideoListener {
    private static final String TAG = ClassRoomActivity.class.getSimpleName();

    /**
     * start() writes these intent extra keys and createChatRoomInfo() reads them back, so both
     * sides must keep the same key strings.
     */
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String SCHEDULE_ID = "SCHEDULE";
    private static final String TEACHER_ID = "TEACHER";
    private static final String KEY_SHARE_URL = "webUrl";
    private static final String CLASS_NAME = "CLASS_NAME";
    private static final String TEACHER_ACCOUNT = "TEACHER_ACCOUNT";
    private static final String TEACHER_NAME = "TEACHER_NAME";
    private static final String TEACHER_AVATAR = "TEACHER_AVATAR";

    /**
     * Looked up from the layout by id and null until then, so every use below checks it for null
     * first.
     */
    private ChatRoomFragment fragment;

    /**
     * Packs every value into one intent, which createChatRoomInfo later unpacks. With
     * FLAG_ACTIVITY_CLEAR_TOP, an existing instance in the task is brought to the top and any
     * activities above it are cleared.
     */
    public static void start(Context context, String roomId, boolean anchor, List<RoomBean.PptsBean> list, String scheduleId, String teacher, String className, String account, String name, String avatar) {
        Intent intent = new Intent();
        intent.setClass(context, ClassRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_MODE, anchor);
        intent.putExtra(SCHEDULE_ID, scheduleId);
        intent.putExtra(TEACHER_ID, teacher);
        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(TEACHER_ACCOUNT, account);
        intent.putExtra(TEACHER_NAME, name);
        intent.putExtra(TEACHER_AVATAR, avatar);

        // The slide list travels under the key "ppts" and is read back with getSerializableExtra.
        // The cast is needed because List is not Serializable as a type, and it throws
        // ClassCastException when the runtime list class is not serializable (ArrayList is).
        Bundle bundle = new Bundle();
        bundle.putSerializable("ppts", (Serializable) list);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * ButterKnife fills these views in onCreate after setContentView, so they are null before bind
     * and must not be touched earlier.
     */
    @BindView(R.id.phone_ScrollView)
    ScrollView phoneScrollView;
    @BindView(R.id.teacher_ImageView)
    ImageView teacherImageView;
    @BindView(R.id.voice_ImageView)
    ImageView voiceImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.phone_RecyclerView)
    RecyclerView phoneRecyclerView;
    @BindView(R.id.hands_RelativeLayout)
    RelativeLayout handsRelativeLayout;
    @BindView(R.id.hands_ImageView)
    ImageView handsImageView;
    @BindView(R.id.hands_TextView)
    TextView handsTextView;
    @BindView(R.id.join_TextView)
    TextView joinTextView;
    @BindView(R.id.teacher_TextView)
    TextView teacherTextView;
    /**
     * A rolling log of tip lines. Each entry holds text starting with "\n" and the time it was
     * added. The main thread appends to it, and flash_work's worker thread checks its size each
     * tick, then removes expired entries in a runnable posted to the main thread.
     */
    private List<TipBean> tipBeanList = new ArrayList<>();
    private List<VoiceUpBean> voiceUpBeanList = new ArrayList<>();
    private ClassHandler classHandler;
    /**
     * Runs prune runnables posted by flash_work and redraws the tip text when it receives the
     * message sent after each prune.
     */
    private MyHandler myHandler;
    @BindView(R.id.student_RecyclerView)
    RecyclerView studentRecyclerView;
    @BindView(R.id.class_View)
    View classView;
    @BindView(R.id.video)
    JCVideoPlayerStandard videoPlayerlayer;
    @BindView(R.id.screenshot_ImageView)
    ImageView screenshotImageView;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.loading_ImageView)
    ImageView loadingImageView;
    @BindView(R.id.loading_ImageView_BG)
    ImageView loadingImageViewBG;
    @BindView(R.id.animation_View)
    View animationView;
    private StudentRecycleAdapterClass studentRecycleAdapterClass;
    /**
     * Starts from the EXTRA_MODE intent flag and is passed into the chat fragment. The room enter
     * callback also sets it when the room creator is the logged-in account.
     */
    private boolean isCreate;
    private Intent intent;

    private RecycleAdapterClass recycleAdapterClass;

    private HomeViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.class_ViewPager)
    NoScrollViewPager classViewPager;
    /**
     * Pager pages: index 0 is rtsFragment on the room id session, and index 1 is rtsFragment1 on
     * the room id with "1" appended. teacherWhitePaper commands switch between them.
     */
    private List<Fragment> fragments;
    /**
     * Lets the room creator send clear and flip transactions on its first successful channel
     * connect only; later connects report a network change instead.
     */
    private boolean isFirstComing = true;

    /**
     * The session TransactionCenter.onReceive is told about. It switches to roomId+"1" when the
     * whiteboard opens and back to roomId when it closes.
     */
    private String sessionId;
    /**
     * Set as a side effect of registerRTSObservers. endSession leaves this session, and teardown
     * uses it to unregister observers, so it names the room id session rather than the whiteboard
     * one.
     */
    private String sessionName;
    private String roomId;

    private Bundle bundle;

    private ChatRoomRTSFragment rtsFragment;
    private ChatRoomRTSFragment rtsFragment1;
    private String shareUrl;
    private ChatRoomInfo roomInfo;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private PromptDialog promptDialog;

    /**
     * The roster shown in the student strip. It is rebuilt from member commands or profile
     * responses, and getStudentVoiceState reorders it in place.
     */
    private List<StudentListBean> studentList;
    private String scheduleId;
    private String teacher;
    private String className;
    private String teacherAccount;

    /**
     * The order matters: the layout must be set before ButterKnife binds views, and
     * achieveProgress reads those bound views immediately. EventBus is registered before
     * achieveProgress so that events posted by threads it starts reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_room);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        // Set while this screen is alive and cleared at the top of onDestroy.
        MyApp.isEnterRoom = true;
        achieveProgress();
    }

    /**
     * Takes the "content" string from a message's bundle and hands it to doSomething. It runs on
     * the main looper because achieveProgress creates it on the main thread.
     */
    class ClassHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String content = bundle.getString("content");

            doSomething(content);

        }
    }

    /**
     * Ignores msg.what and redraws the whole tip log on each message. When the log has emptied, it
     * first fades out and hides the tip area.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int whats = msg.what;
            // With an empty log, the loop below produces an empty string, so the text view is
            // cleared as the area fades out.
            if (tipBeanList == null || tipBeanList.size() == 0) {
                Animation alphaAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.alpha);
                phoneScrollView.setAnimation(alphaAnimation);
                phoneScrollView.setVisibility(View.INVISIBLE);
            }

            // Joins all tips in insertion order. For example, tips "\nA" and "\nB" become
            // "\nA\nB", which shows as two lines below a blank one.
            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            // Posting defers the scroll until after the new text has been laid out, so
            // fullScroll(FOCUS_DOWN) reaches the real bottom.
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Set once in onDestroy; the flash_work loop checks it every tick and exits when it is true.
     */
    private boolean isOver = false;
    /**
     * True while a teacher video or voice clip is loaded. currentTime commands are ignored while
     * it is false, and start payloads are ignored while it is true.
     */
    private boolean isVideo = false;
    /**
     * isStop and isPlaying remember the last pause or play command. The player's start button
     * toggles its state, so these flags stop a repeated identical command from flipping playback
     * the wrong way.
     */
    private boolean isStop = false;
    private boolean isPlaying = false;

    /**
     * Wires the screen in dependency order. Slide and student adapters come first, because
     * createChatRoomInfo fills the slide adapter. Next the fragments are built, the RTS session is
     * joined, and observers are registered on the room id. Then come the delayed join
     * announcement, the teacher watchdog and the tip-pruning thread.
     */
    private void achieveProgress() {
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        myHandler = new MyHandler();
        classHandler = new ClassHandler();

        // 学生
        studentRecyclerView.setHasFixedSize(true);
        // The student strip scrolls horizontally. setHasFixedSize above tells RecyclerView that
        // item changes don't resize the list itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentRecyclerView.setLayoutManager(layoutManager);
        studentRecycleAdapterClass = new StudentRecycleAdapterClass(this, new ArrayList<StudentListBean>());
        studentRecyclerView.setAdapter(studentRecycleAdapterClass);

        //手机
        recycleAdapterClass = new RecycleAdapterClass(this, new ArrayList<RoomBean.PptsBean>());
        // The slide list uses a custom layout manager so updatePPT's smoothScrollToPosition moves
        // at that manager's speed.
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(this);

        phoneRecyclerView.setLayoutManager(manger);
        phoneRecyclerView.setAdapter(recycleAdapterClass);

        // createChatRoomInfo needs recycleAdapterClass to exist already, because it replaces the
        // adapter's results with the intent's slides.
        roomInfo = createChatRoomInfo();
        initRTSFragment(roomInfo);
        initRTSSession();
        sessionId = roomInfo.getRoomId();
        // Registers both channel-state and data observers on the room id and records it as
        // sessionName for later teardown.
        registerRTSObservers(sessionId, true);

        // Announces this student 1.5 seconds later on a worker thread, so the session join started
        // above has time to progress.
        sendMyRemote();

        // Six-second watchdog: an allActors or member command must set isTeacherIn before then, or
        // the screen shows a toast and closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTeacherIn) {
                    ToastUtils.showToastShort("老师还没有进入课堂，请稍后再试");
                    finish();
                }
            }
        }, 6000);

        String content = "";
        for (int i = 0; i < tipBeanList.size(); i++) {
            content = content.concat(tipBeanList.get(i).getTips());
        }

        // Starts the one-second pruning thread. After this, updateStudentList adds this account to
        // the roster and fetches profiles for everyone listed.
        flash_work();

        // 更新网络请求
        updateStudentList(MyApp.getAccount(), true);
    }

    /**
     * Sends this student's join line on the room id session after a 1500 ms pause. Besides
     * onCreate, the update command calls it again whenever the received roster lacks this account.
     */
    private void sendMyRemote() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    // Fields are joined with '&': account, name, member id, avatar, then a
                    // platform tag. For account "a1", name "N", id "9" and avatar "u", this sends
                    // "15:join:a1&N&9&u&Android", and the join handler in doSomething reads index
                    // 1 as the name.
                    TransactionCenter.getInstance().sendMyRemote(roomId, null, "15:join:" + MyApp.getAccount() + "&" + MyApp.getName() + "&" + MyApp.getMemberId() + "&" + MyApp.getAvatar() + "&Android");

                    Log.e("==========", "15:join:" + MyApp.getAccount() + "," + MyApp.getName() + "," + MyApp.getAvatar());

                    // Posted from the worker thread. The StudentJoin subscriber uses
                    // ThreadMode.MAIN, so EventBus delivers it on the main thread, where it
                    // appends this student's own join tip.
                    EventBus.getDefault().post(new MyEvent("StudentJoin"));

                    if (studentRecycleAdapterClass.getMyResults() != null) {
                        studentRecycleAdapterClass.getMyResults().size();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 每隔一秒检测侧滑提示消失
     */
    private void flash_work() {
        // The worker wakes every 1000 ms, stamps the tick time, and posts a main-thread runnable
        // that drops tips at least 3000 ms old, then triggers a redraw. For example, a tip added
        // at t=10000 survives the tick at 12500 (age 2500) and is dropped at the tick at 13500, so
        // a tip stays between three and about four seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exits only when isOver becomes true. An interrupt is logged and the loop
                // continues.
                while (true) {
                    if (!isOver) {
                        try {
                            Thread.sleep(1000);
                            final long tipTime = MyUtils.nowTime();
                            // When the log is empty, nothing is posted, so the tip area is not
                            // redrawn until something is added.
                            if (tipBeanList == null || tipBeanList.size() == 0) {
                                continue;
                            } else {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Walks backwards so that remove(i) shifts only entries
                                        // that have already been checked. Every entry is tested
                                        // against the same tipTime captured on the worker.
                                        for (int i = tipBeanList.size() - 1; i >= 0; i--) {
                                            if ((tipTime - tipBeanList.get(i).getSysTime()) >= 3000) {
                                                tipBeanList.remove(i);
                                            }
                                        }
                                        myHandler.sendEmptyMessage(1);
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
        }).start();
    }

    private void enterRoom(String roomId, List<RoomBean.PptsBean> ppts, String scheduleId, String teacher) {
        final Map<String, Object> extension = new HashMap<>(1);
        extension.put("memberId", MyApp.getMemberId());

        ChatRoomMemberUpdate chatRoomMemberUpdate = new ChatRoomMemberUpdate();
        chatRoomMemberUpdate.setExtension(extension);
        NIMClient.getService(ChatRoomService.class).
                updateMyRoomRole(roomId, chatRoomMemberUpdate, false, null).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Log.i(TAG, "====上传成功======");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "====上传失败======");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToastShort(exception.toString());
                    }
                });

        ClassRoomActivity.start(this, roomId, false, ppts, scheduleId, teacher, className, "", "", "");

    }

    /**
     * Back key handling. While the video player consumes the press (for example when leaving
     * fullscreen), nothing else happens. Otherwise the exit confirmation dialog is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (JCVideoPlayer.backPress()) {
            return false;
        }
        // Confirming runs the same teardown as the back image: leave the RTS session, unregister
        // chat observers, unregister RTS observers on sessionName, kick the chat fragment, then
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promptDialog = new PromptDialog(ClassRoomActivity.this, getWindowManager(), "操作提示", "确定退出课堂吗？", "取消", "确定");
            promptDialog.show();
            promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doPrompt() {
                    promptDialog.dismiss();
                    endSession();
                    registerObservers(false);
                    if (!TextUtils.isEmpty(sessionName)) {
                        LogUtil.i(TAG, "unregister rts observers");
                        registerRTSObservers(sessionName, false);
                    }
                    if (fragment != null) {
                        fragment.onKickOut();
                    }
                    finish();
                }
            });
            // Returns true so the system does not close the activity before the user confirms.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts true. It is cleared when the teacher member fetch first succeeds or when an allActors
     * command arrives, and newStudentJoin checks it.
     */
    private boolean isFirst = true;

    /**
     * One handler for four views: the exit button, screenshot, the teacher audio toggle, and the
     * three-state hand button.
     */
    @OnClick({R.id.back_ImageView, R.id.hands_RelativeLayout, R.id.screenshot_ImageView, R.id.teacher_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                promptDialog = new PromptDialog(ClassRoomActivity.this, getWindowManager(), "操作提示", "是否退出房间", "取消", "确定");
                promptDialog.show();
                promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                    @Override
                    public void doPrompt() {
                        promptDialog.dismiss();
                        endSession();
                        registerObservers(false);
                        if (!TextUtils.isEmpty(sessionName)) {
                            LogUtil.i(TAG, "unregister rts observers");
                            registerRTSObservers(sessionName, false);
                        }
                        if (fragment != null) {
                            fragment.onKickOut();
                        }
                        finish();
                    }
                });
                break;
            // Asks the visible board for a screenshot: whiteScreenshot while the whiteboard page
            // shows, screenshot otherwise. The button stays hidden and unclickable until a
            // closeClassLoading event restores it, so repeated taps can't start overlapping
            // captures.
            case R.id.screenshot_ImageView:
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
                // The cast requires loading_anim to be an animation-list drawable. The reference
                // is kept so closeClassLoading can stop it.
                animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
                animationDrawable.start();
                break;
            // The visibility of the voice icon doubles as the teacher audio state: visible means
            // on. Each tap posts the opposite event and flips the icon.
            case R.id.teacher_ImageView:

                if (voiceImageView.getVisibility() == View.VISIBLE) {
                    EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
                    voiceImageView.setVisibility(View.GONE);
                } else {
                    EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                    voiceImageView.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.hands_RelativeLayout:

                // State 0: send handUp with account&name on the room id session and show the
                // waiting icon. The tip is added locally because the handUp handler in doSomething
                // skips lines carrying this account.
                if (handState == 0) {
                    TransactionCenter.getInstance().sendMyRemote(roomId, null, "15:handUp:" + MyApp.getAccount() + "&" + MyApp.getName());
                    handsImageView.setImageResource(R.mipmap.btn_hand_waite);
                    handsTextView.setText("取消举手");

                    phoneScrollView.clearAnimation();
                    phoneScrollView.setVisibility(View.VISIBLE);

                    TipBean tipBean = new TipBean();
                    tipBean.setTips("\n" + MyApp.getName() + "同学举手发言");
                    tipBean.setSysTime(MyUtils.nowTime());
                    tipBeanList.add(tipBean);

                    String content = "";
                    for (int i = 0; i < tipBeanList.size(); i++) {
                        content = content.concat(tipBeanList.get(i).getTips());
                    }
                    joinTextView.setText(content);
                    phoneScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    handState = 1;
                } else if (handState == 1) {
                    TransactionCenter.getInstance().sendMyRemote(roomId, null, "15:handCancel:" + MyApp.getAccount() + "&" + MyApp.getName());
                    handsImageView.setImageResource(R.mipmap.btn_hand);
                    handsTextView.setText("举手");
                    handState = 0;
                } else {

                    // State 2 (speaking, set by handAgree) asks for confirmation. handDown() then
                    // sends handDown, closes the microphone and resets the state, and a local
                    // finished-speaking tip is added.
                    promptDialog = new PromptDialog(ClassRoomActivity.this, getWindowManager(), "确认操作", "确定退出互动么？", "取消", "确认");
                    promptDialog.show();
                    promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                        @Override
                        public void doPrompt() {
                            promptDialog.dismiss();
                            handDown();

                            phoneScrollView.clearAnimation();
                            phoneScrollView.setVisibility(View.VISIBLE);

                            TipBean tipBean = new TipBean();
                            tipBean.setTips("\n" + MyApp.getName() + "同学发言完毕");
                            tipBean.setSysTime(MyUtils.nowTime());
                            tipBeanList.add(tipBean);

                            String content = "";
                            for (int i = 0; i < tipBeanList.size(); i++) {
                                content = content.concat(tipBeanList.get(i).getTips());
                            }
                            joinTextView.setText(content);
                            phoneScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                            handState = 0;
                        }
                    });

                }


                break;
        }
    }

    /**
     * Comma-separated accounts whose microphones are on, taken from the last allActors command.
     * While it is empty, roster refreshes show the list as is. Otherwise they go through
     * getStudentVoiceState so those accounts move to the front.
     */
    private String students = "";

    /**
     * Besides building the room info, this stores the intent values in fields, shows the teacher's
     * avatar, name and class title, and replaces the slide list. The "ppts" extra must be present,
     * because addAll is called on it directly.
     */
    private ChatRoomInfo createChatRoomInfo() {
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        isCreate = getIntent().getBooleanExtra(EXTRA_MODE, false);
        scheduleId = getIntent().getStringExtra(SCHEDULE_ID);
        teacher = getIntent().getStringExtra(TEACHER_ID);
        className = getIntent().getStringExtra(CLASS_NAME);

        teacherAccount = getIntent().getStringExtra(TEACHER_ACCOUNT);
        String teacherName = getIntent().getStringExtra(TEACHER_NAME);
        String teacherAvatar = getIntent().getStringExtra(TEACHER_AVATAR);

        LoadImageUtils.loadCircleImage(this, teacherAvatar, teacherImageView);
        teacherTextView.setText(teacherName);

        titleTextView.setText(className);

        List<RoomBean.PptsBean> ppts = (List<RoomBean.PptsBean>) getIntent().getSerializableExtra("ppts");
        recycleAdapterClass.getResults().clear();
        recycleAdapterClass.getResults().addAll(ppts);
        recycleAdapterClass.notifyDataSetChanged();

        // Only the creator (the teacher account from the intent) and the room id are set. Every
        // later creator check compares getCreator() with DemoCache.getAccount().
        ChatRoomInfo roomInfo = new ChatRoomInfo();
        roomInfo.setCreator(teacherAccount);
        roomInfo.setRoomId(roomId);
        return roomInfo;
    }

    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                enterRequest = null;
                roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    isCreate = true;
                }
                if (roomInfo.getExtension() != null) {
                    shareUrl = (String) roomInfo.getExtension().get(KEY_SHARE_URL);
                }
                initChatRoomFragment(roomInfo.getName());
                initRTSFragment(roomInfo);
                initRTSSession();
                sessionId = roomInfo.getRoomId();
                registerRTSObservers(sessionId, true);
            }

            @Override
            public void onFailed(int code) {
                isCreate = true;
                if (code == 13003) {
                    ToastUtils.showToastShort("你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    ToastUtils.showToastShort("该聊天室不存在");
                } else {
                    ToastUtils.showToastShort("enter chat room failed, code=");
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                enterRequest = null;
                finish();
            }
        });
    }

    private void initChatRoomFragment(final String roomName) {
        fragment = (ChatRoomFragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment1);
        if (fragment != null) {
            fragment.initLiveVideo(roomInfo, roomName, isCreate, shareUrl, new ModuleProxy() {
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
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatRoomFragment(roomName);
                }
            }, 50);
        }
    }

    private void initRTSFragment(ChatRoomInfo roomInfo) {
        String roomId = roomInfo.getRoomId();
        fragments = new ArrayList<>();
        // Builds both pager pages from the same room info. Page 0 gets the room id as its session
        // with from "rts" and the teacher id. Page 1 gets room id + "1" with empty from and
        // teacher.
        rtsFragment = new ChatRoomRTSFragment();
        bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        bundle.putString("sessionId", roomId);
        bundle.putString("scheduleId", scheduleId);
        bundle.putString("from", "rts");
        bundle.putString("teacher", teacher);
        rtsFragment.setArguments(bundle);

        fragments.add(rtsFragment);

        rtsFragment1 = new ChatRoomRTSFragment();
        bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        // String concatenation, so a room id "100" gives the second session "1001", not 101. The
        // whiteboard switch and the "open" handler build the same name the same way.
        bundle.putString("sessionId", roomId + "1");
        bundle.putString("scheduleId", scheduleId);
        bundle.putString("from", "");
        bundle.putString("teacher", "");
        rtsFragment1.setArguments(bundle);

        fragments.add(rtsFragment1);

        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
        classViewPager.setAdapter(viewPagerAdapter);
        // Swiping is disabled, so pages change only through setCurrentItem calls in the
        // teacherWhitePaper handling.
        classViewPager.setNoScroll(true);
    }

    private void initWhiteRTSFragment(final ChatRoomInfo roomInfo) {
        rtsFragment1 = (ChatRoomRTSFragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment3);
        if (rtsFragment1 != null) {
            rtsFragment1.initRTSView(roomInfo.getRoomId() + "1", roomInfo);
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWhiteRTSFragment(roomInfo);
                }
            }, 50);
        }
    }

    /**
     * Only the account that created the room creates the RTS session before joining; everyone else
     * joins directly. A student normally takes the join path, because the creator is the teacher
     * account.
     */
    private void initRTSSession() {
        // 创建房间的 create
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    joinRTSSession();
                }

                @Override
                public void onFailed(int code) {
                    // A create failure with code 417 still goes on to join. Any other failure code
                    // is only logged, and no join is attempted.
                    if (code == 417) {
                        joinRTSSession();
                    }
                    LogUtil.d(TAG, "create rts session failed, code:" + code);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            joinRTSSession();
        }
    }

    private void joinRTSSession() {
        boolean recordRTS = Preferences.getRTSRecord();
        LogUtil.i(TAG, "rts record is open->" + recordRTS);
        // The record flag comes from Preferences. On success, the creator also marks RTS as open
        // in the member cache.
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), recordRTS, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                LogUtil.i(TAG, "rts extra:" + rtsData.getExtra());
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
            }
        });
        // Set right away, before the asynchronous join reports back, so sessionId points at the
        // room session even if the join fails.
        sessionId = roomInfo.getRoomId();
    }

    /**
     * Reacts to channel events on sessions registered through registerRTSObservers. Connect
     * results start board syncing, and user join and leave events keep the student roster updated
     * or close the class when the teacher leaves.
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {

        @Override
        public void onConnectResult(String channelName, RTSTunnelType tunnelType, long channelId, int elapsed, String extra) {
            // elapsed is treated as a result code. Anything other than 200 leaves the current
            // sessionId.
            if (elapsed != 200) { // 通道连接失败
                RTSManager2.getInstance().leaveSession(sessionId, null);
            } else {
                List<Transaction> list = new ArrayList<>(1);
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) { // 创建房间的人
                    // The creator's first connect clears its own board and sends one flip
                    // transaction to every participant (null recipient). Later reconnects only
                    // report a network change.
                    if (isFirstComing) {
                        isFirstComing = false;
                        list.add(new Transaction().makeClearSelfTransaction());
                        list.add(new Transaction().makeFlipTranscation("",0,0,1));
                        TransactionCenter.getInstance().sendToRemote(sessionId, null, list);
                    } else {
                        TransactionCenter.getInstance().onNetWorkChange(sessionId, true);
                    }
                } else { // 进来的人
                    // A joining student reports the network change, then sends a sync request
                    // addressed only to the creator account.
                    TransactionCenter.getInstance().onNetWorkChange(sessionId, false);
                    list.add(new Transaction().makeSyncRequestTransaction());
                    TransactionCenter.getInstance().sendToRemote(sessionId, roomInfo.getCreator(), list);
                }
            }
        }

        @Override
        public void onChannelEstablished(String channelName, RTSTunnelType tunnelType) {

        }

        @Override
        public void onError(String channelName, RTSTunnelType tunnelType, int elapsed) {

        }

        // Any account other than the creator is added to the roster and triggers a profile
        // refresh.
        @Override
        public void onUserJoin(String channelName, RTSTunnelType tunnelType, String account) {
            LogUtil.e(TAG, "On User Join, account:" + account);
            if (!account.equals(roomInfo.getCreator())) {
                updateStudentList(account, true);
            }
        }

        // When the creator leaves, the class closes through teacherLeft. Other leavers are removed
        // from the roster.
        @Override
        public void onUserLeave(String channelName, RTSTunnelType tunnelType, String account, int event) {
            LogUtil.e(TAG, "On User Leave, account:" + account);
            if (account.equals(roomInfo.getCreator())) {
                teacherLeft();
            } else {
                updateStudentList(account, false);
            }
        }

        // Losing the data tunnel leaves that channel; audio tunnel loss is not handled here.
        @Override
        public void onDisconnectServer(String channelName, RTSTunnelType tunnelType) {
            if (tunnelType == RTSTunnelType.DATA) {
                RTSManager2.getInstance().leaveSession(channelName, null);
            } else if (tunnelType == RTSTunnelType.AUDIO) {

            }
        }

        @Override
        public void onNetworkStatusChange(String channelName, RTSTunnelType tunnelType, int netStatus) {
            LogUtil.i(TAG, "network status:" + netStatus);
        }
    };

    /**
     * Turns raw tunnel bytes into commands. Lines starting with "15:" become BoardBean events;
     * everything else goes to TransactionCenter under the current sessionId.
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData RTSTunData) {
            LogUtil.i(TAG, "receive data");
            String content;
            try {
                // Decodes exactly getLength() bytes as UTF-8. If decoding fails, a placeholder
                // text takes its place and goes through the routing below.
                content = new String(RTSTunData.getData(), 0, RTSTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                content = "[parse bytes error]";
                e.printStackTrace();
            }
            // While isWriteOpenData is set (after newStudentJoin), lines starting with "9:" are
            // dropped. The first "15:join" line clears the flag and is still processed normally.
            if (isWriteOpenData) {
                if (content.startsWith("9:")) {
                    return;
                }else if (content.startsWith("15:join")) {
                    isWriteOpenData = false;
                }
            }
            if (content.startsWith("15:")) {
                // Cuts through the first colon, which is at index 2. For example, "15:handUp:a1&N"
                // becomes "handUp:a1&N". Later colons are kept, so command payloads may contain
                // colons.
                String trim = content.substring((content.indexOf(":") + 1), content.length());
                if (!TextUtils.isEmpty(trim)) {
                    BoardBean boardBean = new BoardBean();
                    boardBean.setContent(trim);
                    EventBus.getDefault().post(boardBean);
                }
            } else {
                // Board data follows sessionId, which is room id + "1" while the whiteboard page
                // is open.
                TransactionCenter.getInstance().onReceive(sessionId, RTSTunData.getAccount(), content);
            }
        }
    };


    public void setRoomInfo(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * 订阅者
     *
     * @param BoardBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boardData(BoardBean BoardBean) {
        // A ThreadMode.MAIN subscriber, so doSomething runs on the main thread even though the
        // tunnel observer posted the BoardBean from an SDK callback. Empty content is ignored.
        if (BoardBean != null) {
            final String trim = BoardBean.getContent();
            if (!TextUtils.isEmpty(trim)) {
                doSomething(trim);
            }
        }
    }

    private void getTeacher(MemberQueryType type) {
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, 0, 0, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result) {
                if (success) {
                    if (result == null || result.size() == 0) {
                        return;
                    }
                    if (isFirst) {
                        EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                        voiceImageView.setVisibility(View.VISIBLE);
                        isFirst = false;
                    }
                    String nick = result.get(0).getNick();
                    String avatar = result.get(0).getAvatar();
                    LoadImageUtils.loadCircleImage(ClassRoomActivity.this, avatar, teacherImageView);
                    teacherTextView.setText(nick);
                }
            }
        });
    }

    private void getMembers(MemberQueryType type) {
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, 0, 0, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result) {
                if (success) {
                    if (result == null || result.size() == 0) {
                        return;
                    }
                    studentList = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        StudentListBean studentListBean = new StudentListBean();
                        studentListBean.setAccount(result.get(i).getAccount());
                        studentListBean.setNick(result.get(i).getNick());
                        studentListBean.setAvatar(result.get(i).getAvatar());
                        studentList.add(studentListBean);
                    }
                    if (TextUtils.isEmpty(students)) {
                        studentRecycleAdapterClass.getMyResults().clear();
                        studentRecycleAdapterClass.getMyResults().addAll(studentList);
                        studentRecycleAdapterClass.notifyDataSetChanged();
                    } else {
                        getStudentVoiceState(students);
                    }
                }
            }
        });
    }

    private boolean isMyFirst = true;
    /**
     * Set by onPause and cleared by onResume. While it is set, remote play and pause commands
     * update the flags without clicking the player, and onResume applies the result.
     */
    private boolean isOnPause = false;

    /**
     * Set by the handing event and cleared by already. While set, a noHands event cannot reset the
     * hand button.
     */
    private boolean isHanding = false;

    /**
     * 状态及事件的处理
     *
     * @param trim
     */
    private void doSomething(final String trim) {


        // The dispatcher is a run of independent if-blocks, not an if/else chain, so every prefix
        // is tested in turn. A return inside any block ends the whole call, which also skips the
        // closeHandsTip post and all later blocks. Prefixes must differ exactly: "handsUp:" does
        // not match "handUp".
        if (trim.equals("newStudentJoin")) {
            // The whiteboard data gate in receiveDataObserver is armed only when isFirst has
            // already been cleared by teacher data or allActors.
            if (!isFirst) {
                isWriteOpenData = true;
                isFirst = false;
            }
        }

        if (trim.equals("isCan")) {
            isTeacherInStillIn = true;
        }

        // Posts teacherComeBack and closes the screen. Without a return, the remaining blocks
        // still test the same string, and the closeHandsTip event below is still posted.
        if (trim.equals("teacherComeBack")) {
            ToastUtils.showToastLong("当前网络不稳定，正在重新进入教室");
            EventBus.getDefault().post(new MyEvent("teacherComeBack"));
            finish();
        }

        // Expects "handsUp:<name>". For "handsUp:" alone, split drops the trailing empty field and
        // returns length 1, so the command is ignored. "handsUp:N" adds a raised-hand tip for N.
        if (trim.startsWith("handsUp:")) {
            String[] studentInfo = trim.split(":");
            if (studentInfo.length == 1) {
                return;
            }
            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + trim.split(":")[1] + "同学举手发言");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // Expects "handsDown:<account>:<name>". With fewer than three fields it returns. For
        // "handsDown:a1:N", the tip uses N, and the button resets when a1 is this account.
        if (trim.startsWith("handsDown:")) {
            String[] studentInfo = trim.split(":");
            if (studentInfo.length == 1) {
                return;
            } else if (studentInfo.length == 2) {
                return;
            }
            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + trim.split(":")[2] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            // Only the button's look is restored here; handState is left as it was.
            if (trim.split(":")[1].equals(DemoCache.getAccount())) {
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
            }
        }

        // Posted for every command that reaches this point, whatever its prefix.
        EventBus.getDefault().post(new MyEvent("closeHandsTip"));

        // "teacherWhitePaper:open" switches to the whiteboard page; any other value returns to
        // page 0 and the room id session. A command with nothing after the colon is ignored.
        if (trim.startsWith("teacherWhitePaper:")) {
            String[] shareWhiteBoard = trim.split(":");
            if (shareWhiteBoard.length == 1) {
                return;
            }
            if (shareWhiteBoard[1].equals("open")) {

                // The session switches at once, while the page change waits 1000 ms behind an
                // overlay animation. The overlay hides 500 ms after the page change, and
                // isWhiteBoard becomes true only when the page changes.
                if (!isWhiteBoard) {
                    sessionId = roomInfo.getRoomId() + "1";
                    Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.rts_in_anim);
                    animationView.setAnimation(animation);
                    animationView.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isWhiteBoard = true;
                            classViewPager.setCurrentItem(1, true);
                            rtsFragment1.initRTSView(roomInfo.getRoomId()+"1", roomInfo);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animationView.setVisibility(View.GONE);
                                }
                            }, 500);

                        }
                    }, 1000);

                }

            } else {
                // Closing switches back without an animation or delay.
                isWhiteBoard = false;
                sessionId = roomInfo.getRoomId();
                classViewPager.setCurrentItem(0, false);
            }
        }

        // Seeks the loaded clip to the teacher's position. Seconds arrive as a decimal and become
        // milliseconds, for example "currentTime:12.5" gives 12500. It is ignored when no clip is
        // loaded.
        if (trim.startsWith("currentTime:")) {
            if (!isVideo) {
                return;
            }
            String[] time = trim.split(":");
            if (time.length == 1) {
                return;
            }
            int currentTime = (int) (Double.valueOf(time[1]) * 1000);
            JCMediaManager.instance().mediaPlayer.seekTo(currentTime);
        }

        // Field 1 of "teacherVideo:" selects the action: "1" pauses, "2" plays, "3" closes, and
        // anything else is treated as a start payload for playVideo.
        if (trim.startsWith("teacherVideo:")) {
            String[] video = trim.split(":");
            if (video.length == 1) {
                return;
            }
            if (video[1].equals("1")) {//暂停
                isPlaying = false;
                // The start button toggles playback, so it is clicked only on a real change from
                // playing to stopped. In the background only the flags change, and onResume clicks
                // if isPlaying is still true.
                if (!isStop) {
                    isStop = true;
                    if (!isOnPause) {
                        try {
                            videoPlayerlayer.startButton.callOnClick();
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (video[1].equals("2")) {//播放
                isStop = false;
                if (!isPlaying) {
                    isPlaying = true;
                    if (!isOnPause) {
                        try {
                            videoPlayerlayer.startButton.callOnClick();
                        } catch (Exception e) {
                        }

                        // When playback starts, this student's speaking turn ends if handState is
                        // 2.
                        if (handState == 2) {
                            handDown();
                        }
                    }
                }
            } else if (video[1].equals("3")) {//关闭

                isStop = false;
                isPlaying = false;
                // Releasing the players and clearing saved progress for myUrl makes the next load
                // of that clip start from the beginning.
                JCVideoPlayer.releaseAllVideos();
                JCVideoPlayer.clearSavedProgress(ClassRoomActivity.this, myUrl);
                videoPlayerlayer.setVisibility(View.GONE);
                classView.setVisibility(View.GONE);
                isVideo = false;
            } else {
                if (!isVideo) {
                    isPlaying = true;
                    isVideo = true;
                    // The payload is taken after the first colon instead of from the split array,
                    // because a URL inside it contains colons of its own. It is handled only while
                    // no clip is loaded.
                    String substring = trim.substring((trim.indexOf(":") + 1), trim.length());
                    videoPlayerlayer.setVisibility(View.VISIBLE);
                    classView.setVisibility(View.VISIBLE);
                    playVideo(substring);
                    if (handState == 2) {
                        handDown();
                    }
                }
            }
        }

        if (trim.startsWith("teacherPractice:")) {
            String[] practice = trim.split(":");
            if (practice.length == 1) {
                return;
            }
            if (practice[1].equals("1")) {//打开
                if (handState == 2) {
                    handDown();
                }

                // Practice opens DryRunActivity with the schedule id, ending any speaking turn
                // first. Any value other than "1" posts PracticeClose instead.
                intent = new Intent(ClassRoomActivity.this, DryRunActivity.class);
                intent.putExtra("scheduleId", scheduleId);
                intent.putExtra("from", "DryRun");
                startActivity(intent);
            } else {//关闭
                EventBus.getDefault().post(new MyEvent("PracticeClose"));
            }
        }

        // Expects "allActors:<acc,acc,...>" listing accounts with open microphones, and also marks
        // the teacher as present for the watchdog. An empty list clears students and marks
        // everyone muted.
        if (trim.startsWith("allActors:")) {
            isFirst = false;
            isTeacherIn = true;

            String[] allStudent = trim.split(":");
            if (allStudent.length == 1 || TextUtils.isEmpty(allStudent[1])) {
                students = "";
                if (studentList == null || studentList.size() == 0) {
                    return;
                }
                for (int i = 0; i < studentList.size(); i++) {
                    studentList.get(i).setVoice(false);
                }
                studentRecycleAdapterClass.getMyResults().clear();
                studentRecycleAdapterClass.getMyResults().addAll(studentList);
                studentRecycleAdapterClass.notifyDataSetChanged();
                return;
            }
            // For example, "allActors:a1,a2" stores "a1,a2". All students are muted first, then
            // getStudentVoiceState moves a1 and a2 to the front with voice on.
            students = allStudent[1];

            if (studentList == null || studentList.size() == 0) {
                return;
            }
            for (int i = 0; i < studentList.size(); i++) {
                studentList.get(i).setVoice(false);
            }
            getStudentVoiceState(students);
        }

        // 教室拼参与者
        if (trim.startsWith("member")) {
            // Takes everything after the first colon. With no colon, indexOf gives -1, so the
            // whole command is kept. This pattern repeats in the blocks below.
            String members = trim.substring((trim.indexOf(":") + 1), trim.length());
            isTeacherIn = true;
            if (!TextUtils.isEmpty(members)) {

                studentList = new ArrayList<>();

                // Entries are split on '|' and fields on '&': index 0 is the account, 1 the nick,
                // 3 the avatar, and index 2 is skipped. For example, "member:a1&N&9&u" gives one
                // student, a1 named N with avatar u.
                if (members.contains("|")) {
                    String[] member = members.split("\\|");

                    for (int i = 0; i < member.length; i++) {
                        String[] studentFullInfo = member[i].split("&");

                        StudentListBean studentListBean = new StudentListBean();
                        studentListBean.setAccount(studentFullInfo[0]);
                        studentListBean.setNick(studentFullInfo[1]);
                        studentListBean.setAvatar(studentFullInfo[3]);
                        studentList.add(studentListBean);
                    }

                } else {
                    String[] studentInfo = members.split("&");
                    StudentListBean studentListBean = new StudentListBean();
                    studentListBean.setAccount(studentInfo[0]);
                    studentListBean.setNick(studentInfo[1]);
                    studentListBean.setAvatar(studentInfo[3]);
                    studentList.add(studentListBean);
                }

                // The new list replaces studentList wholesale. Open microphones are reapplied when
                // students is set.
                if (TextUtils.isEmpty(students)) {
                    studentRecycleAdapterClass.getMyResults().clear();
                    studentRecycleAdapterClass.getMyResults().addAll(studentList);
                    studentRecycleAdapterClass.notifyDataSetChanged();
                } else {
                    getStudentVoiceState(students);
                }
            }
        }

        // 开启学生麦
        if (trim.startsWith("handAgree")) {
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }
            String[] split = trim1.split("&");
            // Only a handAgree naming this account opens the microphone and enters handState 2
            // with the end-dialog button.
            if (split[0].equals(MyApp.getAccount())) {
                EventBus.getDefault().post(new MyEvent("openStudentAudio"));
                handsImageView.setImageResource(R.mipmap.btn_over);
                handsTextView.setText("结束对话");
                handState = 2;
            }
        }

        // 手上
        if (trim.startsWith("handUp")) {
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }
            String[] split = trim1.split("&");

            // Other students' raises add a tip. This account's own raise is skipped because
            // onViewClicked already added it.
            if (!split[0].equals(MyApp.getAccount())) {

                phoneScrollView.clearAnimation();
                phoneScrollView.setVisibility(View.VISIBLE);

                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + split[1] + "同学举手发言");
                tipBean.setSysTime(MyUtils.nowTime());
                tipBeanList.add(tipBean);

                String content = "";
                for (int i = 0; i < tipBeanList.size(); i++) {
                    content = content.concat(tipBeanList.get(i).getTips());
                }
                joinTextView.setText(content);
                phoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }

        //放手
        if (trim.startsWith("handDown")) {
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }
            String[] split = trim1.split("&");

            // A handDown naming this account resets the button, closes the microphone and returns
            // to state 0. The finished-speaking tip below is added for any account, using field 1
            // as the name.
            if (split[0].equals(MyApp.getAccount())) {
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
                EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
                handState = 0;
            }

            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + split[1] + "同学发言完毕");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // 学生进入了课堂
        if (trim.startsWith("join")) {
            // Matches the sendMyRemote format once "15:" is stripped. For example,
            // "join:a1&N&9&u&Android" splits so that index 1, N, is the name in the tip.
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }
            String[] split = trim1.split("&");

            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + split[1] + "同学进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // Needs some text after the colon. teacherLeft then closes the class after two seconds.
        if (trim.startsWith("teacherLeft")) {
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }
            teacherLeft();
        }

        // 有老师进入了课堂
        if (trim.startsWith("teacherName")) {
            // Everything after the first colon is used as the teacher's display name in the tip.
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }

            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + trim1 + "老师进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // 学生离开了课堂
        if (trim.startsWith("studentName")) {
            // Everything after the first colon is used as the leaving student's name in the tip.
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }

            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + trim1 + "同学离开了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        // Needs some text after the colon. It then tears down the session and observers, tells
        // other screens through teacherLeave, and finishes.
        if (trim.startsWith("classOver")) {
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {
                return;
            }

            ToastUtils.showToastShort("课程已结束，课堂即将关闭！");
            endSession();
            registerObservers(false);
            if (!TextUtils.isEmpty(sessionName)) {
                registerRTSObservers(sessionName, false);
            }
            EventBus.getDefault().post(new MyEvent("teacherLeave"));

            finish();
        }

        // Expects the roster in the member format. If the roster is empty, or no entry's first '&'
        // field equals this account, this student sends its join line again.
        if (trim.startsWith("update")) {
            String trim1 = trim.substring((trim.indexOf(":") + 1), trim.length());
            if (TextUtils.isEmpty(trim1)) {

                sendMyRemote();

                return;
            }

            boolean isHaveMyID = false;

            if (trim1.contains("|")) {
                String[] member = trim1.split("\\|");

                for (int i = 0; i < member.length; i++) {
                    String[] studentFullInfo = member[i].split("&");

                    if (TextUtils.equals(MyApp.getAccount(), studentFullInfo[0])) {
                        isHaveMyID = true;
                        break;
                    }
                }

            } else {
                String[] studentInfo = trim1.split("&");

                if(TextUtils.equals(MyApp.getAccount(), studentInfo[0])){
                    isHaveMyID = true;
                }

            }

            if (!isHaveMyID) {

                sendMyRemote();

            }
        }

    }

    /**
     * Sends "15:handDown:<account>&<name>" on the room id session, which matches the handDown
     * handler's split. It also resets the button, closes the microphone and sets handState to 0.
     */
    private void handDown() {
        TransactionCenter.getInstance().sendMyRemote(roomId, null, "15:handDown:" + MyApp.getAccount() + "&" + MyApp.getName());
        handsImageView.setImageResource(R.mipmap.btn_hand);
        handsTextView.setText("举手");
        EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
        handState = 0;
    }

    /**
     * Reached from an RTS user-leave event, the teacherLeft command and a creator member exit. It
     * shows a toast, then a worker thread waits 2000 ms before tearing down and finishing.
     */
    private void teacherLeft() {

        ToastUtils.showToastShort("老师离开了课堂，课堂即将关闭！");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    endSession();
                    registerObservers(false);
                    if (!TextUtils.isEmpty(sessionName)) {
                        LogUtil.i(TAG, "unregister rts observers");
                        registerRTSObservers(sessionName, false);
                    }
                    if (fragment != null) {
                        fragment.onKickOut();
                    }
                    EventBus.getDefault().post(new MyEvent("teacherLeave"));

                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Moves each listed account to the front of studentList as a copy with voice on, then pushes
     * the list to the adapter. An empty argument does nothing.
     */
    private void getStudentVoiceState(String students) {
        if (TextUtils.isEmpty(students)) {
            return;
        }

        // 多个学生
        if (students.contains(",")) {
            // Accounts are processed in order, so the last listed ends up first. Example: [a,b,c]
            // with "b,c" becomes [b*,a,c] after b, then [c*,b*,a] after c.
            String[] multiStudent = students.split(",");
            for (int i = 0; i < multiStudent.length; i++) {
                for (int j = 0; j < studentList.size(); j++) {
                    if (studentList.get(j).getAccount().equals(multiStudent[i])) {
                        StudentListBean studentListBean = new StudentListBean();
                        studentListBean.setAccount(studentList.get(j).getAccount());
                        studentListBean.setAvatar(studentList.get(j).getAvatar());
                        studentListBean.setNick(studentList.get(j).getNick());
                        studentListBean.setVoice(true);
                        // After remove(j) and add(0), the items that were before j shift up one
                        // place, so the loop goes on from j+1 without revisiting the moved entry.
                        studentList.remove(j);
                        studentList.add(0, studentListBean);
                    }
                }
            }

            studentRecycleAdapterClass.getMyResults().clear();
            studentRecycleAdapterClass.getMyResults().addAll(studentList);
            studentRecycleAdapterClass.notifyDataSetChanged();

        } else { // 只有一个学生

            // The single-account branch matches the whole students string against each account.
            // For example, [a,b,c] with "c" becomes [c*,a,b].
            for (int i = 0; i < studentList.size(); i++) {

                if (studentList.get(i).getAccount().equals(students)) {
                    StudentListBean studentListBean = new StudentListBean();
                    studentListBean.setAccount(studentList.get(i).getAccount());
                    studentListBean.setAvatar(studentList.get(i).getAvatar());
                    studentListBean.setNick(studentList.get(i).getNick());
                    studentListBean.setVoice(true);
                    studentList.remove(i);
                    studentList.add(0, studentListBean);
                }
            }

            studentRecycleAdapterClass.getMyResults().clear();
            studentRecycleAdapterClass.getMyResults().addAll(studentList);
            studentRecycleAdapterClass.notifyDataSetChanged();
        }
    }

    @Override
    public void onKickOutSuccess(String account) {

    }

    @Override
    public void onUserLeave(String account) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> data) {

    }

    /**
     * Keeps the screen on while visible and hides the player's start button through static flags.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isOnPause = false;
        JCVideoPlayerStandard.isShowStartButton = false;
        JCVideoPlayer.isShowStartButton = false;

        // The start button toggles playback, so a clip that the remote state still marks as
        // playing is resumed here after onPause paused it.
        if (isVideo && isPlaying) {
            try {
                videoPlayerlayer.startButton.callOnClick();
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

        // This click pauses the clip but leaves isPlaying true, so onResume knows to resume it.
        if (isVideo && isPlaying) {
            try {
                videoPlayerlayer.startButton.callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Leaves sessionName, which registerRTSObservers set to the room id session. The result is
     * only logged.
     */
    private void endSession() {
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

    /**
     * These VideoListener callbacks forward to the chat fragment when it exists.
     */
    @Override
    public void onVideoOn(String videoSrcAccount) {
        if (fragment != null) {
            fragment.onVideoOn(videoSrcAccount);
        }
    }

    @Override
    public void onVideoOff(String videoSrcAccount) {
        if (fragment != null) {
            fragment.onVideoOff(videoSrcAccount);
        }
    }

    @Override
    public void onTabChange(boolean open) {
        if (fragment != null) {
            fragment.onTabChange(open);
        }
    }

    /**
     * Looks up rtsFragment by layout id only when the field is null, then forwards the accept
     * confirmation to it.
     */
    @Override
    public void onAcceptConfirm() {
        if (rtsFragment == null) {
            rtsFragment = (ChatRoomRTSFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);
        }
        if (rtsFragment != null) {
            rtsFragment.onAcceptConfirm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandsUp(StudentBean event) {
        if (event != null) {
            event.getState().equals("onHandsUp");
        }
    }

    /**
     * 0 before raising, 1 after handUp was sent, 2 after handAgree named this account.
     * onViewClicked picks its action from this value.
     */
    private int handState = 0;

    /**
     * 调整举手样式
     *
     * @param myEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHands(HandsEvent myEvent) {
        // HandsEvent values change only the button's look and isHanding; handState is untouched,
        // so the next tap in onViewClicked still follows its current value.
        if (myEvent != null) {
            if (myEvent.getMsg().equals("noHands")) {
                if (!isHanding) {
                    handsImageView.setImageResource(R.mipmap.btn_hand);
                    handsTextView.setText("举手");
                }
            } else if (myEvent.getMsg().equals("handing")) {

                // The tip uses the name from DemoCache's user info, while other own-tip paths use
                // MyApp.getName().
                isHanding = true;

                String name = DemoCache.getUserInfo().getName();

                handsImageView.setImageResource(R.mipmap.btn_hand_waite);
                handsTextView.setText("取消举手");

                phoneScrollView.clearAnimation();
                phoneScrollView.setVisibility(View.VISIBLE);

                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + name + "同学举手发言");
                tipBean.setSysTime(MyUtils.nowTime());
                tipBeanList.add(tipBean);

                String content = "";
                for (int i = 0; i < tipBeanList.size(); i++) {
                    content = content.concat(tipBeanList.get(i).getTips());
                }
                joinTextView.setText(content);
                phoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            } else if (myEvent.getMsg().equals("already")) {
                isHanding = false;
                handsImageView.setImageResource(R.mipmap.btn_over);
                handsTextView.setText("结束对话");

            } else if (myEvent.getMsg().equals("noHandsUp")) {
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
            }
        }
    }

    /**
     * Holds the last clip source chosen by playVideo. Close and onDestroy use it to clear saved
     * progress.
     */
    private String myUrl;

    /**
     * The payload is comma-separated. Field 1 is "1" for video and anything else for voice, field
     * 2 is the courseware id, and field 3 is the remote URL. For example, "0,1,42,<url>" looks up
     * "42video" in the GreenDao cache and plays the cached file if it exists on disk, otherwise
     * <url>.
     */
    private void playVideo(String trim) {
        String[] videoOrVoiceInfo = trim.split(",");
        myUrl = videoOrVoiceInfo[3];
        // Both branches fall back to the remote URL when there is no cache record, the record has
        // no path, or the file is missing. myUrl can still hold the missing cached path
        // afterwards.
        if (videoOrVoiceInfo[1].equals("1")) {
            CoursewareBean coursewareBeanServer = GreenDaoUtils.getSingleTon().queryCourseware(videoOrVoiceInfo[2] + "video");
            if (coursewareBeanServer != null) {
                myUrl = coursewareBeanServer.getCoursewarePath();
                if (myUrl == null) {
                    videoPlayerlayer.setUp(videoOrVoiceInfo[3], JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                } else {
                    /**
                     * true表示文件存在，反之，false
                     */

                    boolean exists = new File(myUrl).exists();
                    if (exists) {
                        videoPlayerlayer.setUp(myUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    } else {
                        videoPlayerlayer.setUp(videoOrVoiceInfo[3], JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    }

                }
            } else {
                videoPlayerlayer.setUp(videoOrVoiceInfo[3], JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            }

        } else {
            CoursewareBean coursewareBeanServer = GreenDaoUtils.getSingleTon().queryCourseware(videoOrVoiceInfo[2] + "voice");
            if (coursewareBeanServer != null) {
                myUrl = coursewareBeanServer.getCoursewarePath();
                if (myUrl == null) {
                    videoPlayerlayer.setUp(videoOrVoiceInfo[3], JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                } else {
                    /**
                     * true表示文件存在，反之，false
                     */

                    boolean exists = new File(myUrl).exists();
                    if (exists) {
                        videoPlayerlayer.setUp(myUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    } else {
                        videoPlayerlayer.setUp(videoOrVoiceInfo[3], JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    }
                }
            } else {
                videoPlayerlayer.setUp(videoOrVoiceInfo[3], JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            }
        }
        try {
            videoPlayerlayer.startButton.callOnClick();
        } catch (Exception e) {
        }
        // The initial click starts playback. The progress bar is disabled, so position changes
        // come only from the teacher's currentTime commands.
        videoPlayerlayer.progressBar.setEnabled(false);
    }

    /**
     * Pages arrive 1-based and the adapter is 0-based. For example, page 3 highlights and scrolls
     * to position 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePPT(PageBean myEvent) {
        if (myEvent != null) {
            recycleAdapterClass.goPage(myEvent.getPage() - 1);
            phoneRecyclerView.smoothScrollToPosition(myEvent.getPage() - 1);
        }
    }

    /**
     * finishPractice, StudentJoin and closeClassLoading all subscribe to MyEvent, so EventBus
     * hands every MyEvent to each of them, and each one filters by message. This one reports
     * practice completion on the room id session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPractice(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("finishPractice")) {
                TransactionCenter.getInstance().sendMyRemote(roomId, null, "15:finishPractice:" + DemoCache.getUserInfo().getName() + "完成了练习");
            }
        }
    }

    /**
     * Handles the event sendMyRemote posts. It adds this student's own join tip, because the join
     * handler shows the tip only when the line comes back as data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StudentJoin(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("StudentJoin")) {
                phoneScrollView.setVisibility(View.VISIBLE);

                TipBean tipBean = new TipBean();
                tipBean.setTips("\n" + MyApp.getName() + "同学进入了课堂");
                tipBean.setSysTime(MyUtils.nowTime());
                tipBeanList.add(tipBean);

                String content = "";
                for (int i = 0; i < tipBeanList.size(); i++) {
                    content = content.concat(tipBeanList.get(i).getTips());
                }
                joinTextView.setText(content);
                phoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * Ends the screenshot wait that onViewClicked began, making the button visible and clickable
     * again and stopping the loading animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeClassLoading(MyEvent myEvent) {
        if (myEvent != null) {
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

    /**
     * Clears the in-room flag, then repeats the session and observer teardown that the exit
     * dialogs also run. Other cleanup steps follow below.
     */
    @Override
    protected void onDestroy() {
        MyApp.isEnterRoom = false;
        endSession();
        registerObservers(false);
        if (!TextUtils.isEmpty(sessionName)) {
            LogUtil.i(TAG, "unregister rts observers");
            registerRTSObservers(sessionName, false);
        }
        if (fragment != null) {
            fragment.onKickOut();
        }
        // Posted before unregistering, so this activity's own MyEvent subscribers still see it,
        // and each one ignores this message.
        EventBus.getDefault().post(new MyEvent("updateDirect"));

        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Stops the pruning thread within about one tick.
        isOver = true;

        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(ClassRoomActivity.this, myUrl);
        // Only the most recent profile request can be cancelled, because each updateStudentList
        // call replaces netUtils.
        if (netUtils != null) {
            netUtils.cancel();
        }

        super.onDestroy();
    }

    /**
     * Stores the session name as a side effect, so endSession and later unregister calls use the
     * last session passed here. The same flag registers or unregisters both the channel-state and
     * data observers.
     */
    private void registerRTSObservers(String sessionName, boolean register) {
        this.sessionName = sessionName;
        RTSManager2.getInstance().observeChannelState(sessionName, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(sessionName, receiveDataObserver, register);
    }

    /**
     * Registers or unregisters all five chat room and auth observers together with the same flag.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(roomMemberChangedObserver, register);
        ChatRoomMemberCache.getInstance().registerRoomMsgObserver(roomMsgObserver, register);
    }

    /**
     * Maps chat room link status to toasts and the fragment's online state. An UNLOGIN status with
     * enter error 13002 exits the room and kicks the fragment instead of only marking it offline.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            if (status.status == StatusCode.CONNECTING) {
                ToastUtils.showToastShort("连接中");
            } else if (status.status == StatusCode.UNLOGIN) {
                // 13002：聊天室连接状态异常
                if (NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId) == 13002) {
                    ToastUtils.showToastShort("聊天室连接状态异常");
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    if (fragment != null) {
                        fragment.onKickOut();
                    }
                } else {
                    ToastUtils.showToastShort(R.string.nim_status_unlogin);
                    if (fragment != null) {
                        fragment.onOnlineStatusChanged(false);
                    }
                }
            } else if (status.status == StatusCode.LOGINED) {
                if (fragment != null) {
                    fragment.onOnlineStatusChanged(true);
                }
            } else if (!status.status.wontAutoLogin() && status.status == StatusCode.NET_BROKEN) {
                ToastUtils.showToastShort(R.string.net_broken);
                if (fragment != null) {
                    fragment.onOnlineStatusChanged(false);
                }
            }
            LogUtil.i(TAG, "Chat Room Online Status:" + status.status.name());
        }
    };

    /**
     * Shows a toast for the kick reason and then kicks the chat fragment. For an invalid room, the
     * toast is skipped when this account is the creator.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                if (!roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    ToastUtils.showToastShort(R.string.meeting_closed);
                }
            } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                ToastUtils.showToastShort(R.string.kick_out_by_master);
            } else {
                ToastUtils.showToastShort("被踢出聊天室，reason:" + chatRoomKickOutEvent.getReason());
            }
            if (fragment != null) {
                fragment.onKickOut();
            }
        }
    };

    /**
     * When the login status will not recover by itself, this exits the chat room and kicks the
     * fragment.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status.wontAutoLogin()) {
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                if (fragment != null) {
                    fragment.onKickOut();
                }
            }
        }
    };

    /**
     * Turns member changes into join and leave tips, with MemberType.CREATOR deciding teacher or
     * student wording. Non-creators are added to or removed from the roster through
     * updateStudentList.
     */
    ChatRoomMemberCache.RoomMemberChangedObserver roomMemberChangedObserver = new ChatRoomMemberCache.RoomMemberChangedObserver() {

        @Override
        public void onRoomMemberIn(ChatRoomMember member) {

            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + member.getNick() + (member.getMemberType() == MemberType.CREATOR ? "老师" : "同学") + "进入了课堂");
            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            if (member.getMemberType() != MemberType.CREATOR) {
                updateStudentList(member.getAccount(), true);
            }
        }

        @Override
        public void onRoomMemberExit(final ChatRoomMember member) {

            phoneScrollView.clearAnimation();
            phoneScrollView.setVisibility(View.VISIBLE);

            TipBean tipBean = new TipBean();
            tipBean.setTips("\n" + member.getNick() + (member.getMemberType() == MemberType.CREATOR ? "老师" : "同学") + "离开了课堂");

            tipBean.setSysTime(MyUtils.nowTime());
            tipBeanList.add(tipBean);

            String content = "";
            for (int i = 0; i < tipBeanList.size(); i++) {
                content = content.concat(tipBeanList.get(i).getTips());
            }
            joinTextView.setText(content);
            phoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    phoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            if (member.getMemberType() != MemberType.CREATOR) {
                updateStudentList(member.getAccount(), false);
            }

            // A creator exit closes the class. teacherLeft starts its own delayed worker, so this
            // outer thread only hands off to it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (member.getMemberType() == MemberType.CREATOR) {
                        teacherLeft();
                    }
                }
            }).start();
        }

    };

    /**
     * Accounts sent to the profile service. add does not check for an existing entry, and remove
     * drops only the first match.
     */
    private List<String> members = new ArrayList<>();
    NetUtils<BaseListModel<StudentListBean>> netUtils;

    /**
     * 更新学生列表（形象的说，往一个篮子里扔和拿鸡蛋）
     *
     * @param account 账号
     * @param loginIn 登陆还是退出（添加还是移除）
     */
    private void updateStudentList(String account, boolean loginIn) {

        // When the roster has as many entries as members, members is rebuilt from the roster's
        // accounts before the add or remove, so it follows any list that replaced it since.
        if (members == null) { // 为空时创建一个集合
            members = new ArrayList<>();
        } else { // 判断list集合是否需要改变
            if (studentList != null && studentList.size() == members.size()) {
                members.clear();
                for (StudentListBean student : studentList) {
                    members.add(student.getAccount());
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        // For example, members [a1] plus join a2 gives "a1,a2," and dropping the last character
        // sends "a1,a2".
        if (loginIn) {// 对集合进行更新操作
            members.add(account);
        } else {
            members.remove(account);
        }

        for (String student : members) {
            sb.append(student);
            sb.append(",");
        }
        netUtils = new NetUtils<>(this, false);
        showDialog();
        // The response callback hides the dialog and, when the result is accepted, rebuilds
        // studentList from each item's accid, name and avatar.
        netUtils.enqueue(NetworkRequest.getInstance().userInofs(sb.toString().substring(0, sb.length() - 1)), new ResponseCallBack<BaseListModel<StudentListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<StudentListBean> response) {
                hideDialog();
                // A null response, an api_code other than "0", or a finishing activity leaves the
                // roster unchanged.
                if (response == null || !TextUtils.equals(response.api_code, "0") || isFinishing()) {
                    return;
                }
                List<StudentListBean> futureStudentList = response.getList();
                // 返回的数目与当前集合不一致时不更新
                if (futureStudentList == null || futureStudentList.size() != members.size()) {
                    return;
                }
                if (studentList == null) {
                    studentList = new ArrayList<>();
                } else {
                    studentList.clear();
                }
                for (int i = 0; i < futureStudentList.size(); i++) {
                    StudentListBean student = new StudentListBean();
                    student.setAccount(futureStudentList.get(i).accid);
                    student.setNick(futureStudentList.get(i).name);
                    student.setAvatar(futureStudentList.get(i).getAvatar());
                    studentList.add(student);
                }
                // Open microphones from the last allActors command are reapplied to the new list.
                if (TextUtils.isEmpty(students)) {
                    studentRecycleAdapterClass.getMyResults().clear();
                    studentRecycleAdapterClass.getMyResults().addAll(studentList);
                    studentRecycleAdapterClass.notifyDataSetChanged();
                } else {
                    getStudentVoiceState(students);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
            }
        });
    }

    ChatRoomMemberCache.RoomMsgObserver roomMsgObserver = new ChatRoomMemberCache.RoomMsgObserver() {
        @Override
        public void onMsgIncoming(List<ChatRoomMessage> messages) {
            for (int i = 0; i < messages.size(); i++) {
                long time = messages.get(i).getTime();
                String fromAccount = messages.get(i).getFromAccount();
                String fromNick = messages.get(i).getFromNick();
                String uuid = messages.get(i).getUuid();
            }

            List<ChatRoomMessage> chatRoomMessages = new ArrayList<ChatRoomMessage>();
            for (ChatRoomMessage temp : messages) {
                if (chatRoomMessages.size() == 0) {
                    chatRoomMessages.add(temp);
                } else {
                    boolean have = false;
                    for (ChatRoomMessage temp1 : chatRoomMessages) {
                        if (temp.getUuid().equals(temp1.getUuid())) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        chatRoomMessages.add(temp);
                    }
                }

            }

        }
    };

    /**
     * True once the whiteboard page is shown. It decides which screenshot event the screenshot
     * button posts.
     */
    private boolean isWhiteBoard = false;
    /**
     * Set by allActors or member commands and read by the six-second watchdog started in
     * achieveProgress.
     */
    private boolean isTeacherIn = false;
    private boolean isTeacherInStillIn = true;
    /**
     * Armed by newStudentJoin and cleared by the next "15:join" line. While armed,
     * receiveDataObserver drops "9:" lines.
     */
    private boolean isWriteOpenData = false;
    private boolean isWriteBoardData = false;

    private AnimationDrawable animationDrawable;
    private CountDownTimer countDownTimer;
    private CountDownTimer mCountDownTimer;

    /**
     * Registered through JCVideoPlayer.setJcUserAction in achieveProgress. It logs each player
     * action with its URL and screen.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserActionStandard.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                // When a clip finishes on its own, the players are released and isVideo and
                // isPlaying are cleared, so the next teacherVideo start payload loads a new clip.
                case JCUserActionStandard.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    JCVideoPlayer.releaseAllVideos();
                    isVideo = false;
                    isPlaying = false;
                    break;
                case JCUserActionStandard.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }

        @Override
        public void onProgress(int progress, int secProgress) {
        }
    }

}
