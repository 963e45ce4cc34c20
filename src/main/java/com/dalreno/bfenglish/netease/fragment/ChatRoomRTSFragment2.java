/*
 * Runs the shared whiteboard of a live class room. On creation it reads the room, session,
 * schedule and source from its arguments, joins the room's audio/video channel as an audience
 * member, and sets up a DoodleView that draws strokes for the session. Page flips arrive through
 * onFlipPage as Transactions: flip posts the page number on EventBus, loads the page picture from
 * a stored courseware file or from its URL through Glide on an IO thread, and hands the bitmap to
 * the DoodleView, with page 0 ending document mode. EventBus messages toggle teacher or student
 * audio and trigger screenshots, which go through a three-step upload chain: fetch an upload
 * address, upload the file, then submit the URL against the schedule. Whiteboard controls are
 * enabled from ChatRoomMemberCache's RTS-open flag and shown according to whether the signed-in
 * account created the room, and onDestroy undoes the EventBus registration, the observers and the
 * room join.
 */
package com.dalreno.bfenglish.netease.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.FileBean;
import com.dalreno.bfenglish.bean.ImageBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.PageBean;
import com.dalreno.bfenglish.bean.TeacherBean;
import com.dalreno.bfenglish.dialog.LoadingDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.doodle.ActionTypeEnum;
import com.dalreno.bfenglish.netease.doodle.Document;
import com.dalreno.bfenglish.netease.doodle.DoodleView;
import com.dalreno.bfenglish.netease.doodle.MyPath;
import com.dalreno.bfenglish.netease.doodle.SupportActionType;
import com.dalreno.bfenglish.netease.doodle.Transaction;
import com.dalreno.bfenglish.netease.doodle.TransactionCenter;
import com.dalreno.bfenglish.netease.helper.ChatRoomMemberCache;
import com.dalreno.bfenglish.netease.helper.OnlineStatusObserver;
import com.dalreno.bfenglish.netease.helper.VideoListener;
import com.dalreno.bfenglish.netease.utils.LogUtil;
import com.dalreno.bfenglish.netease.utils.ScreenUtil;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.utils.imageLoader.EasyImageLoader;
import com.dalreno.bfenglish.utils.imageLoader.JUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements VideoListener for room callbacks, OnlineStatusObserver for network changes registered
 * per session with TransactionCenter, and DoodleView.FlipListener so that page flips received on
 * the whiteboard reach onFlipPage.
 */
public class ChatRoomRTSFragment2 extends NewBaseFragment implements VideoListener, OnlineStatusObserver, DoodleView.FlipListener {

    private static final String TAG = "ChatRoomRTSFragment2";
    /**
     * Bundle keys written by newInstance and read back in bindData under the same names.
     */
    private static final String ROOMINFO = "roomInfo";
    private static final String SESSIONID = "sessionId";
    private static final String SCHEDULEID = "scheduleId";
    private static final String FROM = "from";
    /**
     * A source value equal to this turns the DoodleView's white mode off in onActivityCreated.
     */
    private static final String RTS = "rts";

    private static final String TEACHER = "teacher";
    /**
     * Page shown in document mode, counted from 1; changePages clamps it to 1..totalPageNum, and a
     * received flip to page 0 ends document sharing.
     */
    private int currentPageNum = 0;
    private int totalPageNum = 0;
    /**
     * True while a document page is being shown; updatePagesUI shows the page bar only in this
     * mode, and flip and closeDocShare set it.
     */
    private boolean isFileMode = false;
    /**
     * Tracks whether the room creator's remote audio is unmuted, so that repeated close or open
     * events call muteRemoteAudio only on an actual change.
     */
    private boolean isOpenVoice = true;
    private LoadingDialog mLoadingDialog;
    /**
     * Images fetched one after another by initDownloadImage, with mPosition as the index of the
     * next image; each load callback advances it.
     */
    private List<TeacherBean> mTeacherBeans;
    private int mPosition = 0;
    /**
     * Target decode size for Glide and EasyImageLoader, both set in bindData from
     * JUtils.getScreenWidth().
     */
    private int width, height;
    private String scheduleId;
    private String sessionId;
    /**
     * Last flip applied, kept so that tapping the retry text can pass it to flip again.
     */
    private Transaction mFlipTransaction;
    /**
     * Document that supplies page paths and docId for local page changes and for the closing flip;
     * closeDocShare checks it for null.
     */
    private Document document;
    private String sourceType;
    private MyHandler mHandler;


