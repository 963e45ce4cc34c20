/*
 * Runs the student side of a live class: it reads room, teacher and courseware details from the
 * launching Intent, puts two whiteboard fragments in a non-swipeable pager, joins the RTS session
 * for the room and observes its channel state and incoming tunnel data. Data starting with "15:"
 * is reposted on EventBus as a BoardBean. boardData then hands it to doOrder on the main thread,
 * whose text commands drive hand raising, video playback, the whiteboard page, the student strip
 * and the end of class. All other data goes to TransactionCenter as drawing data, and outgoing
 * commands are sent with TransactionCenter.sendMyRemote. Short TipBean notices feed a scrolling
 * text and are pruned by a one-second timer, and an eight-second check closes the room if the
 * teacher has not joined. onDestroy leaves the session, unregisters the observers and EventBus,
 * stops the timer and releases the player.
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
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.observers.DisposableObserver;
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
 * 学生上课界面
 */
@Deprecated
public class ClassRoomActivity3 extends NewTActivity implements VideoListener {
    private static final String TAG = "ClassRoomActivity3";
    /**
     * Assigned only in initChatRoomFragment; every caller null-checks it before forwarding video,
     * tab or kick-out calls, so those calls do nothing while it is unset.
     */
    private ChatRoomFragment2 mChatRoomFragment;
    /**
     * The first fragment is pager page 0 and works on the room id; the second is page 1 and works
     * on the room id with "1" appended, the id that the teacherWhitePaper open command switches
     * sessionId to.
     */
    private ChatRoomRTSFragment2 mFirstRTSFragment, mSecondRTSFragment;

    /**
     * Runs the user-info request in updateStudentList; onDestroy cancels it so a late response
     * does not touch views that are gone.
     */
    private NetUtils<BaseListModel<StudentListBean>> mNetWorkHelper;

    /**
     * Backs the horizontal student strip; every update clears it with cleanData and refills it
     * from mStudentList, never with partial changes.
     */
    private ClassStudentRecycleAdapter mStudentClassAdapter;

    /**
     * Stays null until a member command or the first successful user-info response fills it;
     * switchStudentVoiceState reorders it in place so students with voice come first.
     */
    private List<StudentListBean> mStudentList;

