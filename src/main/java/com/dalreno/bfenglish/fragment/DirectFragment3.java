/*
 * Shows the member's booked live lessons in a paged pull-to-refresh list and downloads each
 * lesson's courseware to local storage, then opens the classroom. Only one download chain runs at
 * a time. queryCourseListData fetches the video, voice, audio and PPT lists. Each downloadX method
 * handles the item at mPosition and posts the new mPosition to MyHandler, which continues the same
 * kind, moves to the next non-empty kind, or ends the chain. At the end the chain either opens the
 * classroom after a network, permission and login check (when isEnter is set), or marks the
 * schedule as downloaded and starts the next lesson queued in waitDownloadList. The fields
 * directScheduleId, downloadType, mPosition, pageNow and count describe the running chain, and
 * isDownloading keeps a second chain from starting.
 */
package com.dalreno.bfenglish.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ClassListAdapter2;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.DirectBean;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.bean.DownloadStateInfo;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.ScheduleIdBean;
import com.dalreno.bfenglish.dialog.LoadingDialog;
import com.dalreno.bfenglish.dialog.TipDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.netease.config.UserPreferences;
import com.dalreno.bfenglish.netease.utils.NetworkUtil;
import com.dalreno.bfenglish.ui.ClassRoomActivity3;
import com.dalreno.bfenglish.ui.OrderingActivity;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.MyUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 直播
 */