    /**
     * Package-private so that RoomMeetingControlObserver can compare this room's id with the
     * accounts in its callbacks.
     */
    ChatRoomInfo roomInfo; // 聊天室描述


    @BindView(R.id.doodle_view)
    DoodleView mDoodleView;
    @BindView(R.id.palette_layout)
    ViewGroup palleteLayout;
    @BindView(R.id.clear_all_btn)
    TextView clearAllBtn;
    @BindView(R.id.choose_color_btn)
    TextView chooseColorBtn;
    @BindView(R.id.previous_page)
    ViewGroup previousPageBtn;
    @BindView(R.id.pages)
    TextView pagesText;
    @BindView(R.id.next_page)
    ViewGroup nextPageBtn;
    @BindView(R.id.pages_layout)
    ViewGroup pageslayout;
    @BindView(R.id.join_tip_text)
    View joinTipText;
    @BindView(R.id.file_loading_text)
    TextView fileLoadingText;
    @BindView(R.id.close_file_btn)
    View closeFileBtn;
    @BindView(R.id.play_back_btn)
    TextView playbackBtn;
    @BindView(R.id.file_btn)
    TextView fileBtn;

    /**
     * Packs all four values into the arguments bundle so they survive re-creation of the fragment;
     * bindData reads them back.
     */
    public static ChatRoomRTSFragment2 newInstance(@NonNull ChatRoomInfo roomInfo,
                                                   @NonNull String sessionId,
                                                   @NonNull String scheduleId,
                                                   @NonNull String from) {
        Bundle extras = new Bundle();
        extras.putParcelable(ROOMINFO, roomInfo);
        extras.putString(SESSIONID, sessionId);
        extras.putString(SCHEDULEID, scheduleId);
        extras.putString(FROM, from);
        ChatRoomRTSFragment2 fragment = new ChatRoomRTSFragment2();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public Object bindLayout() {
        return R.layout.chat_room_rts_fragment2;
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            roomInfo = getArguments().getParcelable(ROOMINFO);
            sessionId = getArguments().getString(SESSIONID);
            scheduleId = getArguments().getString(SCHEDULEID);
            sourceType = getArguments().getString(FROM);
        }

        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mHandler = new MyHandler();
        width = JUtils.getScreenWidth();
        height = JUtils.getScreenWidth();
    }

    /**
     * Runs after bindData, so roomInfo and sessionId already hold the argument values when the
     * room is joined; a source of exactly "rts" turns white mode off, and an empty or any other
     * source turns it on.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setParams(roomInfo, sessionId);
        if (!TextUtils.isEmpty(sourceType) && TextUtils.equals(sourceType, RTS)) {
            mDoodleView.isWhite(false);
        } else {
            mDoodleView.isWhite(true);
        }
    }

    /**
     * Any colour swatch or the palette background only hides the palette, and the choose-colour
     * button shows it. The page buttons step currentPageNum by one and rely on changePages to
     * clamp it, the loading text replays the stored flip, and the back button undoes through
     * paintBack.
     */
    @OnClick({R.id.red_color_image, R.id.purple_color_image, R.id.yellow_color_image, R.id.blue_color_image, R.id.green_color_image, R.id.black_color_image, R.id.palette_layout, R.id.choose_color_btn, R.id.clear_all_btn, R.id.previous_page, R.id.next_page, R.id.file_loading_text, R.id.play_back_btn, R.id.close_file_btn, R.id.file_btn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.palette_layout:
            case R.id.red_color_image:
            case R.id.purple_color_image:
            case R.id.yellow_color_image:
            case R.id.blue_color_image:
            case R.id.green_color_image:
            case R.id.black_color_image:
                palleteLayout.setVisibility(View.GONE);
                break;
            case R.id.choose_color_btn:
                palleteLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.clear_all_btn:
                mDoodleView.clear();
                break;
            case R.id.previous_page:
                // Decremented before changePages checks it; on page 1 this gives 0, which
                // changePages resets to 1 and returns without redrawing.
                currentPageNum--;
                changePages(document);
                break;
            case R.id.next_page:
                currentPageNum++;
                changePages(document);
                break;
            case R.id.file_loading_text:
                flip(mFlipTransaction);
                break;
            case R.id.play_back_btn://回退
                mDoodleView.paintBack();
                break;
        }
    }