    /**
     * Read only when this account is the room creator: the first successful connect sends the
     * clear and flip transactions, and every later connect reports a network change instead.
     */
    private boolean isFirstComing = true;
    /**
     * sessionId holds either roomId or roomId plus "1" depending on the whiteboard page, and
     * TransactionCenter.onReceive uses it; roomId always stays the id from the Intent and is the
     * target of every sendMyRemote.
     */
    private String sessionId, roomId;
    /**
     * Built by createChatRoomInfo with the teacher account as creator, so every "is creator" check
     * compares the current account with the teacher.
     */
    private ChatRoomInfo roomInfo;
    /**
     * The loading animation started by screenCapture and stopped by closeClassLoading; it stays
     * null until the first capture, hence the null check when stopping.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Shared by the exit prompt and the end-talk prompt; each show replaces the reference, and
     * each click listener dismisses whichever dialog the field holds at that moment.
     */
    private PromptDialog mPromptDialog;
    //消息主类
    private MyHandler mHandler;
    //更新教室提示消息
    private static final int MSG_SCROLL_TIPS = 134;
    //查询教室失败
    private static final int MSG_QUERY_CLASS_FAIL = 148;
    //进入教室所需参数
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    /**
     * Extra keys written by start and read back by createChatRoomInfo; both sides must use the
     * same constants or the reads return null or false.
     */
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String KEY_PPTS = "ppts";
    private static final String SCHEDULE_ID = "SCHEDULE";
    private static final String TEACHER_ID = "TEACHER";
    private static final String CLASS_NAME = "CLASS_NAME";
    private static final String TEACHER_ACCOUNT = "TEACHER_ACCOUNT";
    private static final String TEACHER_NAME = "TEACHER_NAME";
    private static final String TEACHER_AVATAR = "TEACHER_AVATAR";
    /**
     * Passed to both RTS fragments and to the practice screen opened by the teacherPractice
     * command.
     */
    private String scheduleId;
    /**
     * Read from the Intent and used only as an argument to the chat fragment setup.
     */
    private boolean roleMode;
    /**
     * Set on every registerRTSObservers call, including unregistering; endSession leaves this id,
     * which stays at the room id because the whiteboard switch changes sessionId but not this
     * field.
     */
    private String sessionName;
    /**
     * Holds the remote URL or the local courseware path chosen by playVideo; used as the key when
     * clearing the player's saved progress on stop and on destroy.
     */
    private String videoUrl;
    //教室提示消息
    private List<TipBean> mTipBeans = new ArrayList<>();
    /**
     * Accounts sent to the user-info request; updateStudentList rebuilds it from mStudentList
     * whenever both lists have the same size and then adds or removes one account.
     */
    private List<String> members = new ArrayList<>();
    //初始时哪些学生拥有话筒标记
    private String students = "";
    //举手状态
    private boolean isHanding = false;
    //是否退出教室
    private boolean isOver = false;
    /**
     * Video flags driven by teacherVideo commands: isVideo means a clip is loaded, isPlaying means
     * it should be running, isStop means a pause was already applied. onPause and onResume read
     * isPlaying to pause and resume.
     */
    private boolean isVideo = false, isStop = false, isPlaying = false;
    //是否有老师进入课堂标记
    private boolean isTeacherIn = false;
    //是否是第一次进入老师远程指令标记
    private boolean isFirst = true;
    //当前按钮状态
    private int handState = 0;
    //当前是否是白板模式
    private boolean isWhiteBoard = false;
    /**
     * While true, teacherVideo play and pause commands still update the flags but do not click the
     * player, so onResume can resume from the flags alone.
     */
    private boolean isOnPause = false;
    /**
     * The one-second tip-pruning subscription from flash_work, disposed in onDestroy.
     */
    private Disposable mFlashDisposable;

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.class_View)
    View classView;
    @BindView(R.id.animation_View)
    View animationView;
    @BindView(R.id.teacher_ImageView)
    ImageView teacherImageView;
    @BindView(R.id.teacher_TextView)
    TextView teacherTextView;
    @BindView(R.id.student_RecyclerView)
    RecyclerView mStudentRecyclerView;
    @BindView(R.id.join_TextView)
    TextView mScrollTipsText;
    @BindView(R.id.phone_RecyclerView)
    RecyclerView mPhoneRecyclerView;
    @BindView(R.id.phone_ScrollView)
    ScrollView mPhoneScrollView;
    /**
     * Pager with the two RTS fragments; swiping is turned off, so only the teacherWhitePaper
     * command changes the page.
     */
    @BindView(R.id.class_ViewPager)
    NoScrollViewPager mViewPager;
    /**
     * screenCapture hides this button and shows the two loading views in its place until a
     * closeClassLoading event restores it.
     */
    @BindView(R.id.screenshot_ImageView)
    ImageView screenshotImageView;
    @BindView(R.id.loading_ImageView)
    ImageView loadingImageView;
    @BindView(R.id.loading_ImageView_BG)
    ImageView loadingImageViewBG;
    /**
     * The hand button's image and text mirror handState: raise hand at 0, cancel raise at 1, end
     * talk at 2.
     */
    @BindView(R.id.hands_ImageView)
    ImageView handsImageView;
    @BindView(R.id.hands_TextView)
    TextView handsTextView;
    /**
     * Its visibility doubles as the teacher-audio state: switchVoice reads it to decide whether to
     * post the close or the open event.
     */
    @BindView(R.id.voice_ImageView)
    ImageView voiceImageView;

    /**
     * Holds the courseware pages from the Intent; updatePPT moves its current page and scrolls the
     * list to match.
     */
    private RecycleAdapterClass mClassAdapter;

    /**
     * 是否写入开始上课指令
     */
    private boolean isWriteOpenData = false;

    /**
     * Clicking the player's start button toggles play and pause, so onPause and onResume each
     * click it once while a clip is loaded and isPlaying is true, pausing and resuming the same
     * playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOnPause = false;
        // These are static flags on the player classes, so they affect every player instance in
        // the process, not only this screen's.
        JCVideoPlayerStandard.isShowStartButton = false;
        JCVideoPlayer.isShowStartButton = false;
        if (isVideo) {
            if (isPlaying) {
                try {
                    // The click can throw if the player is not ready, so it is wrapped and only
                    // logged.
                    mJcVideoPlayerStandard.startButton.callOnClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keep-screen-on is held only while the activity is in the foreground and is re-added in
        // onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isOnPause = true;
        if (isVideo) {
            if (isPlaying) {
                try {
                    mJcVideoPlayerStandard.startButton.callOnClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Launches the classroom with all details as extras; CLEAR_TOP clears activities stacked above
     * an existing instance. The ppts list is cast to Serializable, so it must be a serializable
     * list such as ArrayList or the cast throws ClassCastException.
     */
    public static void start(Context context, String roomId, boolean roleMode, List<RoomBean.PptsBean> ppts, String scheduleId,
                             String teacherId, String className, String teacherAccount, String teacherName, String teacherAvatar) {
        Intent intent = new Intent();
        intent.setClass(context, ClassRoomActivity3.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_MODE, roleMode);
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

    @Override
    protected int bindLayout() {
        return R.layout.activity_class_room2;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // The activity joins both close registries and EventBus before achieveProgress, because
        // sendMyRemote posts a StudentJoin event from a background thread and studentJoin must
        // already be subscribed to receive it.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    //初始化数据
    private void achieveProgress() {
        // Setup order matters: the courseware adapter must exist before createChatRoomInfo fills
        // it, roomInfo must exist before the fragments and the session, and observers are
        // registered on the room id so the first connect result is seen.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        // Created here on the main thread, so the Handler binds to the main looper and
        // handleMessage runs on the UI thread.
        mHandler = new MyHandler();
        mNetWorkHelper = new NetUtils<>(this, false);
        // Stays true until onDestroy resets it.
        MyApp.isEnterRoom = true;
        //横向的学生列表
        mStudentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStudentRecyclerView.setLayoutManager(layoutManager2);
        mStudentClassAdapter = new ClassStudentRecycleAdapter(this);
        mStudentRecyclerView.setAdapter(mStudentClassAdapter);

        // Starts with an empty list that createChatRoomInfo replaces with the courseware pages
        // from the Intent.
        mClassAdapter = new RecycleAdapterClass(this, new ArrayList<RoomBean.PptsBean>());
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(this);
        mPhoneRecyclerView.setLayoutManager(layoutManager);
        mPhoneRecyclerView.setAdapter(mClassAdapter);

        roomInfo = createChatRoomInfo();
        initRTSFragment(roomInfo);
        // 创建或者加入房间
        initRTSSession();
        // The same room id that joinRTSSession also stores; registering below makes sessionName
        // the room id as well.
        sessionId = roomInfo.getRoomId();
        registerRTSObservers(sessionId, true);
        sendMyRemote();
        //判断老师进入情况
        masterNotEnter();
        //定时清理过期的提示消息
        flash_work();

        // Adds this student's own account to members and asks for user info, so the strip shows at
        // least this student before any other joins.
        updateStudentList(MyApp.getAccount(), true);
    }

    /**
     * 开启定时任务判断是否有老师进入教室。
     */
    private void masterNotEnter() {
        // take(1) keeps only the first tick, 8000 ms after subscribing: onNext toasts if
        // isTeacherIn is still false, and onComplete right after finishes the activity in that
        // case. If the teacher's onUserJoin arrives at, say, 5 s, isTeacherIn is already true and
        // both callbacks do nothing.
        Observable.interval(8000, 8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                //这里限制了次数
                .take(1)
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (!isTeacherIn) {
                            com.dalreno.bfenglish.utils.ToastUtils.showToastShort("老师还没有进入课堂");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (!isTeacherIn) {
                            finish();
                        }
                    }
                });
    }

    private ChatRoomInfo createChatRoomInfo() {
        // Besides building the room info, this stores roomId, roleMode and scheduleId in fields,
        // fills the teacher header and the title, and loads the courseware list, which requires
        // mClassAdapter to be constructed already.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        roleMode = getIntent().getBooleanExtra(EXTRA_MODE, false);
        scheduleId = getIntent().getStringExtra(SCHEDULE_ID);
        String className = getIntent().getStringExtra(CLASS_NAME);
        String teacherAccount = getIntent().getStringExtra(TEACHER_ACCOUNT);
        String teacherName = getIntent().getStringExtra(TEACHER_NAME);
        String teacherAvatar = getIntent().getStringExtra(TEACHER_AVATAR);
        List<RoomBean.PptsBean> ppts = (List<RoomBean.PptsBean>) getIntent().getSerializableExtra(KEY_PPTS);
        LoadImageUtils.loadCircleImage(getActivity(), teacherAvatar, teacherImageView);
        teacherTextView.setText(teacherName);
        titleTextView.setText(className);
        mClassAdapter.getResults().clear();
        mClassAdapter.getResults().addAll(ppts);
        mClassAdapter.notifyDataSetChanged();
        ChatRoomInfo info = new ChatRoomInfo();
        // The creator is the teacher account, which the session code compares with the current
        // account to pick creator or student behaviour.
        info.setCreator(teacherAccount);
        info.setRoomId(roomId);
        return info;
    }

    //发送进入教室指令
    private void sendMyRemote() {
        // The send runs on a plain background thread. The message
        // "15:join:account&name&memberId&avatar&Android" is parsed by receivers as a join command
        // whose second &-field is the name. The StudentJoin event then adds this student's own
        // entry tip locally through studentJoin.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = MessageFormat.format("15:join:{0}&{1}&{2}&{3}&Android", MyApp.getAccount(), MyApp.getName(),
                        MyApp.getMemberId(), MyApp.getAvatar());
                TransactionCenter.getInstance().sendMyRemote(roomId, null, data);
                EventBus.getDefault().post(new MyEvent("StudentJoin"));
            }
        }).start();
    }

    private void flash_work() {
        // Every second on the main thread, tips older than 3000 ms are removed, then the handler
        // rebuilds the text. Example: tips stamped 0 and 2000, tick at 3500 removes only the
        // first; at 5000 the second goes, the list is empty, and the handler fades out and hides
        // the tip area.
        mFlashDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // isOver is set in onDestroy, so a tick that lands before dispose takes
                        // effect does nothing.
                        if (!isOver) {
                            long nowTime = MyUtils.nowTime();
                            if (mTipBeans != null && mTipBeans.size() != 0) {
                                // Walking backwards lets remove(i) run without shifting the
                                // indexes still to be visited.
                                for (int i = mTipBeans.size() - 1; i >= 0; i--) {
                                    TipBean tipBean = mTipBeans.get(i);
                                    long beforeTime = tipBean.getSysTime();
                                    long value = nowTime - beforeTime;
                                    if (value >= 3000) {
                                        mTipBeans.remove(i);
                                    }
                                }
                                // Sent whenever the list was non-empty before pruning, even if
                                // nothing was removed, so the text also gets refreshed after tips
                                // were added.
                                mHandler.sendEmptyMessage(MSG_SCROLL_TIPS);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void levelClassRoom() {
        // Confirming leaves the session, unregisters the observers and kicks the chat fragment
        // before finishing; onDestroy runs the same steps again, so they are repeated on this
        // path.
        mPromptDialog = new PromptDialog(this, getWindowManager(), "操作提示", "确定退出课堂吗？", "取消", "确定");
        mPromptDialog.show();
        mPromptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doPrompt() {
                mPromptDialog.dismiss();
                endSession();
                if (!TextUtils.isEmpty(ClassRoomActivity3.this.sessionName)) {
                    registerRTSObservers(ClassRoomActivity3.this.sessionName, false);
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
        // When the player handles back itself, the key is reported as unhandled and no exit prompt
        // appears.
        if (JCVideoPlayer.backPress()) {
            return false;
        }
        // Back never finishes the activity directly; it always goes through the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            levelClassRoom();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_ImageView, R.id.screenshot_ImageView, R.id.hands_RelativeLayout, R.id.teacher_ImageView})
    public void onViewClicked(View view) {
        // The hand button is bound through its enclosing layout id, so taps anywhere on that
        // layout reach handUp.
        switch (view.getId()) {
            case R.id.back_ImageView:
                levelClassRoom();
                break;
            case R.id.screenshot_ImageView:
                screenCapture();
                break;
            case R.id.hands_RelativeLayout:
                handUp();
                break;
            case R.id.teacher_ImageView: {
                switchVoice();
                break;
            }
        }
    }

    private void switchVoice() {
        // Toggles the teacher's audio by posting an event and flipping the icon; the icon's
        // visibility is the only record of the current state.
        if (voiceImageView.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));
            voiceImageView.setVisibility(View.GONE);
        } else {
            EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
            voiceImageView.setVisibility(View.VISIBLE);
        }
    }

    private void screenCapture() {
        try {
            // The white-board page and the courseware page capture differently, so the event name
            // is chosen from isWhiteBoard, which the teacherWhitePaper command sets.
            if (isWhiteBoard) {
                EventBus.getDefault().post(new MyEvent("whiteScreenshot"));
            } else {
                EventBus.getDefault().post(new MyEvent("screenshot"));
            }
            // The button stays hidden and unclickable until a closeClassLoading event arrives,
            // which blocks a second capture while one is pending.
            loadingImageViewBG.setVisibility(View.VISIBLE);
            loadingImageView.setVisibility(View.VISIBLE);
            screenshotImageView.setVisibility(View.GONE);
            screenshotImageView.setClickable(false);
            loadingImageView.setImageResource(R.drawable.loading_anim);
            animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handUp() {
        // handState runs 0 idle, 1 waiting after raising, 2 speaking after a matching handAgree.
        // From 0 a raise is sent and a local tip added; from 1 the raise is cancelled; from 2 the
        // student confirms and then ends the talk through handDown.
        if (handState == 0) {
            String data = MessageFormat.format("15:handUp:{0}&{1}", MyApp.getAccount(), MyApp.getName());
            TransactionCenter.getInstance().sendMyRemote(roomId, null, data);

            handsImageView.setImageResource(R.mipmap.btn_hand_waite);
            handsTextView.setText("取消举手");

            // Clearing the animation cancels a fade-out started by the handler when the tip list
            // emptied, so the area shows again at once.
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);

            TipBean tip = new TipBean();
            tip.setTips("\n" + MyApp.getName() + "同学举手发言");
            tip.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tip);
            String text = "";
            // All current tips are joined in order, each already beginning with a newline, so
            // newer notices appear lower in the text.
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            // The scroll is posted so it runs after the new text is laid out; scrolling at once
            // would use the old height.
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            // The own-name tip is added here, which is why the doOrder handUp branch skips tips
            // whose account is this student's.
            handState = 1;
        } else if (handState == 1) {
            String data = MessageFormat.format("15:handCancel:{0}&{1}", MyApp.getAccount(), MyApp.getName());
            TransactionCenter.getInstance().sendMyRemote(roomId, null, data);

            handsImageView.setImageResource(R.mipmap.btn_hand);
            handsTextView.setText("举手");
            handState = 0;
        } else {
            // In state 2 the student is speaking, so leaving needs a confirmation; handDown then
            // sends the end command, closes the student audio and resets the state.
            mPromptDialog = new PromptDialog(this, getWindowManager(), "确认操作", "确定退出互动么？", "取消", "确认");
            mPromptDialog.show();
            mPromptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doPrompt() {
                    mPromptDialog.dismiss();
                    handDown();
                    mPhoneScrollView.clearAnimation();
                    mPhoneScrollView.setVisibility(View.VISIBLE);
                    TipBean tip = new TipBean();
                    tip.setTips("\n" + MyApp.getName() + "同学发言完毕");
                    tip.setSysTime(MyUtils.nowTime());
                    mTipBeans.add(tip);
                    String text = "";
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        text = text.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(text);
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
     * Looks up the chat fragment from the layout and, while it is not attached yet, retries every
     * 50 ms by re-posting itself, with no retry limit.
     */
    @Deprecated
    private void initChatRoomFragment(final String interfaceUrl) {
        mChatRoomFragment = (ChatRoomFragment2) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        if (mChatRoomFragment != null) {
            mChatRoomFragment.initLiveVideo(roomInfo, interfaceUrl, roleMode, "", new ModuleProxy() {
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
                    initChatRoomFragment(interfaceUrl);
                }
            }, 50);
        }
    }

    private void initRTSFragment(ChatRoomInfo roomInfo) {
        // Both pages get the same schedule id; page 0 uses the room id with tag "rts" and page 1
        // the room id with "1" appended and an empty tag. With room "abc", page 1 works on "abc1",
        // the same id doOrder builds when opening the whiteboard.
        String roomId = roomInfo.getRoomId();
        List<Fragment> fragments = new ArrayList<>();
        mFirstRTSFragment = ChatRoomRTSFragment2.newInstance(roomInfo, roomId, scheduleId, "rts");
        fragments.add(mFirstRTSFragment);
        mSecondRTSFragment = ChatRoomRTSFragment2.newInstance(roomInfo, MessageFormat.format("{0}1", roomId), scheduleId, "");
        fragments.add(mSecondRTSFragment);
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Turning off scrolling keeps the page tied to sessionId; a manual swipe would show a page
        // whose id differs from the one received data is routed to.
        mViewPager.setNoScroll(true);
    }

    // 创建或者加入房间
    private void initRTSSession() {
        // Only the room creator creates the session before joining; for a student the creator is
        // the teacher, so this normally goes straight to joinRTSSession. On a failed create, code
        // 417 still leads to a join, and any other code only logs.
        if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
            // create session first
            RTSManager2.getInstance().createSession(roomInfo.getRoomId(), "test", new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    joinRTSSession();
                }

                @Override
                public void onFailed(int code) {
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
        // Whether the session is recorded comes from a stored preference.
        boolean recordTransaction = Preferences.getRTSRecord();
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), recordTransaction, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                // Only the creator marks RTS open in the member cache.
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
        // Runs right after the join is requested, before its callback, so sessionId is the room id
        // even if the join later fails.
        sessionId = roomInfo.getRoomId();
    }

    private RTSChannelStateObserver mRtsChannelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType tunType, long time, int code, String recordFile) {
            // Any result other than 200 leaves the session on the current sessionId and skips the
            // transaction setup.
            if (code != 200) {
                RTSManager2.getInstance().leaveSession(ClassRoomActivity3.this.sessionId, null);
                return;
            }
            LogUtils.eTag(TAG, "onConnectResult, code: " + code);
            List<Transaction> transactions = new ArrayList<>(1);
            // The creator sends a clear and a flip transaction to everyone on its first connect. A
            // student reports the network change and sends a sync-request transaction addressed
            // only to the creator.
            if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                if (isFirstComing) {
                    isFirstComing = false;
                    transactions.add(new Transaction().makeClearSelfTransaction());
                    transactions.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                    TransactionCenter.getInstance().sendToRemote(ClassRoomActivity3.this.sessionId, null, transactions);
                } else {
                    TransactionCenter.getInstance().onNetWorkChange(ClassRoomActivity3.this.sessionId, true);
                }
            } else {
                TransactionCenter.getInstance().onNetWorkChange(ClassRoomActivity3.this.sessionId, false);
                transactions.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter.getInstance().sendToRemote(ClassRoomActivity3.this.sessionId, roomInfo.getCreator(), transactions);
            }
        }

        @Override
        public void onChannelEstablished(String s, RTSTunnelType rtsTunnelType) {

        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType rtsTunnelType, String account) {
            LogUtils.eTag(TAG, "On User Join, account:" + account);
            // Any account other than the teacher is added to the student strip; the teacher only
            // sets isTeacherIn, which the eight-second check in masterNotEnter reads.
            if (!account.equals(roomInfo.getCreator())) {
                updateStudentList(account, true);
            } else {
                isTeacherIn = true;
            }
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType rtsTunnelType, String account, int tunnelLeaveRes) {
            LogUtils.eTag(TAG, "On User Leave, account:" + account);
            // The teacher leaving closes the class through teacherLeave; any other account is
            // removed from the strip.
            if (account.equals(roomInfo.getCreator())) {
                teacherLeave();
            } else {
                updateStudentList(account, false);
            }
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
            // Only a data-tunnel disconnect leaves the session and is reported; other tunnel types
            // are ignored.
            if (tunType == RTSTunnelType.DATA) {
                RTSManager2.getInstance().leaveSession(sessionId, null);
                CrashReportHelper.postTag("onDisconnectServer", new Throwable("数据通道断了"));
            }
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int averageTxLostRate) {
            LogUtil.i(TAG, "network status:" + averageTxLostRate);
            // Every status change shows the weak-network toast; averageTxLostRate is only logged.
            ToastUtils.showShort(R.string.str_network_weak);
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int error) {
            CrashReportHelper.postTag("onError(String sessionId, RTSTunnelType tunType, int code)", new Throwable());
        }
    };

    @Override
    public void onKickOutSuccess(String account) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers) {
    }

    @Override
    public void onUserLeave(String account) {
    }

    private Observer<RTSTunData> mReceiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            // The placeholder text is kept only if decoding throws; Java requires UTF-8 support,
            // so the decode normally succeeds and only getLength() bytes are read.
            String data = "[parse bytes error]";
            try {
                data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.eTag("mReceiveDataObserver data = ", data);
            // Example: after a newStudentJoin command, "9:..." data is dropped until "15:join..."
            // arrives; that join clears the gate and is then handled as text below.
            if (isWriteOpenData) {
                if (data.startsWith("9:")) {
                    return;
                } else if (data.startsWith("15:join")) {
                    isWriteOpenData = false;
                }
            }
            // Everything after the first colon is reposted, so "15:handAgree:abc&Tom" becomes
            // "handAgree:abc&Tom". The observer may run off the main thread, and boardData's MAIN
            // mode moves doOrder onto the UI thread.
            if (data.startsWith("15:")) {//文字
                String content = data.substring(data.indexOf(":") + 1, data.length());
                if (!TextUtils.isEmpty(content)) {
                    EventBus.getDefault().post(new BoardBean(content));
                }
                return;
            }
            // Non-text data goes to TransactionCenter as drawing data on the current sessionId, so
            // after a whiteboard switch it is routed to the room id with "1" appended.
            TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), data);
        }
    };

    private void registerRTSObservers(String sessionId, boolean register) {
        // sessionName is overwritten even when unregistering, so it always holds the last id
        // passed here.
        sessionName = sessionId;
        RTSManager2.getInstance().observeChannelState(sessionId, mRtsChannelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(sessionId, mReceiveDataObserver, register);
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

    /**
     * 显示或隐藏我执行fragment
     */
    @Override
    public void onTabChange(boolean show) {
        if (mChatRoomFragment != null) {
            mChatRoomFragment.onTabChange(show);
        }
    }

    @Override
    public void onAcceptConfirm() {//远程协助方收到接受邀请时回调
        // mFirstRTSFragment is normally already set by initRTSFragment; the lookup by layout id
        // only applies when it is still null.
        if (mFirstRTSFragment == null) {
            mFirstRTSFragment = (ChatRoomRTSFragment2) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment2);
        }
        if (mFirstRTSFragment != null) {// 如果接受邀请成功，进入白板操作界面
            mFirstRTSFragment.onAcceptConfirm();
        }
    }

    public void setRoomInfo(ChatRoomInfo info) {
        // Replacing roomInfo changes the creator used by later creator checks and the id used by
        // the session code.
        roomInfo = info;
    }

    /**
     * Installed statically on the player in achieveProgress; a type-6 event, marked in the code as
     * playback complete, releases the player and clears isVideo and isPlaying so the next
     * teacherVideo path can start a new clip.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            // 播放完成
            if (type == 6) {
                JCVideoPlayer.releaseAllVideos();
                isVideo = false;
                isPlaying = false;
            }
        }

        @Override
        public void onProgress(int progress, int max) {

        }
    }

    private void doOrder(String data) {
        // Commands are tested one after another with separate if blocks, not else-if, and a return
        // in any branch skips every later one. For example, a malformed handsUp without a name
        // returns before the closeHandsTip event is posted.
        boolean isNewStudentJoin = data.equals("newStudentJoin");
        boolean isTeacherBack = data.equals("teacherComeBack");
        // isFirst is cleared by the first allActors command, so a newStudentJoin that arrives
        // before it never turns on the "9:" filter.
        if (isNewStudentJoin && !isFirst) {//初始化第一次加载不请求。
            isWriteOpenData = true;
        }
        if (isTeacherBack) {
            com.dalreno.bfenglish.utils.ToastUtils.showToastLong("当前网络不稳定，正在重新进入教室");
            EventBus.getDefault().post(new MyEvent("teacherComeBack"));
            // finish() does not end this method, so the remaining checks still run on this string,
            // though none of their prefixes match it.
            finish();
        }
        if (data.startsWith("handsUp:")) {
            // Format "handsUp:name", for example "handsUp:Tom" adds the tip "\nTom同学举手发言"; without
            // a name the command is ignored.
            String[] array = data.split(":");
            if (array.length == 1) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);

            TipBean tip = new TipBean();
            tip.setTips("\n" + data.split(":")[1] + "同学举手发言");
            tip.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (data.startsWith("handsDown:")) {
            // Needs three fields, "handsDown:account:name". The name goes into the tip, and the
            // hand button is reset only when the account is this student's.
            String[] arrays = data.split(":");
            if (arrays.length == 1) {
                return;
            }
            if (arrays.length == 2) {
                return;
            }

            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tip = new TipBean();
            tip.setTips("\n" + data.split(":")[2] + "同学发言完毕");
            tip.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            if (data.split(":")[1].equals(DemoCache.getAccount())) {
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
            }
        }

        // Posted for every command that reaches this point, whatever its kind.
        EventBus.getDefault().post(new MyEvent("closeHandsTip"));

        if (data.startsWith("teacherWhitePaper:")) {
            String[] array = data.split(":");
            if (array.length == 1) {
                return;
            }
            // Open is handled only when not already on the whiteboard: sessionId switches to the
            // room id plus "1" at once, an in-animation plays, and after 1000 ms page 1 is shown
            // and given the id, with the overlay hidden 500 ms later. Any other value switches
            // back to page 0 and the room id on the next message-loop pass.
            if (TextUtils.equals(array[1], "open")) {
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
        // Applies only while a clip is loaded; the value is seconds and may be fractional, for
        // example "currentTime:12.5" seeks to 12500 ms.
        if (data.startsWith("currentTime:")) {
            if (!isVideo) {
                return;
            }
            String[] array = data.split(":");
            if (array.length == 1) {
                return;
            }
            Double time = Double.valueOf(array[1]) * 1000;
            JCMediaManager.instance().mediaPlayer.seekTo(time.intValue());
        }
        if (data.startsWith("teacherVideo:")) {
            String[] array = data.split(":");
            if (array.length == 1) {
                return;
            }
            // "1" pauses, "2" plays, "3" stops and hides, anything else is a clip description.
            // Because the start button toggles, isStop and isPlaying make repeated commands
            // idempotent: a second "1" in a row returns before clicking, so it cannot resume the
            // clip.
            switch (array[1]) {
                case "1":
                    isPlaying = false;
                    if (isStop) {
                        return;
                    } else {
                        isStop = true;
                    }
                    // While paused, only the flags change; onResume later clicks once if isPlaying
                    // is true.
                    if (isOnPause) {
                        return;
                    }
                    try {
                        mJcVideoPlayerStandard.startButton.callOnClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "2":
                    isStop = false;
                    if (isPlaying) {
                        return;

                    } else {
                        isPlaying = true;
                    }
                    if (isOnPause) {
                        return;
                    }

                    try {
                        mJcVideoPlayerStandard.startButton.callOnClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When a clip starts while this student is speaking, the talk is ended first
                    // through handDown.
                    if (handState == 2) {
                        handDown();
                    }
                    break;
                case "3":
                    isStop = false;
                    isPlaying = false;
                    // Stopping clears the player's saved progress for videoUrl, so the next setup
                    // of the same source starts from the beginning.
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayer.clearSavedProgress(getActivity(), videoUrl);

                    mJcVideoPlayerStandard.setVisibility(View.GONE);
                    classView.setVisibility(View.GONE);
                    isVideo = false;
                    break;
                default:
                    // A new clip is ignored while one is loaded. The description is everything
                    // after the first colon, so a URL with colons survives: "teacherVideo:x,1,7,u"
                    // passes "x,1,7,u" to playVideo, and since array[1] is not 1, 2 or 3 it lands
                    // here.
                    if (isVideo) {
                        return;
                    } else {
                        isPlaying = true;
                        isVideo = true;
                    }
                    String path = data.substring(data.indexOf(":") + 1, data.length());
                    mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                    classView.setVisibility(View.VISIBLE);
                    playVideo(path);
                    if (handState == 2) {
                        handDown();
                    }
                    break;
            }
        }
        // 跳转练习界面
        if (data.startsWith("teacherPractice:")) {
            String[] array = data.split(":");
            if (array.length == 1) {
                return;
            }
            // "1" opens the practice screen for this schedule; any other value posts
            // PracticeClose.
            if (array[1].equals("1")) {
                Intent intent = new Intent(getActivity(), DryRunActivity.class);
                intent.putExtra("scheduleId", scheduleId);
                intent.putExtra("from", "DryRun");
                startActivity(intent);
            } else {
                EventBus.getDefault().post(new MyEvent("PracticeClose"));
            }
        }

        if (data.startsWith("allActors:")) {
            isFirst = false;
            String[] array = data.split(":");
            // The value is a comma-separated list of accounts that have voice. Empty clears every
            // voice flag and redraws; otherwise it is stored in students so later strip rebuilds
            // from member or the user-info response re-apply it.
            if (array.length == 1 || TextUtils.isEmpty(array[1])) {//没人说话。。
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
            students = array[1];
            LogUtils.eTag("allActors", "students = " + students);
            if (mStudentList == null) {
                return;
            }
            for (int i = 0; i < mStudentList.size(); i++) {
                mStudentList.get(i).setVoice(false);
            }
            switchStudentVoiceState(students);
        }
        if (data.startsWith("member")) {//学生列表
            // Format "member:acc&nick&x&avatar|acc&nick&x&avatar"; fields 0, 1 and 3 are used and
            // field 2 is skipped. Each entry needs at least four &-fields, or the index read
            // throws ArrayIndexOutOfBoundsException.
            String allMembers = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(allMembers)) {
                return;
            }
            // The list is replaced wholesale rather than merged, so students missing from the
            // command disappear from the strip.
            mStudentList = new ArrayList<>();
            if (allMembers.contains("|")) {
                String[] array = allMembers.split("\\|");
                for (String one : array) {
                    String[] info = one.split("&");
                    StudentListBean bean = new StudentListBean();
                    bean.setAccount(info[0]);
                    bean.setNick(info[1]);
                    bean.setAvatar(info[3]);
                    mStudentList.add(bean);
                }
            } else {
                String[] info = allMembers.split("&");
                StudentListBean bean = new StudentListBean();
                bean.setAccount(info[0]);
                bean.setNick(info[1]);
                bean.setAvatar(info[3]);
                mStudentList.add(bean);
            }

            if (TextUtils.isEmpty(students)) {
                mStudentClassAdapter.cleanData();
                mStudentClassAdapter.addData(mStudentList);
            } else {
                switchStudentVoiceState(students);
            }
        }
        if (data.startsWith("handAgree")) {
            // Content is "account&..."; only when the first field is this student's account does
            // the student audio open and handState become 2, the state handUp treats as speaking.
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (content.split("&")[0].equals(MyApp.getAccount())) {
                EventBus.getDefault().post(new MyEvent("openStudentAudio"));

                handsImageView.setImageResource(R.mipmap.btn_over);
                handsTextView.setText("结束对话");
                handState = 2;
            }
        }
        if (data.startsWith("handUp")) {
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // This student's own raise is skipped here because handUp already added its tip; for
            // others the second &-field is the name shown.
            if (!content.split("&")[0].equals(MyApp.getAccount())) {
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);

                TipBean tip = new TipBean();
                tip.setTips("\n" + content.split("&")[1] + "同学举手发言");
                tip.setSysTime(MyUtils.nowTime());
                mTipBeans.add(tip);
                String text = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    text = text.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(text);
                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
        if (data.startsWith("handDown")) {
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // For this student's own account the button, audio and handState are reset; the tip is
            // added for everyone using the second &-field, so content needs at least two fields.
            if (content.split("&")[0].equals(MyApp.getAccount())) {
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");

                EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
                handState = 0;
            }

            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tip = new TipBean();
            tip.setTips("\n" + content.split("&")[1] + "同学发言完毕");
            tip.setSysTime(MyUtils.nowTime());

            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (data.startsWith("join")) {
            // Uses the second &-field as the name, matching the "join:account&name&..." text
            // sendMyRemote builds.
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);

            TipBean tip = new TipBean();
            tip.setTips("\n" + content.split("&")[1] + "同学进入了课堂");
            tip.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (data.startsWith("teacherLeft")) {
            // Any non-empty content closes the class; its value is not read.
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            teacherLeave();
        }
        if (data.startsWith("teacherName")) {
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);

            TipBean tip = new TipBean();
            tip.setTips("\n" + content + "老师进入了课堂");
            tip.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (data.startsWith("studentName")) {
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            mPhoneScrollView.clearAnimation();
            mPhoneScrollView.setVisibility(View.VISIBLE);

            TipBean tip = new TipBean();
            tip.setTips("\n" + content + "同学离开了课堂");
            tip.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (data.startsWith("classOver")) {
            // The class ends only when content follows the colon. The session is left and the
            // observers unregistered before the teacherLeave event and finish.
            String content = data.substring(data.indexOf(":") + 1, data.length());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            com.dalreno.bfenglish.utils.ToastUtils.showToastShort("课程已结束，课堂即将关闭！");
            endSession();
            if (!TextUtils.isEmpty(sessionName)) {
                registerRTSObservers(sessionName, false);
            }
            EventBus.getDefault().post(new MyEvent("teacherLeave"));
            finish();
        }
        if (data.startsWith("update")) {
            // Content is a "|"-separated list of entries whose first &-field is an account. Empty
            // content, or a list without this student's account, resends the join: with own
            // account "c", "a&Ann|b&Bo" resends, "a&Ann|c&Cy" does not.
            String content = data.substring(data.indexOf(":") + 1, data.length());
            boolean isHave = false;
            if (TextUtils.isEmpty(content)) {
                sendMyRemote();
            } else {
                if (content.contains("|")) {
                    String[] array = content.split("\\|");
                    for (String s : array) {
                        String[] array2 = s.split("&");
                        if (TextUtils.equals(MyApp.getAccount(), array2[0])) {
                            isHave = true;
                            break;
                        }
                    }
                } else {
                    String[] array = content.split("&");
                    if (TextUtils.equals(MyApp.getAccount(), array[0])) {
                        isHave = true;
                    } else {
                        isHave = false;
                    }
                }
                if (!isHave) {
                    sendMyRemote();
                }
            }
        }
    }

    private void handDown() {
        // Shared by the end-talk prompt and by teacherVideo play or load while speaking. It sends
        // "15:handDown:account&name", resets the button, closes the student audio and returns
        // handState to 0.
        String data = MessageFormat.format("15:handDown:{0}&{1}", MyApp.getAccount(), MyApp.getName());
        TransactionCenter.getInstance().sendMyRemote(roomId, null, data);
        handsImageView.setImageResource(R.mipmap.btn_hand);
        handsTextView.setText("举手");

        EventBus.getDefault().post(new MyEvent("closeStudentAudio"));
        handState = 0;
    }

    private void teacherLeave() {
        // The toast shows at once and the session is left 2000 ms later, so the message is visible
        // before the screen closes.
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
                EventBus.getDefault().post(new MyEvent("teacherLeave"));
                finish();
            }
        }, 2000);
    }

    private void playVideo(String path) {
        // The description is comma-separated: field 1 "1" means video, anything else voice; field
        // 2 plus "video" or "voice" is the local courseware key; field 3 is the remote URL.
        // Example "x,1,7,u" looks up "7video" and plays the stored file if its path exists,
        // otherwise "u". At least four fields are required.
        String[] url = path.split(",");
        videoUrl = url[3];
        if (url[1].equals("1")) {//视频
            CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(url[2] + "video");
            if (bean == null) {
                mJcVideoPlayerStandard.setUp(url[3], 0, "");
            } else {
                String courseware = bean.getCoursewarePath();
                // Once a record is found, videoUrl takes its path, even if that path is null or
                // the file is missing and the remote URL is played.
                videoUrl = courseware;
                if (courseware == null) {
                    mJcVideoPlayerStandard.setUp(url[3], 0, "");
                } else {
                    File file = new File(courseware);
                    if (file.exists()) {
                        mJcVideoPlayerStandard.setUp(courseware, 0, "");
                    } else {
                        mJcVideoPlayerStandard.setUp(url[3], 0, "");
                    }
                }
            }
        } else {//语音
            CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(url[2] + "voice");
            if (bean == null) {
                mJcVideoPlayerStandard.setUp(url[3], 0, "");
            } else {
                String courseware = bean.getCoursewarePath();
                videoUrl = courseware;
                if (courseware == null) {
                    mJcVideoPlayerStandard.setUp(url[3], 0, "");
                } else {
                    File file = new File(courseware);
                    if (file.exists()) {
                        mJcVideoPlayerStandard.setUp(courseware, 0, "");
                    } else {
                        mJcVideoPlayerStandard.setUp(url[3], 0, "");
                    }
                }
            }
        }
        // setUp only prepares the player; the click starts playback.
        try {
            mJcVideoPlayerStandard.startButton.callOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seeking by the student is turned off; position changes come only from currentTime
        // commands.
        mJcVideoPlayerStandard.progressBar.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boardData(BoardBean bean) {
        if (bean == null) {
            return;
        }
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)) {
            doOrder(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandsUp(StudentBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHands(HandsEvent bean) {
        if (bean == null) {
            return;
        }
        switch (bean.getMsg()) {
            case "noHandsUp":
                handsImageView.setImageResource(R.mipmap.btn_hand);
                handsTextView.setText("举手");
                break;
            case "handing":
                isHanding = true;
                // The tip uses the name from DemoCache's user info, while handUp uses MyApp's
                // name.
                String name = DemoCache.getUserInfo().getName();
                handsImageView.setImageResource(R.mipmap.btn_hand_waite);
                handsTextView.setText("取消举手");
                mPhoneScrollView.clearAnimation();
                mPhoneScrollView.setVisibility(View.VISIBLE);

                TipBean tip = new TipBean();
                tip.setTips("\n" + name + "同学举手发言");
                tip.setSysTime(MyUtils.nowTime());
                mTipBeans.add(tip);
                String text = "";
                for (int i = 0; i < mTipBeans.size(); i++) {
                    text = text.concat(mTipBeans.get(i).getTips());
                }
                mScrollTipsText.setText(text);
                mPhoneScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            case "noHands":
                if (isHanding) {
                    return;
                } else {
                    handsImageView.setImageResource(R.mipmap.btn_hand);
                    handsTextView.setText("举手");
                }
                break;
            case "already":
                isHanding = false;

                handsImageView.setImageResource(R.mipmap.btn_over);
                handsTextView.setText("结束对话");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePPT(PageBean bean) {
        // Pages arrive 1-based, so page 3 selects adapter position 2.
        if (bean == null) {
            return;
        }
        mClassAdapter.goPage(bean.getPage() - 1);
        mPhoneRecyclerView.smoothScrollToPosition(bean.getPage() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPractice(MyEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMsg().equals("finishPractice")) {
            String name = DemoCache.getUserInfo().getName();
            // The teacher sees "15:finishPractice:" followed by this student's name and the
            // completion text.
            String data = MessageFormat.format("15:finishPractice:{0}完成了练习", name);
            TransactionCenter.getInstance().sendMyRemote(roomId, null, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentJoin(MyEvent bean) {
        if (bean == null) {
            return;
        }
        if (bean.getMsg().equals("StudentJoin")) {
            mPhoneScrollView.setVisibility(View.VISIBLE);
            TipBean tip = new TipBean();
            tip.setTips("\n" + MyApp.getName() + "同学进入了课堂");
            tip.setSysTime(MyUtils.nowTime());
            mTipBeans.add(tip);
            String text = "";
            for (int i = 0; i < mTipBeans.size(); i++) {
                text = text.concat(mTipBeans.get(i).getTips());
            }
            mScrollTipsText.setText(text);
            mPhoneScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeClassLoading(MyEvent bean) {
        if (bean != null) {
            if (TextUtils.equals(bean.getMsg(), "closeClassLoading")) {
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
     * Runs on the main looper because it is created on the main thread. MSG_SCROLL_TIPS fades out
     * and hides the tip area when no tips remain, keeping its layout space because of INVISIBLE,
     * and then rebuilds the text, which is empty in that case. MSG_QUERY_CLASS_FAIL closes the
     * room only if the teacher has not joined.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case MSG_SCROLL_TIPS:
                    if (mTipBeans == null || mTipBeans.size() == 0) {
                        mPhoneScrollView.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.alpha));
                        mPhoneScrollView.setVisibility(View.INVISIBLE);
                    }
                    String text = "";
                    for (int i = 0; i < mTipBeans.size(); i++) {
                        text = text.concat(mTipBeans.get(i).getTips());
                    }
                    mScrollTipsText.setText(text);
                    mPhoneScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhoneScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    break;
                case MSG_QUERY_CLASS_FAIL:
                    if (!isTeacherIn) {
                        com.dalreno.bfenglish.utils.ToastUtils.showToastShort("当前网络较差，请重试！");
                        finish();
                    }
                    break;
            }
        }
    }

    private void switchStudentVoiceState(String studentsList) {
        // Empty input does nothing. Each listed account found in mStudentList is replaced by a
        // copy flagged with voice and moved to the front. Remove then add(0) shifts earlier items
        // right by one, so index i+1 still holds the next unvisited item. Example: [A,B,C] with
        // "A,C" gives [A,B,C], then [C,A,B].
        if (TextUtils.isEmpty(studentsList)) {
            return;
        }
        // Accounts are handled in list order, so the last listed speaker ends up first in the
        // strip. mStudentList must be non-null here; every caller checks or fills it first.
        if (studentsList.contains(",")) {
            String[] array = studentsList.split(",");
            for (String account : array) {
                for (int i = 0; i < mStudentList.size(); i++) {
                    if (mStudentList.get(i).getAccount().equals(account)) {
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
        } else {//单独
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mStudentList.get(i).getAccount().equals(studentsList)) {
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

    /**
     * @param account
     * @param isIn    true : 进入
     */
    private void updateStudentList(String account, boolean isIn) {
        // When mStudentList is as long as members, members is first rebuilt from its accounts;
        // then one account is added or removed. Example: members ["a","b"] plus "c" gives "a,b,c,"
        // and the trailing comma is cut to "a,b,c". At least one account must remain, or
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        if (members == null) {
            members = new ArrayList<>();
        } else if (mStudentList != null && mStudentList.size() == members.size()) {
            members.clear();
            for (StudentListBean bean : mStudentList) {
                members.add(bean.getAccount());
            }
        }
        if (isIn) {
            // List.add does not check for duplicates, so an account already present is added again
            // and appears twice in the request.
            members.add(account);
        } else {
            members.remove(account);
        }
        StringBuilder builder = new StringBuilder();
        for (String member : members) {
            builder.append(member);
            builder.append(",");
        }
        String accids = builder.toString().substring(0, builder.length() - 1);
        Call<BaseListModel<StudentListBean>> call = NetworkRequest.getInstance().userInofs(accids);
        mNetWorkHelper.enqueue(call, new ResponseCallBack<BaseListModel<StudentListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<StudentListBean> response) {

                if (response != null) {
                    if (response.success()) {
                        List<StudentListBean> datas = response.getList();
                        if (datas == null) {
                            return;
                        }
                        // The list is rebuilt from the response's accid, name and avatar fields,
                        // and the stored voice list is re-applied so speakers keep their place at
                        // the front.
                        if (mStudentList == null) {
                            mStudentList = new ArrayList<>();
                        } else {
                            mStudentList.clear();
                        }
                        for (int i = 0; i < datas.size(); i++) {
                            StudentListBean bean = new StudentListBean();
                            StudentListBean data = datas.get(i);
                            bean.setAccount(data.getAccid());
                            bean.setNick(data.getName());
                            bean.setAvatar(data.getAvatar());
                            mStudentList.add(bean);
                        }
                        LogUtils.eTag("updateStudentList", "mStudentList.size = " + mStudentList.size());
                        // With no stored speakers the strip is filled directly; otherwise
                        // switchStudentVoiceState reorders and redraws it.
                        if (TextUtils.isEmpty(students)) {//没有正在说话的人
                            mStudentClassAdapter.cleanData();
                            mStudentClassAdapter.addData(mStudentList);
                        } else {
                            switchStudentVoiceState(students);
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    private void endSession() {
        // 退出白板会话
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

    @Override
    protected void onDestroy() {
        // Cleanup runs in this order: leave the session and unregister observers, kick the chat
        // fragment, post updateDirect, stop the tip timer, release the player, cancel the request,
        // and unregister from EventBus last, just before super.onDestroy.
        MyApp.isEnterRoom = false;
        endSession();

        if (!TextUtils.isEmpty(sessionName)) {
            registerRTSObservers(sessionName, false);
        }

        if (mChatRoomFragment != null) {
            mChatRoomFragment.onKickOut();
        }

        EventBus.getDefault().post(new MyEvent("updateDirect"));
        // Set before disposing, so a timer tick already queued on the main thread skips its work.
        isOver = true;
        if (mFlashDisposable != null) {
            mFlashDisposable.dispose();
        }
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(this, videoUrl);
        if (mNetWorkHelper != null) {
            mNetWorkHelper.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