@Deprecated
public class DirectFragment3 extends NewBaseFragment implements ClassListAdapter2.Callback, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Passed with every permission request from this fragment, so a result callback can tell these
     * requests apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;

    /**
     * Bound by ButterKnife after the layout is inflated, so it must not be touched before
     * bindData; the network callbacks null-check it because a response can arrive after the view
     * is gone.
     */
    @BindView(R.id.class_ListView)
    PullToRefreshListView mListView;

    /**
     * 一些开关控制
     */
    private boolean isCreate = false;
    /**
     * directScheduleId is the schedule whose courseware chain is running, and it names that
     * chain's download folder. The room fields are filled by enterRoomData and passed to the
     * classroom after login.
     */
    private String directScheduleId, roomId, roomScheduleId, className, teacherUsername, teacherName, teacherAvatar;
    private static final String TAG = "DirectFragment3";
    /**
     * Rows of every page loaded so far, in display order. The position carried by an adapter event
     * is an index into this list.
     */
    private List<DirectBean.MemberBookLessonsBean> allData;
    /**
     * Page number of the last list request; 1 means the list is being rebuilt from scratch.
     */
    private int page;
    private ClassListAdapter2 mAdapter;
    /**
     * True until the first non-empty list response, which triggers a one-time pass over the stored
     * download records.
     */
    private boolean isFirst = true;
    private int lessonId, teacher;
    /**
     * Set when a download chain was started only so that the classroom can be opened at its end;
     * the handler and stopCourseList read it to choose between entering the room and marking the
     * lesson downloaded.
     */
    private boolean isEnter = false;
    /**
     * Created only on the enter-room path, and dismissed when that chain ends, fails or loses the
     * network.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 下载相关
     */
    private List<DirectBean.MemberBookLessonsBean> waitDownloadList;
    /**
     * The four courseware lists of the current chain, downloaded in this order: videos, audios
     * (kind "voice"), listen (kind "audio"), then ppts. Each is replaced by the next
     * queryCourseListData response.
     */
    private List<CourseBean.VideosBean> videos;
    private List<CourseBean.AudiosBean> audios;
    private List<CourseBean.ListenBean> listen;
    private List<CourseBean.PptsBean> ppts;
    /**
     * Slides from the room response, handed to the classroom activity instead of the courseware
     * ppts list.
     */
    private List<RoomBean.PptsBean> myPPTs;

    /**
     * Kind being downloaded: "video", "voice", "audio", "PPT", or "" when idle. It picks the
     * handler branch and is appended to item ids to form store keys.
     */
    private String downloadType = "";
    /**
     * pageNow counts items finished in the current chain (fetched, found locally, skipped or
     * failed) and count is the total the server reports. Progress is pageNow / count * 100, e.g. 3
     * of 8 gives 37.
     */
    private int pageNow, count;

    /**
     * Guards the single chain. While it is true, new download requests go to waitDownloadList
     * instead of starting a second chain.
     */
    private boolean isDownloading;

    /**
     * Created on the main thread in achieveProgress, so chain steps posted from download callbacks
     * run on that thread's looper one at a time.
     */
    private MyHandler mHandler;
    /**
     * Index of the next item inside the list named by downloadType. It resets to 0 on every switch
     * of kind.
     */
    private int mPosition;

    /**
     * Inner handler that advances the download chain. It holds a reference to the fragment, which
     * the lint suppression acknowledges.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what is the already incremented mPosition. For a list of 3, items 0, 1 and 2 are
            // fetched, and then what == 3 ends that kind.
            int what = msg.what;
            // Each branch either continues the current list or falls through to the first later
            // kind with items. This is the same order queryCourseListData uses to pick the first
            // kind.
            switch (downloadType) {
                case "video":
                    // The list was non-empty when the chain entered this kind, so size() is safe
                    // here.
                    if (what < videos.size()) {
                        downloadVideo(videos);
                    } else {
                        // Moving to the next kind restarts the index so that its first item is
                        // fetched.
                        mPosition = 0;
                        downloadType = "voice";
                        // Empty or null later lists are skipped in order. When all are empty, the
                        // chain ends here without waiting for another message.
                        if (audios == null || audios.size() == 0) {
                            if (listen == null || listen.size() == 0) {
                                if (ppts == null || ppts.size() == 0) {
                                    mPosition = 0;
                                    downloadType = "";
                                    // Enter-room chain: the classroom opens asynchronously, and
                                    // the flags are released before updateWaitList so that a
                                    // queued lesson can start its own chain.
                                    if (isEnter) {//表示进入教室
                                        if (mLoadingDialog != null) {
                                            mLoadingDialog.dismiss();
                                        }
                                        enterRoom();
                                        isEnter = false;
                                        isDownloading = false;
                                        updateWaitList();
                                    } else {
                                        // Normal chain end: the store gets the (true, false) pair
                                        // written for finished lessons, pageNow resets, and the
                                        // next queued lesson, if any, starts.
                                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                                        mAdapter.addData(allData);
                                        LogUtils.aTag("mAdapter9",mAdapter.getCount());
                                        isDownloading = false;
                                        pageNow = 0;
                                        updateWaitList();//查询一下等待列表是否有需要下载的课件
                                    }
                                } else {
                                    downloadType = "PPT";
                                    downloadPPT(ppts);
                                }
                            } else {
                                downloadType = "audio";
                                downloadAudio(listen);
                            }
                        } else {
                            downloadVoice(audios);
                        }
                    }
                    break;
                // Same steps as the video branch, starting from the audios list; the next kinds
                // checked are listen, then ppts.
                case "voice":
                    if (what < audios.size()) {
                        downloadVoice(audios);
                    } else {
                        mPosition = 0;
                        downloadType = "audio";
                        if (listen == null || listen.size() == 0) {
                            if (ppts == null || ppts.size() == 0) {
                                mPosition = 0;
                                downloadType = "";
                                if (isEnter) {//表示进入教室
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dismiss();
                                    }
                                    enterRoom();
                                    isEnter = false;
                                    isDownloading = false;
                                    updateWaitList();
                                } else {
                                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                                    mAdapter.addData(allData);
                                    LogUtils.aTag("mAdapter10",mAdapter.getCount());
                                    isDownloading = false;
                                    pageNow = 0;
                                    updateWaitList();//查询一下等待列表是否有需要下载的课件
                                }
                            } else {
                                downloadType = "PPT";
                                downloadPPT(ppts);
                            }
                        } else {
                            downloadAudio(listen);
                        }
                    }
                    break;
                // Listen list finished or continuing; only ppts can follow.
                case "audio":
                    if (what < listen.size()) {
                        downloadAudio(listen);
                    } else {
                        mPosition = 0;
                        downloadType = "PPT";
                        if (ppts == null || ppts.size() == 0) {
                            mPosition = 0;
                            downloadType = "";
                            if (isEnter) {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                enterRoom();
                                isEnter = false;
                                isDownloading = false;
                                updateWaitList();
                            } else {
                                GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                                mAdapter.addData(allData);
                                LogUtils.aTag("mAdapter11",mAdapter.getCount());
                                isDownloading = false;
                                pageNow = 0;
                                updateWaitList();//查询一下等待列表是否有需要下载的课件
                            }
                        } else {
                            downloadPPT(ppts);
                        }
                    }
                    break;
                // Handles "PPT", the last kind, so reaching the end of ppts always ends the chain.
                default:
                    if (what < ppts.size()) {
                        downloadPPT(ppts);
                    } else {
                        mPosition = 0;
                        downloadType = "";
                        if (isEnter) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            enterRoom();
                            isEnter = false;
                            isDownloading = false;
                            updateWaitList();
                        } else {
                            GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                            mAdapter.addData(allData);
                            LogUtils.aTag("mAdapter12",mAdapter.getCount());
                            isDownloading = false;
                            pageNow = 0;
                            updateWaitList();//查询一下等待列表是否有需要下载的课件
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public Object bindLayout() {
        return R.layout.fragment_direct;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // Registers the @Subscribe methods below; onDestroy unregisters them. The subscribers
        // therefore receive events only between these two calls.
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    /**
     * Resets the paging and download state, wires the adapter and its callback to this fragment,
     * and requests page 1.
     */
    protected void achieveProgress() {
        page = 1;
        mPosition = 0;
        allData = new ArrayList<>();
        waitDownloadList = new ArrayList<>();
        mHandler = new MyHandler();
        mAdapter = new ClassListAdapter2(getActivity());
        mAdapter.setCallback(this);
        // Shown by the list when the adapter has no rows, e.g. after an empty page-1 response.
        mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        mListView.setAdapter(mAdapter);
        mListView.onRefreshComplete();
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), handled by the two
        // OnRefreshListener2 methods.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy covers only the footer labels, which are the ones shown while
        // pulling up.
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚下拉时，显示的提示
        endLabels.setReleaseLabel("放开以加载...");// 下来达到一定距离时，显示的提示
        mListView.setOnRefreshListener(this);
        allData.clear();
        // allData is already empty here. The response appends to it and then reschedules the
        // refresh timer.
        downloadDirectData(MyApp.getMemberId(), page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads from page 1, dropping rows of later pages.
        updateData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rows from the next page are appended to allData. A failed request rolls the page number
        // back, so the next pull-up asks for the same page.
        page++;
        downloadDirectData(MyApp.getMemberId(), page);
    }

    /**
     * allData is cleared before the request, so while the request is pending the list holds no
     * rows. Events that look rows up by position or id find nothing during that time.
     */
    private void updateData() {
        page = 1;
        allData.clear();
        downloadDirectData(MyApp.getMemberId(), page);
    }

    /**
     * 权限检查
     */
    private boolean checkPermission() {
        // Grants only when the AV chat SDK reports no missing permissions.
        boolean granted = true;
        List<String> missed = AVChatManager.checkPermission(getContext());
        if (missed.size() != 0) {
            granted = false;
        }
        return granted;
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // The same missing-permission list is asked for again here, so the request covers exactly
        // what is missing at this moment.
        final List<String> missed = AVChatManager.checkPermission(getActivity());
        List<String> rationales = new ArrayList<>();
        // A permission needs a rationale when the user denied it before; with no activity, none is
        // counted.
        for (String permission : missed) {
            //检查出被禁掉的权限，申请好许可后依然无法权限访问的提示
            if (getActivity() != null ? ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission) : false) {
                rationales.add(permission);
            }
        }
        // If any missing permission needs a rationale, an explanation dialog comes first and the
        // request is made from its confirm button. Otherwise the request goes straight out.
        if (rationales.size() > 0) {
            if (getContext() != null) {
                new AlertDialog.Builder(getContext())
                        .setMessage("必要权限不授予将不能使用此功能")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Requests the whole missing list, not only the permissions that
                                // needed a rationale.
                                ActivityCompat.requestPermissions(getActivity(), missed.toArray(new String[0]), PERMISSION_REQUEST_CODE);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        } else {
            if (getActivity() != null) {
                ActivityCompat.requestPermissions(getActivity(), missed.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * 点击一下，是否创建一下房间，还是直接进入
     */
    private void createOrEnterRoom(final String roomId, List<RoomBean.PptsBean> path, String directScheduleId, String teacherId) {
        // Enters only while isCreate is false. isCreate starts false and nothing in this class
        // changes it.
        if (!isCreate) {
            enterRoom(roomId, path, directScheduleId, teacherId);
        }
    }

    /**
     * 主要处理进入房间
     */
    private void enterRoom(String roomId, List<RoomBean.PptsBean> path, String directScheduleId, String teacherId) {
        // 更新一下自己在聊天室的角色
        Map<String, Object> ext = new HashMap<>(1);
        // The extension tells others in the chat room which member this account is.
        ext.put("memberId", MyApp.getMemberId());
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        update.setExtension(ext);
        // The role update is asynchronous, and the activity launch below does not wait for it.
        // Failures are only reported to crash reporting and do not block entering.
        NIMClient.getService(ChatRoomService.class)
                .updateMyRoomRole(roomId, update, false, null)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        CrashReportHelper.postTag("updateMyRoomRole-onFailed", new Exception("code " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        CrashReportHelper.postTag("updateMyRoomRole-onException", exception);
                    }
                });
        // With an empty room id no activity starts; only a crash report is posted.
        if (!TextUtils.isEmpty(roomId)) {
            //启动教室
            ClassRoomActivity3.start(getActivity(), roomId, false, path, directScheduleId, teacherId, className, teacherUsername, teacherName, teacherAvatar);
        } else {
            CrashReportHelper.postTag("enterRoom-roomId null", new Exception());
        }
        // Cleared whether or not the classroom started.
        MyApp.isClass = false;
    }


    /**
     * Entry point after the courseware chain or a teacher-return event. It checks the network,
     * then the permissions, and then logs in; only a successful login opens the room.
     */
    private void enterRoom() {
        //判断有无网络
        if (!NetworkUtil.isNetAvailable(getContext())) {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            // When permissions are missing, the request is made but the room is not entered. The
            // user has to trigger entering again after granting them.
            if (checkPermission()) {
                //登录网易再进入
                loginNetEase(MyApp.getAccount(), MyApp.getToken());
            } else {
                // Asks for the missing permissions; the room is not entered on this call.
                requestPermissions();
                CrashReportHelper.postTag("enterRoom-checkPermission", new Exception("权限未获取"));
            }
        }
    }

    // 登录网易
    private void loginNetEase(final String account, final String token) {
        // Empty credentials stop before any SDK call, with a toast asking the user to log in
        // again.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            ToastUtils.showShort("账户信息有误，请退出登录再重新登录");
            return;
        }
        // The future is kept only while the login is pending; every outcome clears it through
        // onLoginDone.
        mFuture = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The success path stores the credentials, applies the notification preferences,
                // and then enters the room with the fields saved by enterRoomData.
                onLoginDone();
                saveLoginInfo(account, token);
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // Uses the room values from the last successful enterRoomData; the teacher id is
                // converted from int to string here.
                createOrEnterRoom(roomId, myPPTs, roomScheduleId, String.valueOf(teacher));
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                CrashReportHelper.postTag("loginNetEase-onFailed", new Exception("nim login fail code " + code));
                ToastUtils.showShort("登录操作错误：code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                CrashReportHelper.postTag("loginNetEase-onException", exception);
            }
        });
    }

    /**
     * Called first in every login callback, so mFuture is non-null only while a login is pending.
     */
    private void onLoginDone() {
        mFuture = null;
    }

    /**
     * Handle of the pending login request, or null.
     */
    private AbortableFuture<LoginInfo> mFuture;

    /**
     * 保存登录账号信息
     */
    private void saveLoginInfo(final String account, final String token) {
        // Persists the account and token that just logged in, so they are available for later
        // sessions.
        DemoCache.setAccount(account);
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }


    /**
     * The order button opens the booking screen.
     */
    @OnClick(R.id.order_btn)
    public void onViewClicked() {
        ActivityUtils.startActivity(OrderingActivity.class);
        MyApp.isClass = false;
    }

    /**
     * Adapter callback for a row action. The flags are checked independently, so one event can
     * trigger several of cancel, enter, tip and download.
     */
    @Override
    public void onStateEvent(DownloadStateInfo info) {
        // Cancelling reloads the list from page 1 on success.
        if (info.isCancel()) {
            //取消
            cancelDoom(MyApp.getMemberId(), String.valueOf(info.getBookLessonId()));
        }
        if (info.isEnter()) {
            //进入互动教室
            if (!isEnter) {
                // Skipped while an enter request is already in progress, which prevents a second
                // room fetch and download chain.
                enterRoomData(String.valueOf(info.getBookLessonId()));
            }
            // Stored even when the enter request was skipped; the classroom launch reads
            // className.
            className = info.getName();
        }
        // Opens a dialog for the row's meeting id; it is skipped when the fragment is detached.
        if (info.isTip() && getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            new TipDialog(getActivity(), windowManager, info.getMeetingId()).show();
        }
        // Without a network the download is refused up front, before any state changes.
        if (info.isDownload()) {
            //判断有无网络，避免网络波动
            if (!NetworkUtil.isNetAvailable(getContext())) {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.str_network_weak);
                return;
            }
            // A chain is running: the row at the event's position is queued and flagged as
            // waiting. A position beyond the loaded rows is ignored.
            if (isDownloading) {
                if (allData.size() > info.getPosition()) {
                    waitDownloadList.add(allData.get(info.getPosition()));
                    allData.get(info.getPosition()).setWaiting(true);
                    // The (false, false) pair is recorded for a lesson that is waiting to
                    // download.
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(info.getScheduleIed(), false, false);
                    mAdapter.addData(allData);
                    LogUtils.aTag("mAdapter1",mAdapter.getCount());
                }
            } else {
                // Starts a new chain for this schedule. pageNow resets so that progress counts
                // from 0, and the (false, true) pair records it as downloading.
                pageNow = 0;
                directScheduleId = info.getScheduleIed();
                GreenDaoUtils.getSingleTon().insertDownloadCourseware(info.getScheduleIed(), false, true);
                mAdapter.addData(allData);
                LogUtils.aTag("mAdapter2",mAdapter.getCount());
                // isDownloading is set right after the request is queued, before any response. A
                // second event that arrives before the response is therefore queued.
                queryCourseListData(MyApp.getMemberId(), directScheduleId);
                isDownloading = true;
            }
        }
    }

    /**
     * 进入教室需要调用的接口
     *
     * @param scheduleId
     */
    private void enterRoomData(String scheduleId) {
        // Fetches the room details for a booked lesson. A loading indicator is shown until the
        // response or failure.
        Call<BaseObjectModel<RoomBean>> call = NetworkRequest.getInstance().enterRoom(scheduleId);
        NetUtils<BaseObjectModel<RoomBean>> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<RoomBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RoomBean> response) {
                hideDialog();
                // A null response returns without changing isEnter or the room fields.
                if (response == null) return;
                if (response.success()) {
                    RoomBean data = response.getData();
                    // These fields are read later by loginNetEase and by the classroom launch;
                    // each call overwrites the previous room's values.
                    roomId = data.getRoomid();
                    roomScheduleId = String.valueOf(data.getScheduleId());
                    teacher = data.getTeacher();
                    lessonId = data.getLessonId();
                    teacherUsername = data.getTeacherUsername();
                    teacherName = data.getName();
                    teacherAvatar = data.getAvatar();
                    int scheduleId = data.getScheduleId();
                    myPPTs = data.getPpts();
                    LogUtils.e(roomId);
                    LogUtils.e(roomScheduleId);
                    // Entering downloads the lesson's courseware first only when no chain is
                    // running; while another chain runs, the room opens at once.
                    isEnter = !isDownloading;
                    // With a chain already running, the room opens immediately, and this lesson's
                    // courseware is not fetched on this path.
                    if (isDownloading) {
                        enterRoom();
                    } else {
                        // The enter-room chain becomes the running chain, so its files go to this
                        // room's schedule folder. At its end the handler sees isEnter and calls
                        // enterRoom().
                        directScheduleId = roomScheduleId;
                        isDownloading = true;
                        if (getContext() != null) {
                            mLoadingDialog = new LoadingDialog(getContext());
                            mLoadingDialog.show();
                        }
                        // scheduleId + "" is the same string as roomScheduleId; both come from
                        // data.getScheduleId().
                        queryCourseListData(MyApp.getMemberId(), scheduleId + "");
                    }
                } else {
                    // A rejected room request clears isEnter, so the next enter event can try
                    // again.
                    isEnter = false;
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
                    CrashReportHelper.postTag("downloadEnterRoomData-fail", new Exception(response.getMessage()));
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 获取直播课列表数据
     */
    private void downloadDirectData(String memberId, final int pageNow) {

        // The parameter pageNow shadows the field of the same name; the field is reached below as
        // DirectFragment3.this.pageNow.
        Call<BaseObjectModel<DirectBean>> call = NetworkRequest.getInstance().direct(memberId, String.valueOf(0), String.valueOf(pageNow), String.valueOf(10));
        NetUtils<BaseObjectModel<DirectBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<DirectBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DirectBean> response) {
                // Every response path ends the pull animation, so the list never stays in the
                // refreshing state.
                if (response == null) {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    return;
                }
                if (response.success()) {
                    try {
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                        List<DirectBean.MemberBookLessonsBean> list = response.getData().getMemberBookLessons();
                        // An empty page clears the rows only when it is page 1. An empty later
                        // page leaves the loaded rows as they are, and page keeps its incremented
                        // value.
                        if (list == null || list.size() == 0) {
                            if (page == 1) {
                                allData.clear();
                                mAdapter.setData(allData);
                                LogUtils.aTag("mAdapter3",mAdapter.getCount());
                            }
                            return;
                        }
                        // Appends the new page. A pull-down reload starts from an empty allData,
                        // so page 1 replaces rather than duplicates.
                        allData.addAll(list);
                        //判断正在下载列表
                        if (waitDownloadList != null && waitDownloadList.size() != 0) {
                            // New row objects come from the server without the waiting flag, so
                            // each queued lesson is matched by schedule id and flagged again.
                            for (int w = 0; w < waitDownloadList.size(); w++) {
                                for (int a = 0; a < allData.size(); a++) {
                                    if (waitDownloadList.get(w).getScheduleId() == allData.get(a).getScheduleId()) {
                                        allData
                                                .get(a)
                                                .setWaiting(true);
                                    }
                                }
                            }
                        }
                        //获取进度
                        final int progress = (int) (pageDouble(DirectFragment3.this.pageNow) / pageDouble(count) * 100);
                        // Restores the running chain's percentage on its fresh row, computed from
                        // the field pageNow and count. For example, 3 of 8 gives (int) 37.5 = 37.
                        for (int a = 0; a < allData.size(); a++) {
                            if (String.valueOf(allData.get(a).getScheduleId()).equals(directScheduleId)) {
                                allData.get(a).setProgress(progress);
                            }
                        }
                        // Runs once per fragment, on the first non-empty page. Every listed
                        // schedule that the store holds as downloading is rewritten with (false,
                        // false), because no chain from this fragment is running yet.
                        if (isFirst) {
                            for (int i = 0; i < allData.size(); i++) {
                                int scheduleId = allData.get(i).getScheduleId();
                                DownloadCoursewareBean downloadCoursewareBena = GreenDaoUtils.getSingleTon().queryDownloadCourseware(String.valueOf(scheduleId));
                                if (downloadCoursewareBena != null) {
                                    if (downloadCoursewareBena.getIsDownloading()) {
                                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(String.valueOf(scheduleId), false, false);
                                    }
                                }
                            }
                            isFirst = false;
                        }
                        // setData replaces the adapter contents with the whole of allData, not
                        // only the new page.
                        mAdapter.setData(allData);
                        LogUtils.aTag("mAdapter4",mAdapter.getCount());
                        // Cancels the previous timer so that only one refresh timer is pending;
                        // getRefresh may start a new one.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        getRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                // Page 1 is never decremented, so page stays at 1 or more.
                if (page > 1) {
                    page--;
                }
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 取消预定接口
     */
    private void cancelDoom(String member_id, String direct) {
        // Cancels the booking of a lesson. On success the list reloads from page 1, and the
        // cancelled row goes away if the server no longer returns it.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().cancelDirect(member_id, direct);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    return;
                }
                // The response to a successful cancel reloads the list, which also reschedules the
                // refresh timer.
                if (response.success()) {
                    updateData();
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort("取消预订成功");
                } else {
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 找出最近一节十分钟后才开始的课，在其开课前十分钟左右刷新列表
     */
    private void getRefresh() {
        // Among lessons starting more than ten minutes from now, finds the earliest. A countdown
        // is set to reload the list ten minutes, plus ten seconds, before that lesson starts.
        String nowTime;
        // With no rows there is nothing to schedule, and no timer is started.
        if (allData == null || allData.size() == 0) return;
        long nowlong = MyUtils.nowTime();
        // Earliest qualifying start time in epoch milliseconds; 0 means none found yet.
        long msg = 0;
        for (int i = 0; i < allData.size(); i++) {
            nowTime = allData.get(i).getStartTime();
            try {
                long time = MyUtils.parse(nowTime, "yyyy-MM-dd HH:mm:ss").getTime();
                // Lessons that already started, or that start within 600,000 ms (ten minutes), are
                // ignored. For example, at 12:00 a lesson at 12:05 is skipped and one at 12:30
                // qualifies.
                if (time > nowlong) {
                    if ((time - nowlong) > 600 * 1000) {
                        // Keeps the minimum. For lessons at 12:30 and 13:00, msg ends as 12:30.
                        if (msg != 0) {
                            if (msg > time) msg = time;
                        } else msg = time;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // When no lesson qualifies, no timer is started. The previous one was already cancelled by
        // the caller.
        if (msg != 0) {
            // Delay until ten minutes before the lesson, e.g. 12:30 minus 12:00 minus 10 min =
            // 1,200,000 ms. It is always positive because only lessons more than ten minutes ahead
            // qualify.
            doCountDown(msg - nowlong - (10 * 60000));
        }
    }

    /**
     * The single pending refresh timer; it is replaced on every successful non-empty list load.
     */
    private CountDownTimer mCountDownTimer;

    private void doCountDown(long nextTime) {
        // Adds ten seconds, so the 1,200,000 ms example runs for 1,210,000 ms and fires at
        // 12:20:10.
        final long temp = 10 * 1000;
        nextTime += temp;
        // Ticks every second, but only onFinish does any work: it reloads page 1, which again
        // schedules the next timer.
        mCountDownTimer = new CountDownTimer(nextTime, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                updateData();
            }
        }.start();
    }

    /**
     * 更新直播页面
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDirect(MyEvent myEvent) {
        if (myEvent != null) {
            // Both MyEvent subscribers receive every MyEvent and filter on its message, so the
            // message must be non-null.
            if (myEvent.getMsg().equals("updateDirect")) {
                updateData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherComeBack(MyEvent myEvent) {
        // Reopens the room using the fields kept from the last enterRoomData, which includes
        // logging in again.
        if (myEvent != null) {
            if (myEvent.getMsg().equals("teacherComeBack")) {
                // Runs enterRoom through the base class's post with a delay of 500.
                post(new Runnable() {
                    @Override
                    public void run() {
                        enterRoom();
                    }
                }, 500);

            }
        }
    }


    /**
     * 将获取的课程id传入进下载
     *
     * @param scheduleBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScheduleId(ScheduleIdBean scheduleBean) {
        if (scheduleBean != null) {
            // Without a network the request is dropped with a toast, before any state changes.
            if (!NetworkUtil.isNetAvailable(getContext())) {
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
                return;
            }
            String id = scheduleBean.getScheduleId();
            // The schedule id is matched against the loaded rows; if no row matches, nothing
            // happens.
            if (allData == null || allData.size() == 0) return;
            // Every row with this schedule id is queued and flagged as waiting, with the (false,
            // false) pair written to the store.
            if (isDownloading) {//表示正在下载
                for (int i = 0; i < allData.size(); i++) {
                    if (String.valueOf(allData.get(i).getScheduleId()).equals(id)) {
                        waitDownloadList.add(allData.get(i));
                        allData.get(i).setWaiting(true);
                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(id, false, false);
                        if (mAdapter != null) {
                            mAdapter.addData(allData);
                            LogUtils.aTag("mAdapter5",mAdapter.getCount());
                        }
                    }
                }
            } else {
                // Starts a chain for the first row that matches and returns. pageNow resets so
                // that progress starts at 0.
                pageNow = 0;
                for (int i = 0; i < allData.size(); i++) {
                    if (String.valueOf(allData.get(i).getScheduleId()).equals(id)) {
                        // The (false, true) pair marks the schedule as downloading before the
                        // courseware list is fetched.
                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(id, false, true);
                        directScheduleId = id;
                        if (mAdapter != null) {
                            mAdapter.addData(allData);
                            LogUtils.aTag("mAdapter6",mAdapter.getCount());
                        }
                        queryCourseListData(MyApp.getMemberId(), directScheduleId);
                        isDownloading = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取直播单课件
     *
     * @param memberId
     * @param scheduleId
     */
    private void queryCourseListData(String memberId, final String scheduleId) {
        // Fetches a lesson's courseware lists and starts the chain at the first non-empty kind. A
        // failure ends the chain through stopCourseList.
        Call<BaseObjectModel<CourseBean>> call = NetworkRequest.getInstance().courseList(memberId, scheduleId);
        NetUtils<BaseObjectModel<CourseBean>> netUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CourseBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CourseBean> response) {
                hideDialog();
                // A null response returns without touching the chain flags.
                if (response == null) return;
                if (response.success()) {
                    try {
                        CourseBean data = response.getData();
                        videos = data.getVideos();
                        audios = data.getAudios();
                        listen = data.getListen();
                        ppts = data.getPpts();
                        // Denominator for every progress value of this chain.
                        count = data.getCount();
                        // Nested checks pick the first non-empty kind in the order video, voice,
                        // audio, PPT and set downloadType to match. When all four are empty, the
                        // chain ends at once.
                        if (videos == null || videos.size() == 0) {
                            if (audios == null || audios.size() == 0) {
                                if (listen == null || listen.size() == 0) {
                                    if (ppts == null || ppts.size() == 0) {
                                        if (isEnter) {//表示进入教室
                                            if (mLoadingDialog != null) {
                                                mLoadingDialog.dismiss();
                                            }
                                            enterRoom();
                                            isEnter = false;
                                            isDownloading = false;
                                            updateWaitList();
                                        } else {
                                            GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, true, false);
                                            if (mAdapter != null) {
                                                mAdapter.addData(allData);
                                                LogUtils.aTag("mAdapter7",mAdapter.getCount());
                                            }
                                            isDownloading = false;
                                            pageNow = 0;
                                            updateWaitList();//查询一下等待列表是否有需要下载的课件
                                        }
                                    } else {
                                        downloadType = "PPT";
                                        downloadPPT(ppts);
                                    }
                                } else {
                                    downloadType = "audio";
                                    downloadAudio(listen);
                                }
                            } else {
                                downloadType = "voice";
                                downloadVoice(audios);
                            }
                        } else {
                            downloadType = "video";
                            downloadVideo(videos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The server refused the list, so the chain ends without downloading anything.
                    stopCourseList(scheduleId);
                    com.dalreno.bfenglish.utils.ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                stopCourseList(scheduleId);
                com.dalreno.bfenglish.utils.ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * Ends a chain that could not fetch its lists. An enter-room chain just closes its dialog and
     * does not open the room; a normal chain writes (false, false) for the schedule.
     */
    private void stopCourseList(String scheduleId) {
        // On the enter path the store is not written, because that chain never recorded the
        // schedule as downloading.
        if (isEnter) {
            isEnter = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } else {
            GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, false);
        }
        // Releases the guard, but the waiting list is not checked here. Queued lessons start after
        // the next chain finishes normally.
        isDownloading = false;
        if (mAdapter != null) {
            mAdapter.addData(allData);
        }
    }

    /**
     * 有没有正在等待列表的列表，有的话重启下载
     */
    private void updateWaitList() {
        // Starts at most one queued lesson: the first queued entry that matches a loaded row.
        if (waitDownloadList == null || waitDownloadList.size() == 0) return;
        for (int i = 0; i < waitDownloadList.size(); i++) {
            if (allData != null) {
                for (int a = 0; a < allData.size(); a++) {
                    // Entries are matched by schedule id. If the loaded rows no longer contain a
                    // queued lesson, for example after a reload, that entry stays queued.
                    if (waitDownloadList.get(i).getScheduleId() == allData.get(a).getScheduleId()) {
                        allData.get(a).setWaiting(false);
                        directScheduleId = String.valueOf(allData.get(a).getScheduleId());
                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, true);
                        // The entry is removed before the return, so the shift of indices cannot
                        // skip another entry.
                        waitDownloadList.remove(i);
                        isDownloading = true;
                        if (mAdapter != null) {
                            mAdapter.addData(allData);
                            LogUtils.aTag("mAdapter8",mAdapter.getCount());
                        }
                        // Starts the next chain; the handler calls this method again when that
                        // chain ends, draining the queue one lesson at a time.
                        queryCourseListData(MyApp.getMemberId(), directScheduleId);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Turns the int into a double, so the progress division is done in floating point. In int
     * arithmetic, 3 / 8 would be 0. A count of 0 makes the quotient Infinity (cast to
     * Integer.MAX_VALUE) or NaN (cast to 0).
     */
    private double pageDouble(int data) {
        return Double.parseDouble(String.valueOf(data));
    }

    /**
     * Writes the percentage onto every row of the running schedule and hands the whole list to the
     * adapter again.
     */
    private void updateProgress(int progress) {
        if (allData == null || allData.size() == 0) return;
        for (int a = 0; a < allData.size(); a++) {
            if (String.valueOf(allData.get(a).getScheduleId()).equals(directScheduleId)) {
                allData.get(a).setProgress(progress);
            }
        }
        // The whole list is pushed on every step, so the row redraws after each finished item.
        mAdapter.setData(allData);
        LogUtils.aTag("mAdapter13", "allData = "+allData.size());
        LogUtils.aTag("mAdapter13", "mAdapter"+mAdapter.getCount());
    }

    /**
     * Without a network, this stops the whole chain: the schedule is marked not downloading and
     * isDownloading is released. Callers return on false, so no further message is sent, and
     * mPosition goes back to 0 for the next chain.
     */
    private boolean isNetWork() {
        //判断有无网络
        if (!NetworkUtil.isNetAvailable(getContext())) {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            pageNow = 0;
            mPosition = 0;
            downloadType = "";
            GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, false);
            isDownloading = false;
            isEnter = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            // With no rows loaded, the state is still reset, but the adapter is left alone.
            if (allData == null || allData.size() == 0) return false;
            mAdapter.addData(allData);
            LogUtils.aTag("mAdapter14",mAdapter.getCount());
            return false;
        } else return true;
    }

    /**
     * 下载视频
     */
    private void downloadVideo(final List<CourseBean.VideosBean> videos) {
        // The courseware store is keyed by item id joined with downloadType, e.g. id 15 while
        // downloading videos gives "15video". An entry whose file still exists counts as done
        // without a network fetch.
        try {
            //判断本地是否存在此文件
            CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(videos.get(mPosition).getId() + downloadType);
            if (coursewareBean != null) {
                String coursewarePath = coursewareBean.getCoursewarePath();
                File file = new File(coursewarePath);
                // Failed items are stored with an empty path, and new File("") does not exist, so
                // a failed item is fetched again in a later chain.
                if (file.exists()) {
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                    return;
                }
            }
            // Without a context the item is neither fetched nor skipped, and no message is posted
            // on this call.
            if (getContext() == null) return;
            // Initialises the download library with the context before getImpl is used.
            FileDownloader.setup(getContext());
            // An item with an empty URL is skipped by moving to the next index.
            String file = videos.get(mPosition).getFile();
            if (TextUtils.isEmpty(file)) {
                mPosition++;
                mHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = videos.get(mPosition).getId();
            // The local name is everything after the last slash, e.g. "a/b/lesson1.mp4" gives
            // "lesson1.mp4". With no slash, lastIndexOf returns -1 and the whole string is used.
            String fileName = file.substring(file.lastIndexOf("/") + 1, file.length());
            // Each schedule has its own folder, so lessons that use the same file name do not
            // overwrite each other.
            final File localFile = new File(getVideoPath(getContext(), directScheduleId), fileName);
            // Only completed, error and warn post the next message. The pending, progress and
            // paused callbacks do not advance the chain.
            FileDownloader.getImpl().create(file).setPath(localFile.getPath()).setListener(new FileDownloadLargeFileListener() {

                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    //缓存地址存入数据库
                    String path = task.getPath();
                    // The key uses downloadType at callback time. It still names this item's kind,
                    // because the kind changes only when the handler processes this item's
                    // message.
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                    pageNow++;
                    //更新进度
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // With a network, a failed file is recorded and skipped, so one bad file does
                    // not stop the lesson. Without one, isNetWork ends the whole chain.
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    // warn is raised by the download library when a task with the same URL and
                    // path is already pending or running. It is treated like a failure.
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载音频
     *
     * @param audios
     */
    private void downloadVoice(final List<CourseBean.AudiosBean> audios) {
        // Same steps as downloadVideo, applied to the audios list with the kind "voice"; here an
        // empty URL also counts towards progress before it is skipped.
        try {
            //判断本地是否存在此文件
            CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(audios.get(mPosition).getId() + downloadType);
            if (coursewareBean != null) {
                String coursewarePath = coursewareBean.getCoursewarePath();
                File file = new File(coursewarePath);
                if (file.exists()) {
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                    return;
                }
            }
            if (getContext() == null) return;
            FileDownloader.setup(getContext());
            //获取下载地址
            String file = audios.get(mPosition).getFile();
            // Skipping still increments pageNow, so the percentage can reach 100 even when some
            // items have no file.
            if (TextUtils.isEmpty(file)) {
                pageNow++;
                int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                updateProgress(progress);
                mPosition++;
                mHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = audios.get(mPosition).getId();
            String fileName = file.substring(file.lastIndexOf("/") + 1, file.length());
            final File localFile = new File(getVideoPath(getContext(), directScheduleId), fileName);
            // The voice files go into the same schedule folder as the videos, so a file name used
            // by both kinds refers to one local path.
            FileDownloader.getImpl().create(file).setPath(localFile.getPath()).setListener(new FileDownloadLargeFileListener() {

                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    //缓存地址存入数据库
                    String path = task.getPath();
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                    pageNow++;
                    //更新进度
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    if (!isNetWork())
                        return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载其它音频
     *
     * @param listen
     */
    private void downloadAudio(final List<CourseBean.ListenBean> listen) {
        // Same steps as downloadVoice, applied to the listen list with the kind "audio".
        try {
            //判断本地是否存在此文件
            CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(listen.get(mPosition).getId() + downloadType);
            if (coursewareBean != null) {
                String coursewarePath = coursewareBean.getCoursewarePath();
                File file = new File(coursewarePath);
                if (file.exists()) {
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                    return;
                }
            }
            if (getContext() == null) return;
            FileDownloader.setup(getContext());
            //获取下载地址
            String file = listen.get(mPosition).getFile();
            if (TextUtils.isEmpty(file)) {
                pageNow++;
                int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                updateProgress(progress);
                mPosition++;
                mHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = listen.get(mPosition).getId();
            String fileName = file.substring(file.lastIndexOf("/") + 1, file.length());
            final File localFile = new File(getVideoPath(getContext(), directScheduleId), fileName);
            // Completion, error and warn advance the chain exactly as in downloadVoice.
            FileDownloader.getImpl().create(file).setPath(localFile.getPath()).setListener(new FileDownloadLargeFileListener() {

                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    //缓存地址存入数据库
                    String path = task.getPath();
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                    pageNow++;
                    //更新进度
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载PPT，没有图片的跳过，下载失败的更新进度
     *
     * @param ppts
     */
    private void downloadPPT(final List<CourseBean.PptsBean> ppts) {
        // PPT items download their image URL rather than a file. The lookup key is built from
        // getId.
        try {
            //判断本地是否存在此文件
            CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getId() + downloadType);
            if (coursewareBean != null) {
                String coursewarePath = coursewareBean.getCoursewarePath();
                File file = new File(coursewarePath);
                if (file.exists()) {
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                    return;
                }
            }
            if (getContext() == null) return;
            FileDownloader.setup(getContext());
            //获取下载地址
            String file = ppts.get(mPosition).getImage();
            // A slide without an image counts towards progress and is skipped.
            if (TextUtils.isEmpty(file)) {
                pageNow++;
                int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                updateProgress(progress);
                mPosition++;
                mHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = ppts.get(mPosition).getPptId();
            String fileName = file.substring(file.lastIndexOf("/") + 1, file.length());
            final File localFile = new File(getVideoPath(getContext(), directScheduleId), fileName);
            FileDownloader.getImpl().create(file).setPath(localFile.getPath()).setListener(new FileDownloadLargeFileListener() {

                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    //缓存地址存入数据库
                    String path = task.getPath();
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                    pageNow++;
                    //更新进度
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    //下载失败，存入空地址
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                    if (!isNetWork()) return;
                    pageNow++;
                    int progress = (int) (pageDouble(pageNow) / pageDouble(count) * 100);
                    updateProgress(progress);
                    mPosition++;
                    mHandler.sendEmptyMessage(mPosition);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 新建保存文件的目录并返回其路径
     */
    public static String getVideoPath(Context context, String scheduleId) {
        String path;
        // Uses external storage when it is mounted; otherwise it builds a path under /data/data/
        // from the package name.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Relative part of the path, e.g. package "com.example" and schedule "42" give
        // "com.example/cache/42/".
        String basePath = context.getPackageName() + "/cache/" + scheduleId + "/";
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory() + File.separator + basePath;
        } else {
            // This path is built from the package name rather than obtained from the context.
            path = "/data/data/" + basePath;
        }
        File dir = new File(path);
        // mkdirs also creates missing parent folders. Its result is not checked, so the caller
        // gets the path even if creation failed.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getPath returns the normalised path without the trailing slash.
        return dir.getPath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in bindData, so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean userEvent() {
        return false;
    }
}