    /**
     * Stores the room and session, then joins at once; onActivityCreated calls this with the
     * values read in bindData.
     */
    public void setParams(@NonNull ChatRoomInfo roomInfo, @NonNull String sessionId) {
        this.roomInfo = roomInfo;
        this.sessionId = sessionId;
        joinRoom();
    }

    /**
     * Sets the controls from the current state, initialises the DoodleView with no canvas path and
     * registers the observers. It then enables RTC and video, turns on speaker reports and the
     * audience role, and joins the room's video channel. The result arrives later on the callback.
     */
    public void joinRoom() {
        switchWhiteboard();
        initDoodleView(null);
        registerObservers(true);
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        LogUtil.i(TAG, "start rtc done");
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        // Starts in the audience role; only openStudentAudio switches it off, and
        // closeStudentAudio switches it back on.
        AVChatManager.getInstance().enableAudienceRole(true);
        AVChatManager.getInstance().joinRoom2(roomInfo.getRoomId(), AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                LogUtil.d(TAG, "join channel success, extra:" + data.getExtra());
                // On success the speaker-report parameter is applied again through a parameters
                // object and local audio is muted, so a student joins silent until
                // openStudentAudio arrives.
                AVChatParameters parameters = new AVChatParameters();
                parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                AVChatManager.getInstance().setParameters(parameters);
                AVChatManager.getInstance().muteLocalAudio(true);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions from the join are reported under the initRTSView tag instead of
                // propagating.
                CrashReportHelper.postTag("initRTSView", exception);
            }
        });

    }

    /**
     * Drawing controls follow the shared RTS-open flag, while visibility depends on the creator:
     * the room creator sees the clear and file buttons and never the join tip, and other users see
     * the tip only while RTS is closed. Any exception is printed and swallowed, so the steps after
     * it are not applied.
     */
    public void switchWhiteboard() {
        try {
            if (ChatRoomMemberCache.getInstance().isRTSOpen()) {
                clearAllBtn.setEnabled(true);
                playbackBtn.setEnabled(true);
                mDoodleView.setEnableView(true);
                chooseColorBtn.setEnabled(true);
            } else {
                chooseColorBtn.setEnabled(false);
                clearAllBtn.setEnabled(false);
                playbackBtn.setEnabled(false);
                mDoodleView.setEnableView(false);
            }
            if (roomInfo != null && roomInfo.getCreator().equals(DemoCache.getAccount())) {
                clearAllBtn.setVisibility(View.VISIBLE);
                joinTipText.setVisibility(View.GONE);
                fileBtn.setVisibility(View.VISIBLE);
            } else {
                clearAllBtn.setVisibility(View.GONE);
                fileBtn.setVisibility(View.GONE);
                if (ChatRoomMemberCache.getInstance().isRTSOpen()) {
                    joinTipText.setVisibility(View.GONE);
                } else {
                    joinTipText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers MyPath as the class for the Path action type before init, then sets the pen to
     * size 3 path strokes.
     */
    private void initDoodleView(String canvasPath) {
        SupportActionType.getInstance()
                .addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        mDoodleView.init(
                sessionId,
                canvasPath,
                DoodleView.Mode.BOTH,
                -1, -16777216, getContext(), this);
        mDoodleView.setPaintSize(3);
        mDoodleView.setPaintType(ActionTypeEnum.Path.getValue());
        //初始化DoodleView的偏移
        post(() -> {
            // Skips the offset if the fragment has lost its activity by the time the posted task
            // runs.
            if (getActivity() == null) {
                return;
            }
            // The vertical paint offset adds the status bar height from the visible frame, the
            // view's top within its parent and 45dp. For example, with 24px, 100px and a density
            // of 3 (so 45dp is 135px), the offset is 259px.
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int doodleViewTop = mDoodleView.getTop();
            float offsetLeft = mDoodleView.getLeft();
            float offsetTop = statusBarHeight + doodleViewTop + ScreenUtil.dip2px(45.0F);
            mDoodleView.setPaintOffset(offsetLeft, offsetTop);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mDoodleView.onResume();
    }

    /**
     * Requests the leave asynchronously, then disables RTC and video immediately without waiting
     * for the callback; only exceptions are reported.
     */
    private void leaveRoom() {
        AVChatManager.getInstance().leaveRoom2(roomInfo.getRoomId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                CrashReportHelper.postTag("leaveRoom", exception);
            }
        });
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
    }

    /**
     * A single instance is kept so that the same object is passed to ChatRoomMemberCache on both
     * register and unregister.
     */
    private ChatRoomMemberCache.MeetingControlObserver mMeetingControlObserver = new RoomMeetingControlObserver(this);

    /**
     * One flag drives both directions. The meeting-control observer takes it directly, while
     * TransactionCenter needs the same sessionId on both calls, so sessionId has to stay unchanged
     * between the join and onDestroy.
     */
    private void registerObservers(boolean register) {
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(mMeetingControlObserver, register);
        if (register) {
            TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, this);
        } else {
            TransactionCenter.getInstance().unregisterOnlineStatusObserver(sessionId, this);
        }
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers) {

    }

    @Override
    public void onTabChange(boolean isVideo) {

    }

    @Override
    public void onUserLeave(String account) {
    }

    @Override
    public void onVideoOn(String account) {
    }

    @Override
    public void onVideoOff(String account) {
    }

    /**
     * Re-reads the RTS-open flag and the creator through switchWhiteboard.
     */
    @Override
    public void onAcceptConfirm() {
        switchWhiteboard();
    }

    /**
     * A true flag prepares a sync and, in a later posted task, sends the sync data with a null
     * argument; a false flag refreshes the controls and wipes the board. Returns true in both
     * cases.
     */
    @Override
    public boolean onNetWorkChange(boolean mIsNetWorkError) {
        if (mIsNetWorkError) {
            mDoodleView.sendSyncPrepare();
            post(() -> mDoodleView.sendSyncData(null));
        } else {
            switchWhiteboard();
            if (mDoodleView != null) {
                mDoodleView.clearAll();
            }
        }
        return true;
    }


    @Override
    public void onKickOutSuccess(String kickedAccount) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drives the sequential image download. Each message's what is the index that was just posted,
     * and the chain stops when that index reaches the end of mTeacherBeans or the list is null.
     * initDownloadImage reads mPosition, which holds the same value.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.what;
            if ((mTeacherBeans == null) || position >= mTeacherBeans.size()) {
                return;
            }
            initDownloadImage();
        }
    }


    /**
     * Only the room creator gets the previous and next buttons. doc is read only inside the
     * file-mode branch, so closeDocShare can pass null and -1 after clearing isFileMode.
     */
    private void updatePagesUI(Document doc, int pageNum) {
        if (isFileMode) {
            pageslayout.setVisibility(View.VISIBLE);
            if (DemoCache.getAccount().equals(roomInfo.getCreator())) {
                nextPageBtn.setVisibility(View.VISIBLE);
                previousPageBtn.setVisibility(View.VISIBLE);
            } else {
                nextPageBtn.setVisibility(View.GONE);
                previousPageBtn.setVisibility(View.GONE);
            }
            totalPageNum = doc.getDmData().getPageNum();
            updatePageText(pageNum, totalPageNum);
            reverseEnabledPage();
        } else {
            pageslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Out-of-range requests are clamped and dropped without redrawing; with 5 pages, stepping to 6
     * resets the page to 5 and returns. A valid page decodes the stored image from the path map,
     * refreshes the text and buttons, clears the strokes and broadcasts the flip with docId, page,
     * page count and a final 1.
     */
    private void changePages(Document doc) {
        if (currentPageNum < 1) {
            currentPageNum = 1;
            return;
        }
        if (currentPageNum > totalPageNum) {
            currentPageNum = totalPageNum;
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(doc.getPathMap().get(currentPageNum));
        mDoodleView.setImageView(bitmap);
        updatePageText(currentPageNum, totalPageNum);
        reverseEnabledPage();
        mDoodleView.clear();
        mDoodleView.sendFlipData(doc.getDmData().getDocId(), currentPageNum, doc.getDmData().getPageNum(), 1);
    }

    /**
     * Also overwrites currentPageNum, so updatePagesUI sets the current page through this method;
     * the text is the two numbers placed side by side by the format.
     */
    private void updatePageText(int currentNum, int totalNum) {
        currentPageNum = currentNum;
        pagesText.setText(MessageFormat.format("{0}{1}", currentPageNum, totalNum));
    }

    /**
     * Disables previous on page 1 and next on the last page; with a single page, both are
     * disabled.
     */
    private void reverseEnabledPage() {
        previousPageBtn.setEnabled(currentPageNum != 1);
        nextPageBtn.setEnabled(currentPageNum != totalPageNum);
    }

    /**
     * Loads the image at mPosition within screen-size bounds. The callback only advances the index
     * and sends it to mHandler, which starts the next load.
     */
    private void initDownloadImage() {
        EasyImageLoader.getInstance(getActivity()).getBitmap(mTeacherBeans.get(mPosition).getImage(), bitmap -> {
            mPosition++;
            mHandler.sendEmptyMessage(mPosition);
        }, this.width, this.height);
    }

    /**
     * Called by the DoodleView for a received flip; logs every field, then applies the flip.
     */
    @Override
    public void onFlipPage(Transaction transaction) {
        final int step = transaction.getStep();
        final String docId = transaction.getDocId();
        final int pageNum = transaction.getCurrentPageNum();
        final int pageCount = transaction.getPageCount();
        final int status = transaction.getType();
        final String url = transaction.getImgUrl();
        LogUtils.eTag(TAG, "step = " + step + "\n" +
                "docId = " + docId + "\n" +
                "currentPageNum = " + pageNum + "\n" +
                "pageCount = " + pageCount + "\n" +
                "type = " + status + "\n" +
                "imgUrl = " + url + "\n");
        flip(transaction);
    }

    /**
     * Stores the transaction before the null check, so a null flip also clears what a retry would
     * replay. Page 0 ends document sharing. Any other page turns on file mode and picks the
     * picture source: a courseware record keyed by docId plus "PPT" with a non-empty path loads
     * that local file, and otherwise the transaction's image URL is used.
     */
    private void flip(Transaction transaction) {
        this.mFlipTransaction = transaction;
        if (this.mFlipTransaction == null) return;
        //发送EventBus通知课件片页
        PageBean pageBean = new PageBean();
        pageBean.setPage(mFlipTransaction.getCurrentPageNum());
        // Posted before the page-0 check, so subscribers also receive page 0 when sharing closes.
        EventBus.getDefault().post(pageBean);
        if (mFlipTransaction.getCurrentPageNum() == 0) {
            isFileMode = false;
            closeDocShare();
            return;
        }
        this.isFileMode = true;
        CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(mFlipTransaction.getDocId() + "PPT");
        if (coursewareBean == null) {
            setupDocImage(mFlipTransaction.getImgUrl(), width, height);
        } else {
            String filePath = coursewareBean.getCoursewarePath();
            if (!TextUtils.isEmpty(filePath)) {
                setupDocImage(new File(filePath), width, height);
            } else {
                setupDocImage(transaction.getImgUrl(), width, height);
            }
        }
    }

    /**
     * Generic so that one method accepts both a URL string and a File as the Glide model. The
     * blocking Glide get runs on the IO scheduler, bounded by width and height, and the bitmap is
     * delivered on the main thread. Interrupted or failed loads reach onError and are only logged.
     */
    private <T> void setupDocImage(final T model, final int width, final int height) {
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            try {
                final Bitmap bitmap = Glide.with(ChatRoomRTSFragment2.this).asBitmap().
                        load((Object) model).submit(width, height).get();
                e.onNext(bitmap);
                e.onComplete();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                e.onError(ex);
            } catch (ExecutionException ex) {
                ex.printStackTrace();
                e.onError(ex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                mDoodleView.setImageView(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.eTag(TAG, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Drops the background bitmap at once, then hides the close button and page bar on the UI
     * thread. Only the creator with a loaded document clears the strokes and broadcasts a flip to
     * page 0 of 0, the same page value that flip treats as closing.
     */
    private void closeDocShare() {
        isFileMode = false;
        mDoodleView.setBitmap(null);
        runOnUiThread(() -> {
            closeFileBtn.setVisibility(View.GONE);
            updatePagesUI(null, -1);
        });
        if (roomInfo != null && document != null && DemoCache.getAccount().equals(roomInfo.getCreator())) {
            mDoodleView.clear();
            mDoodleView.sendFlipData(document.getDmData().getDocId(), 0, 0, 1);
        }
    }

    /**
     * Hides the retry text and dismisses the dialog on the UI thread; a dialog that was never
     * created is skipped.
     */
    private void hideLoading() {
        runOnUiThread(() -> {
            fileLoadingText.setVisibility(View.GONE);
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Enables the failure text so that a tap reaches the file_loading_text click case, which
     * replays mFlipTransaction.
     */
    private void showRetryLoading() {
        runOnUiThread(() -> {
            fileLoadingText.setVisibility(View.VISIBLE);
            fileLoadingText.setText("加载失败！点击重试");
            fileLoadingText.setEnabled(true);
        });
    }

    /**
     * Each subscriber here receives every MyEvent and filters on its message string. This one
     * captures through saveScreenshot and starts the upload chain only when a non-empty path comes
     * back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenshot(MyEvent event) {
        if (event != null && TextUtils.equals(event.getMsg(), "screenshot")) {
            String filePath = mDoodleView.saveScreenshot();
            if (!TextUtils.isEmpty(filePath)) {
                queryUpload(filePath);
            }
        }
    }

    /**
     * Same as screenshot, but it answers the whiteScreenshot message and captures through
     * saveWhiteScreenshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void whiteScreenshot(MyEvent event) {
        if (event != null && TextUtils.equals(event.getMsg(), "whiteScreenshot")) {
            String filePath = mDoodleView.saveWhiteScreenshot();
            if (!TextUtils.isEmpty(filePath)) {
                queryUpload(filePath);
            }
        }
    }

    /**
     * isOpenVoice guards both teacher handlers, so only the first of several close or open
     * messages mutes or unmutes. The creator's account is lower-cased before it is passed as the
     * remote user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeTeacherAudio(MyEvent event) {
        if (event != null && TextUtils.equals(event.getMsg(), "closeTeacherAudio")) {
            if (isOpenVoice) {
                AVChatManager.getInstance().muteRemoteAudio(roomInfo.getCreator().toLowerCase(), true);
                isOpenVoice = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openTeacherAudio(MyEvent event) {
        if (event != null && TextUtils.equals(event.getMsg(), "openTeacherAudio")) {
            if (!isOpenVoice) {
                AVChatManager.getInstance().muteRemoteAudio(roomInfo.getCreator().toLowerCase(), false);
                isOpenVoice = true;
            }
        }
    }

    /**
     * The student handlers switch the audience role and the local mute together, with no state
     * guard: opening leaves the audience role and unmutes, and closing does the reverse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeStudentAudio(MyEvent event) {
        if (event != null && TextUtils.equals(event.getMsg(), "closeStudentAudio")) {
            AVChatManager.getInstance().enableAudienceRole(true);
            AVChatManager.getInstance().muteLocalAudio(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openStudentAudio(MyEvent event) {
        if (event != null && TextUtils.equals(event.getMsg(), "openStudentAudio")) {
            AVChatManager.getInstance().enableAudienceRole(false);
            AVChatManager.getInstance().muteLocalAudio(false);
        }
    }

    /**
     * First step of the upload chain: asks the server for an upload address and passes its image
     * field to upload. A null model, an unsuccessful model and a network failure each post
     * closeClassLoading, so the class loading view is dismissed.
     */
    private void queryUpload(String filePath) {
        Call<BaseObjectModel<ImageBean>> call = NetworkRequest.getInstance().getImageServer();
        new NetUtils<BaseObjectModel<ImageBean>>().enqueue(call, new ResponseCallBack<BaseObjectModel<ImageBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ImageBean> model) {
                if (model == null) {
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                    return;
                }
                if (model.success()) {
                    ImageBean imgData = model.getData();
                    upload(imgData.getImage(), filePath);
                } else {
                    ToastUtils.showToastShort(model.getMessage());
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
                //关闭加载框
                EventBus.getDefault().post(new MyEvent("closeClassLoading"));
            }
        });
    }


    private void upload(String url, String filePath) {
        MediaType mediaType = MediaType.parse("image/*");
        RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
        Call<BaseObjectModel<FileBean>> fileBeanCall = NetworkRequest.getInstance().submitImg(url, requestBody);
        new NetUtils<BaseObjectModel<FileBean>>().enqueue(fileBeanCall, new ResponseCallBack<BaseObjectModel<FileBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<FileBean> model) {
                if (model == null) {
                    deleteFile(filePath);
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                    return;
                }
                if (model.success()) {
                    FileBean data = model.getData();
                    List<String> src = data.getUrl();
                    deleteFile(filePath);
                    if (src != null && src.size() > 0) {
                        submitScreenshot(src.get(0));
                    }
                } else {
                    deleteFile(filePath);
                    ToastUtils.showToastShort(model.getMessage());
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                }
            }

            @Override
            public void onFailureCallback() {
                deleteFile(filePath);
                ToastUtils.showToastShort(R.string.network_connection_timeout);
                //关闭加载框
                EventBus.getDefault().post(new MyEvent("closeClassLoading"));
            }
        });
    }

    /**
     * Final step: records the uploaded URL against the member id and scheduleId. Success also
     * shows a confirmation toast, and every outcome posts closeClassLoading.
     */
    private void submitScreenshot(@NonNull String src) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submit(MyApp.getMemberId(), scheduleId, src);
        new NetUtils<BaseObjectModel>().enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel model) {
                if (model == null) {
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                    return;
                }
                if (model.success()) {
                    ToastUtils.showToastShort("上传成功");
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                } else {
                    ToastUtils.showToastShort(model.getMessage());
                    //关闭加载框
                    EventBus.getDefault().post(new MyEvent("closeClassLoading"));
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
                //关闭加载框
                EventBus.getDefault().post(new MyEvent("closeClassLoading"));
            }
        });
    }


    /**
     * Returns true only when path names an existing regular file that was deleted; directories and
     * missing paths return false.
     */
    public boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Teardown mirrors bindData and joinRoom: it ends the DoodleView, unregisters EventBus and
     * both observers, and leaves the channel before the superclass runs.
     */
    @Override
    public void onDestroy() {
        if (mDoodleView != null) {
            mDoodleView.end();
        }
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        leaveRoom();
        super.onDestroy();
    }
}
