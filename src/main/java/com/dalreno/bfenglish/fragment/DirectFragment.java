/*
 * Shows the member's booked lessons in a paged pull-to-refresh list, and handles three row
 * actions: cancelling a booking, entering a class, and pre-downloading a lesson's courseware.
 * Courseware is fetched one file at a time. downloadCourseListData loads four lists, the matching
 * download method handles the item at mPosition, and every finished item posts a message to
 * MyHandler, which picks the next item or the next non-empty kind in the fixed order video, voice,
 * audio, PPT. Only one lesson downloads at a time: isDownloading gates this, further requests wait
 * in waitDownloadList, and updataWaitList starts the next one when a lesson finishes. Entering a
 * class first fetches room data and, if no download is running, downloads that lesson's
 * courseware. It then checks permissions, logs into the NIM SDK and opens ClassRoomActivity.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ClassListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.DirectBean;
import com.dalreno.bfenglish.bean.DownloadCoursewareBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.bean.ScheduleIdBean;
import com.dalreno.bfenglish.bean.TeacherBean;
import com.dalreno.bfenglish.bean.VideoBean;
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
import com.dalreno.bfenglish.ui.ClassRoomActivity;
import com.dalreno.bfenglish.ui.OrderingActivity;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.ToastUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Row buttons in ClassListAdapter report back through onClass, since this fragment registers
 * itself as the adapter's OnClassListener.
 */
@Deprecated // 废弃
public class DirectFragment extends BaseFragment implements ClassListAdapter.OnClassListener {
    /**
     * Request code attached to the audio/video permission request issued by requestPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    @BindView(R.id.class_ListView)
    PullToRefreshListView classListView;
    @BindView(R.id.ordering_Button)
    Button orderingButton;
    Unbinder unbinder;
    /**
     * createOrEnterRoom enters the room only while this is false.
     */
    private boolean isCreate = false;
    private ClassListAdapter adapter;
    /**
     * Every lesson row loaded so far, across all pages; the whole list is handed to the adapter
     * after each change, and it is cleared whenever the list restarts from page 1.
     */
    private List<DirectBean.MemberBookLessonsBean> allData = new ArrayList<>();
    /**
     * Lessons whose download was requested while another lesson was downloading; they are matched
     * to rows by scheduleId and drained one at a time by updataWaitList.
     */
    private List<DirectBean.MemberBookLessonsBean> waitDownloadList = new ArrayList<>();
    /**
     * One-based page of the lesson list: pull-up increments it before the request, a failed
     * request steps it back, and updateData resets it to 1.
     */
    private int page = 1;
    private List<VideoBean> coursewarelist;
    /**
     * Index of the next item in the list of the current kind; it is also sent as msg.what to
     * MyHandler and is reset to 0 whenever the kind changes.
     */
    private int mPosition = 0;
    /**
     * Current courseware kind: "video", "voice" (audios), "audio" (listen), "PPT", or "" once a
     * chain ends. It is also the suffix of the courseware database key, so item id 42 during video
     * becomes "42video".
     */
    private String downloadType = "";
    private MyHandler myHandler;
    private List<CourseBean.PptsBean> ppts;
    private List<CourseBean.VideosBean> videos;
    private List<CourseBean.AudiosBean> audios;
    private List<CourseBean.ListenBean> listen;
    /**
     * Total number of courseware items for the lesson as reported by the course list response; it
     * is the denominator of the progress percentage.
     */
    private int count;
    /**
     * Items of the current lesson already handled, whether downloaded, found on disk, or failed;
     * it is the numerator of the progress percentage.
     */
    private int pageNow = 0;
    /**
     * Pending list-refresh timer from doCountDown, cancelled before a new one is scheduled after
     * each successful page load.
     */
    private CountDownTimer start;
    /**
     * True while a lesson's courseware chain is running; new download requests are queued instead
     * of started while it is set.
     */
    private boolean isDownloading = false;
    /**
     * Makes the stale-record cleanup in downloadDirectData run on the first successful page only.
     */
    private boolean isFirst = true;
    /**
     * True when the running courseware chain was started by entering a class: when the chain ends
     * the room is entered instead of the lesson being marked done. While set, onClass does not
     * fetch room data again.
     */
    private boolean isEnter = false;
    /**
     * PPT list from the last room response, handed to ClassRoomActivity on entry.
     */
    private List<RoomBean.PptsBean> myPPTs;
    /**
     * Pending NIM login; onLoginDone clears it on every outcome.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Room id and the teacher and lesson fields below are filled from the last enterRoom response
     * and used when the room is opened later.
     */
    private String roomId;
    private String className;
    private int teacher;
    private int lessonId;
    private String teacherUsername;
    private String teacherName;
    private String teacherAvatar;
    private LoadingDialog loadingDialog;
    /**
     * scheduleId of the lesson whose courseware is downloading; it names the cache folder and
     * selects the row that receives progress.
     */
    private String directScheduleId;
    /**
     * scheduleId from the room response, passed to the classroom as a string.
     */
    private String roomScheduleId;
    private List<TeacherBean> myPPTList;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direct, parent, false);
        // Registration here is paired with the unregister in onDestroy; both subscriber methods
        // and getScheduleId receive events only between the two.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        CountDownTimer mCountDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
        // Handler() binds to the looper of the calling thread, so every step of the download chain
        // runs on that thread.
        myHandler = new MyHandler();
        adapter = new ClassListAdapter(getActivity(), new ArrayList<>());
        adapter.setClassClickListener(this);
        // The inflated empty layout is shown by the list whenever the adapter has no rows.
        classListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
        classListView.setAdapter(adapter);
        classListView.onRefreshComplete();
        // BOTH enables pull-down (refresh from page 1) and pull-up (next page) in the listener
        // below.
        classListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy targets only the end of the list, so these labels are the texts
        // shown when pulling up to load more.
        ILoadingLayout startLabels = classListView
                .getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("上拉加载...");
        startLabels.setReleaseLabel("放开以加载...");
        classListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; onFailureCallback steps it back if the
                // load fails.
                page++;
                downloadDirectData(MyApp.getMemberId(), "0", page, 10);
            }
        });
        // Starts the first load from an empty list so page 1 is the first content.
        allData.clear();
        downloadDirectData(MyApp.getMemberId(), "0", page, 10);
    }

    /**
     * Restarts the list from page 1; pull-down, a successful cancellation, the refresh timer and
     * the "updateDirect" event all come through here.
     */
    private void updateData() {
        page = 1;
        allData.clear();
        downloadDirectData(MyApp.getMemberId(), "0", page, 10);
    }

    private boolean checkPermission() {
        // AVChatManager.checkPermission returns the permissions still missing, so an empty list
        // means all are granted.
        List<String> missing = AVChatManager.checkPermission(getActivity());
        return missing.size() == 0;
    }

    /**
     * Requests every missing permission. If any one of them wants a rationale, an OK/Cancel dialog
     * comes first and OK requests the full missing list, not only those permissions; Cancel
     * requests nothing.
     */
    private void requestPermissions() {
        List<String> missing = AVChatManager.checkPermission(getActivity());
        List<String> shouldRationale = new ArrayList<>();
        for (String perm : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                shouldRationale.add(perm);
            }
        }

        if (shouldRationale.size() > 0) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setMessage("You need to allow some permission")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[missing.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 创建或者加入房间
     */
    private void createOrEnterRoom(String roomId, List<RoomBean.PptsBean> pptsBeans, String scheduleId, String teacher) {
        // With isCreate false the call always goes on to enterRoom.
        if (!isCreate) {
            enterRoom(roomId, pptsBeans, scheduleId, teacher);
        }
    }

    /**
     * 加入房间
     */
    private void enterRoom(String roomId, final List<RoomBean.PptsBean> pptsBeans, final String scheduleId, final String teacher) {
        // Capacity 1 matches the single entry placed in the map.
        Map<String, Object> ext = new HashMap<>(1);
        ext.put("memberId", MyApp.getMemberId());
        //修改用户在房间内的角色
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        update.setExtension(ext);
        NIMClient.getService(ChatRoomService.class)
                .updateMyRoomRole(roomId, update, false, null)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                    }

                    @Override
                    public void onFailed(int code) {
                        CrashReportHelper.postTag("updateMyRoomRole-onFailed", new Exception("code " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToastShort(exception.toString());
                        CrashReportHelper.postTag("updateMyRoomRole-onException", exception);
                    }
                });
        if (!TextUtils.isEmpty(roomId)) {
            ClassRoomActivity.start(getActivity(), roomId, false, pptsBeans, scheduleId, teacher, className, teacherUsername, teacherName, teacherAvatar);
        } else {
            CrashReportHelper.postTag("enterRoom-roomId null", new Exception());
        }
        // Clears the app-wide isClass flag after each attempt, as the ordering button also does.
        MyApp.isClass = false;
    }

    @OnClick(R.id.ordering_Button)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), OrderingActivity.class));
        MyApp.isClass = false;
    }

    @Override
    public void onClass(boolean isCancel, boolean isEnterClass, boolean isTip, int bookLessonId, String message, String className, boolean isDownload, String scheduleId, int position) {
        if (isCancel) {
            downloadCancelData(MyApp.getMemberId(), bookLessonId + "");
        }
        if (isEnterClass) {
            Log.i("=========", "======bookLessonId=====" + bookLessonId);
            // While a class-entry download is already in progress (isEnter), a second enter tap
            // does not fetch room data again.
            if (!isEnter) {
                downloadEnterRoomData(bookLessonId + "");
            }
            // className is read later, when ClassRoomActivity is started at the end of the entry
            // chain.
            this.className=className;
        }
        if (isTip) {
            new TipDialog(getActivity(), getActivity().getWindowManager(), message).show();
        }
        if (isDownload) {
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
                return;
            }
            if (isDownloading) {
                // Positions beyond the loaded rows are ignored instead of queued.
                if (allData.size() > position) {
                    waitDownloadList.add(allData.get(position));
                    allData.get(position).setWaiting(true);
                    // Writes the lesson record with both flags false. Starting a download writes
                    // (false, true), finishing writes (true, false), and failures and resets write
                    // (false, false) again.
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, false);
                    adapter.addAll(allData);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Progress and item index restart at zero for the new lesson before its course
                // list is fetched.
                pageNow = 0;
                mPosition = 0;
                directScheduleId = scheduleId;
                GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, true);
                adapter.addAll(allData);
                adapter.notifyDataSetChanged();
                downloadCourseListData(MyApp.getMemberId(), directScheduleId);
                isDownloading = true;
            }
        }
    }

    /**
     * Fetches room data for a booking and stores it in fields. If a download is already running,
     * the room is entered at once without fetching this lesson's courseware. Otherwise isEnter is
     * set and this lesson's courseware is downloaded under a loading dialog, and the room is
     * entered when the chain ends.
     */
    private void downloadEnterRoomData(String bookLessonId) {
        Call<BaseObjectModel<RoomBean>> call = NetworkRequest.getInstance().enterRoom(bookLessonId);
        NetUtils<BaseObjectModel<RoomBean>> utils = new NetUtils<BaseObjectModel<RoomBean>>(getActivity(), false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<RoomBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<RoomBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    RoomBean data = response.getData();
                    roomId = data.getRoomid();
                    roomScheduleId = data.getScheduleId() + "";
                    teacher = data.getTeacher();
                    lessonId = data.getLessonId();
                    teacherUsername = data.getTeacherUsername();
                    teacherName = data.getName();
                    teacherAvatar = data.getAvatar();
                    // Same value as roomScheduleId, kept as an int for the course list request.
                    int scheduleId = data.getScheduleId();
                    Log.i("==========", "====roomId=====" + roomId);
                    Log.i("==========", "====scheduleId=====" + roomScheduleId);
                    myPPTs = data.getPpts();
                    Log.i("==========", "====myPPTs=====" + myPPTs.size());
                    if (isDownloading) {
                        enterRoom();
                    } else {
                        isEnter = true;
                        // Pointing directScheduleId at this lesson makes its files land in its own
                        // folder and its row show the progress.
                        directScheduleId = roomScheduleId;
                        loadingDialog = new LoadingDialog(getActivity());
                        loadingDialog.show();
                        downloadCourseListData(MyApp.getMemberId(), scheduleId + "");
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                    CrashReportHelper.postTag("downloadEnterRoomData-fail", new Exception(response.getMessage()));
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
     * 获取信息
     */
    private void downloadDirectData(String memberId, String type, int page, int pageSize) {
        Call<BaseObjectModel<DirectBean>> call = NetworkRequest.getInstance().direct(memberId, type, page + "", pageSize + "");
        new NetUtils<BaseObjectModel<DirectBean>>().enqueue(call, new ResponseCallBack<BaseObjectModel<DirectBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DirectBean> response) {
                if (response == null) {
                    if (classListView != null) {
                        classListView.onRefreshComplete();
                    }
                    return;
                }
                if (response.success()) {
                    try {
                        if (classListView != null) {
                            classListView.onRefreshComplete();
                        }
                        List<DirectBean.MemberBookLessonsBean> memberBookLessons = response.getData().getMemberBookLessons();
                        // An empty page on page 1 clears the list; an empty later page returns
                        // early and leaves the rows as they are.
                        if (memberBookLessons != null && memberBookLessons.size() != 0) {
                            allData.addAll(memberBookLessons);
                        } else {
                            if (DirectFragment.this.page == 1) {
                                allData.clear();
                                adapter.addAll(allData);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        //判断列表里是否有等待下载的
                        if (waitDownloadList != null && waitDownloadList.size() != 0) {
                            for (int n = 0; n < waitDownloadList.size(); n++) {
                                for (int m = 0; m < allData.size(); m++) {
                                    if (waitDownloadList.get(n).getScheduleId() == allData.get(m).getScheduleId()) {
                                        allData.get(m).setWaiting(true);
                                    }
                                }
                            }
                        }
                        // Example: pageNow 3 of count 12 gives 3.0/12.0*100 = 25. Before any
                        // course list has loaded both are 0, so 0.0/0.0 is NaN, which casts to 0.
                        int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                        //存入当前正在下载数据的下载进度
                        for (int n = 0; n < allData.size(); n++) {
                            // directScheduleId is a string, so each int scheduleId is turned into
                            // a string before comparing; a null directScheduleId matches no row.
                            if (String.valueOf(allData.get(n).getScheduleId()).equals(directScheduleId)) {
                                allData.get(n).setProgress(rate);
                            }
                        }
                        // On the first successful load only, any loaded lesson whose stored record
                        // is still flagged as downloading is rewritten to (false, false), since
                        // this fragment has no chain running for it yet.
                        if (isFirst) {
                            for (int k = 0; k < allData.size(); k++) {
                                //记录里标为正在下载的，重置为未下载
                                int scheduleId = allData.get(k).getScheduleId();
                                DownloadCoursewareBean downloadCoursewareBean = GreenDaoUtils.getSingleTon().queryDownloadCourseware(scheduleId + "");
                                if (downloadCoursewareBean != null) {
                                    if (downloadCoursewareBean.getIsDownloading()) {
                                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId + "", false, false);
                                    }
                                }
                            }
                            isFirst = false;
                        }
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                        // Cancelling first leaves at most one pending timer from this path before
                        // getRefresh schedules the next.
                        if (start != null) {
                            start.cancel();
                        }
                        getRefresh();
                    } catch (Exception e) {
                    }
                } else {
                    if (classListView != null) {
                        classListView.onRefreshComplete();
                    }
                    ToastUtils.showToastShort(response.getMessage());

                }
            }

            @Override
            public void onFailureCallback() {
                classListView.onRefreshComplete();
                // A failed pull-up steps the page back, so the next one asks for it again.
                if (DirectFragment.this.page > 1) {
                    DirectFragment.this.page--;
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }


    /**
     * 取消预约
     */
    private void downloadCancelData(String memberId, String bookLessonId) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().cancelDirect(memberId, bookLessonId);
        NetUtils<BaseObjectModel> utils = new NetUtils<BaseObjectModel>(getActivity(), false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    if (classListView != null) {
                        classListView.onRefreshComplete();
                    }
                    return;
                }
                if (response.success()) {
                    updateData();
                    ToastUtils.showToastShort("取消预约成功");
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
     * 距离上课10分钟时刷新数据
     */
    private void getRefresh() {
        if (allData == null || allData.size() == 0) {
            return;
        }
        long nowTime = MyUtils.nowTime();
        long nextTime = 0;
        for (int i = 0; i < allData.size(); i++) {
            String startTime = allData.get(i).getStartTime();
            try {
                Date date = MyUtils.parse(startTime, "yyyy-MM-dd HH:mm:ss");
                long time = date.getTime();
                if (time > nowTime) {
                    if (time - nowTime > 10 * 60 * 1000) {
                        if (nextTime == 0 || nextTime > time) {
                            nextTime = time;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // nextTime stays 0 when no lesson qualifies, and then no timer is started.
        if (nextTime != 0) {
            doCountDown(nextTime - nowTime - 10 * 60 * 1000);
        }
    }

    private void doCountDown(long millisInFuture) {
        // The 10,000 ms added makes the timer fire 10 seconds after the 10-minute mark; only
        // onFinish acts, reloading the list from page 1.
        start = new CountDownTimer(millisInFuture + 10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                updateData();
            }
        }.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDirect(MyEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMsg().equals("updateDirect")) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherComeBack(MyEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMsg().equals("teacherComeBack")) {
            // The Handler is created on the main thread (ThreadMode.MAIN), so enterRoom runs there
            // 500 ms later, reusing the room fields from the last room response.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterRoom();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScheduleId(ScheduleIdBean scheduleIdBean) {
        if (scheduleIdBean == null) {
            return;
        }
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToastShort(R.string.network_connection_timeout);
            return;
        }
        String scheduleId = scheduleIdBean.getScheduleId();
        if (allData == null || allData.size() == 0) {
            return;
        }
        if (isDownloading) {
            for (int i = 0; i < allData.size(); i++) {
                if (String.valueOf(allData.get(i).getScheduleId()).equals(scheduleId)) {
                    waitDownloadList.add(allData.get(i));
                    allData.get(i).setWaiting(true);
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, false);
                    adapter.addAll(allData);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            pageNow = 0;
            for (int n = 0; n < allData.size(); n++) {
                if (String.valueOf(allData.get(n).getScheduleId()).equals(scheduleId)) {
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, true);
                    directScheduleId = scheduleId;
                    adapter.addAll(allData);
                    adapter.notifyDataSetChanged();
                    downloadCourseListData(MyApp.getMemberId(), directScheduleId);
                    isDownloading = true;
                    return;
                }
            }
        }
    }


    /**
     * 获取下载列表
     */
    private void downloadCourseListData(String memberId, String scheduleId) {
        Call<BaseObjectModel<CourseBean>> call = NetworkRequest.getInstance().courseList(memberId, scheduleId);
        NetUtils<BaseObjectModel<CourseBean>> utils = new NetUtils<BaseObjectModel<CourseBean>>(getActivity(), false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<CourseBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CourseBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        CourseBean data = response.getData();
                        videos = data.getVideos();
                        audios = data.getAudios();
                        listen = data.getListen();
                        ppts = data.getPpts();
                        count = data.getCount();
                        // Note the labels: audios are downloaded under "voice" and listen items
                        // under "audio"; the label also becomes part of each database key.
                        if (videos != null && videos.size() != 0) {
                            downloadType = "video";
                            downloadVideo(videos);
                        } else if (audios != null && audios.size() != 0) {
                            downloadType = "voice";
                            downloadVoice(audios);
                        } else if (listen != null && listen.size() != 0) {
                            downloadType = "audio";
                            downloadAudio(listen);
                        } else if (ppts != null && ppts.size() != 0) {
                            downloadType = "PPT";
                            downloadPPT(ppts);
                        } else {
                            //如果是从进入教室进来的，就不刷新
                            if (isEnter) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                enterRoom();
                                isEnter = false;
                            } else {
                                GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, true, false);
                                adapter.addAll(allData);
                                adapter.notifyDataSetChanged();
                                isDownloading = false;
                                pageNow = 0;
                                updataWaitList();
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                    // A server-side failure is handled the same way as a network failure.
                    onCourseListFailed(scheduleId);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
                onCourseListFailed(scheduleId);
            }
        });
    }

    /**
     * In the class-entry path this only clears isEnter and the dialog, so the room is not entered.
     * Otherwise it resets the lesson record to (false, false) and stops the running state without
     * starting a queued lesson.
     */
    private void onCourseListFailed(String scheduleId) {
        if (isEnter) {
            isEnter = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            GreenDaoUtils.getSingleTon().insertDownloadCourseware(scheduleId, false, false);
            isDownloading = false;
            pageNow = 0;
            adapter.addAll(allData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the first queued lesson that is still among the loaded rows: it clears the row's
     * waiting flag, removes the lesson from the queue and fetches its course list. Queued lessons
     * not found in allData stay in the queue.
     */
    private void updataWaitList() {
        if (waitDownloadList == null || waitDownloadList.size() == 0) {
            return;
        }
        for (int n = 0; n < waitDownloadList.size(); n++) {
            for (int m = 0; m < allData.size(); m++) {
                if ((waitDownloadList.get(n).getScheduleId() == allData.get(m).getScheduleId())) {
                    allData.get(m).setWaiting(false);
                    directScheduleId = allData.get(m).getScheduleId() + "";
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, true);
                    // The loops return right after this removal, so the shifted indices are never
                    // read.
                    waitDownloadList.remove(n);
                    adapter.addAll(allData);
                    adapter.notifyDataSetChanged();
                    downloadCourseListData(MyApp.getMemberId(), directScheduleId);
                    isDownloading = true;
                    return;
                }
            }
        }
    }


    /**
     * 更新进度条
     */
    private void updataProgress(int progress) {
        if (allData == null || allData.size() == 0) {
            return;
        }
        for (int m = 0; m < allData.size(); m++) {
            if (String.valueOf(allData.get(m).getScheduleId()).equals(directScheduleId)) {
                allData.get(m).setProgress(progress);
            }
        }
        adapter.addAll(allData);
        adapter.notifyDataSetChanged();
    }

    /**
     * 监听网络
     */
    private boolean isNetWork() {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            pageNow = 0;
            GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, false, false);
            isDownloading = false;
            if (allData != null && allData.size() != 0) {
                adapter.addAll(allData);
                adapter.notifyDataSetChanged();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 下载视频
     */
    private void downloadVideo(final List<CourseBean.VideosBean> ppts) {
        // Key is item id plus downloadType, for example id 42 gives "42video".
        CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getId() + downloadType);
        if (coursewareBean != null) {
            String coursewarePath = coursewareBean.getCoursewarePath();
            File singleFile = new File(coursewarePath);
            if (singleFile.exists()) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        if (getContext() != null) {
            // FileDownloader is set up again before every download.
            FileDownloader.setup(getContext());
            final String fileUrl = ppts.get(mPosition).getFile();
            // For videos an empty URL moves to the next item without incrementing pageNow, so it
            // adds nothing to the progress.
            if (TextUtils.isEmpty(fileUrl)) {
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = ppts.get(mPosition).getId();
            // Takes the text after the last '/', so ".../media/lesson1.mp4" gives "lesson1.mp4"; a
            // URL with no '/' is used whole.
            String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            // Files go into a per-lesson folder named after directScheduleId.
            File myFile = new File(getVideoPath(getContext(), directScheduleId + ""), filename);
            FileDownloader.getImpl().create(fileUrl)
                    .setPath(myFile.getPath())
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        }

                        // A successful download records its path under the item key, so a later
                        // run finds the file and skips it.
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            String path = task.getPath();
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                            Log.i("======", "=====filename===" + path + "=====downloadType====" + id + downloadType);
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            //出错也要存入数据库
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        // warn is treated exactly like error: the item is counted and recorded
                        // with an empty path.
                        @Override
                        protected void warn(BaseDownloadTask task) {
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }
                    }).start();
        }
    }

    /**
     * 下载音频
     */
    private void downloadVoice(final List<CourseBean.AudiosBean> ppts) {
        CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getId() + downloadType);
        if (coursewareBean != null) {
            String coursewarePath = coursewareBean.getCoursewarePath();
            File singleFile = new File(coursewarePath);
            if (singleFile.exists()) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        if (getContext() != null) {
            FileDownloader.setup(getContext());
            String fileUrl = ppts.get(mPosition).getFile();
            if (TextUtils.isEmpty(fileUrl)) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = ppts.get(mPosition).getId();
            String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            File myFile = new File(getVideoPath(getContext(), directScheduleId + ""), filename);
            FileDownloader.getImpl().create(fileUrl)
                    .setPath(myFile.getPath())
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====pending===");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====progress===");
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====paused===");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            String path = task.getPath();
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                            Log.i("======", "=====filename===" + path + "=====downloadType====" + id + downloadType);
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Log.i("======", "====error====" + e.toString());
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            Log.i("======", "=====warn===");
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }
                    }).start();
        }
    }

    /**
     * 下载听力
     */
    private void downloadAudio(final List<CourseBean.ListenBean> ppts) {
        CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getId() + downloadType);
        if (coursewareBean != null) {
            String coursewarePath = coursewareBean.getCoursewarePath();
            File singleFile = new File(coursewarePath);
            if (singleFile.exists()) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }

        if (getContext() != null) {
            FileDownloader.setup(getContext());
            String fileUrl = ppts.get(mPosition).getFile();
            if (TextUtils.isEmpty(fileUrl)) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
            final int id = ppts.get(mPosition).getId();
            String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            File myFile = new File(getVideoPath(getContext(), directScheduleId + ""), filename);
            FileDownloader.getImpl().create(fileUrl)
                    .setPath(myFile.getPath())
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====pending===");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====progress===");
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====paused===");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            String path = task.getPath();
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                            Log.i("======", "=====filename===" + path + "=====downloadType====" + id + downloadType);
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Log.i("======", "====error====" + e.toString());
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            Log.i("======", "=====warn===");
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }
                    }).start();
        }
    }

    /**
     * 下载课件
     */
    private void downloadPPT(final List<CourseBean.PptsBean> ppts) {
        CoursewareBean coursewareBean = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getId() + downloadType);
        if (coursewareBean != null) {
            String coursewarePath = coursewareBean.getCoursewarePath();
            File singleFile = new File(coursewarePath);
            if (singleFile.exists()) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        if (getContext() != null) {
            FileDownloader.setup(getContext());
            String fileUrl = ppts.get(mPosition).getImage();
            if (TextUtils.isEmpty(fileUrl)) {
                pageNow++;
                int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                updataProgress(rate);
                mPosition += 1;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
            Log.i("======", "=====url===" + fileUrl);
            // The key stored after download uses pptId plus the type, while the existence lookup
            // above uses getId.
            final int id = ppts.get(mPosition).getPptId();
            String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
            File myFile = new File(getVideoPath(getContext(), directScheduleId + ""), filename);
            FileDownloader.getImpl().create(fileUrl)
                    .setPath(myFile.getPath())
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====pending===");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====progress===");
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            Log.i("======", "=====paused===");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            String path = task.getPath();
                            Log.i("======", "=====filename===" + path + "=====downloadType====" + id + downloadType);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, path);
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            Log.i("======", "====error====" + e.toString());
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            Log.i("======", "=====warn===");
                            // Here the empty path is written before the network check, so it is
                            // stored even when the chain then stops.
                            GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");
                            if (!isNetWork()) {
                                return;
                            }
                            pageNow++;
                            int rate = (int) ((Double.valueOf(pageNow) / Double.valueOf(count)) * 100);
                            updataProgress(rate);
                            mPosition += 1;
                            myHandler.sendEmptyMessage(mPosition);
                        }
                    }).start();
        }
    }

    /**
     * Builds and creates a per-lesson cache folder: "/sdcard/<package>/cache/<path>/" when
     * external storage is mounted, otherwise "/data/data/<package>/cache/<path>/". For package x
     * and path 15 it returns "/sdcard/x/cache/15", because File drops the trailing slash. The
     * result of mkdirs is not checked.
     */
    public static String getVideoPath(Context context, String path) {
//手机是否加载了SD卡
        boolean isHasSdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String directoryPath = "";
        if (isHasSdcard) {
            directoryPath = "/sdcard/" + context.getPackageName() + "/cache/" + path + "/";
        } else {
            directoryPath = "/data/data/" + context.getPackageName() + "/cache/" + path + "/";
        }
        File fileDir = new File(directoryPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getPath();
    }

    /**
     * 进入教室
     */
    private void enterRoom() {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkPermission()) {
            loginNetEase(MyApp.getAccount(), MyApp.getToken());
        } else {
            requestPermissions();
            CrashReportHelper.postTag("enterRoom-checkPermission", new Exception("权限未获取"));
        }
    }


    /**
     * Logs into NIM with the app's account and token and enters the room on success. Empty
     * credentials show a toast and stop. On success it also caches and saves the credentials and
     * applies notification settings before entering. Codes 302 and 404 show login_failed; other
     * codes are shown in the toast.
     */
    private void loginNetEase(final String account, final String token) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // 登录
            loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    LogUtils.eTag("DirectFragment.loginNetEase", "account = " + account);
                    onLoginDone();
                    DemoCache.setAccount(account);
                    saveLoginInfo(account, token);

                    // 初始化消息提醒配置
                    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                    NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                    createOrEnterRoom(roomId, myPPTs, roomScheduleId + "", teacher + "");
                }

                @Override
                public void onFailed(int code) {
                    onLoginDone();
                    if (code == 302 || code == 404) {
                        Toast.makeText(getActivity(), R.string.login_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "登录失败: " + code, Toast.LENGTH_SHORT).show();
                    }
                    CrashReportHelper.postTag("loginNetEase-onFailed", new Exception("nim login fail code " + code));
                }

                @Override
                public void onException(Throwable exception) {
                    CrashReportHelper.postTag("loginNetEase-onException", exception);
                    onLoginDone();
                }
            });
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("账户信息有误，请退出登录再重新登录");
        }
    }


    /**
     * Clears the pending login reference on success, failure or exception.
     */
    private void onLoginDone() {
        loginRequest = null;
    }

    // 保存登录信息
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }


    /**
     * Unregisters from EventBus to balance the registration made in initContentView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * msg.what is the next index for the current kind. Below that kind's size it downloads the
     * item; otherwise it resets mPosition and moves to the next non-empty kind. Example: 2 videos,
     * no audios, 1 listen, no ppts gives video 0, video 1, then what=2 switches through "voice" to
     * "audio", listen 0, and then what=1 finds no PPTs and ends the chain.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            if (downloadType.equals("video")) {
                if (message < videos.size()) {
                    downloadVideo(videos);
                } else {
                    mPosition = 0;
                    // "voice" is set before the audios check; if audios are empty, the next branch
                    // changes it again.
                    downloadType = "voice";
                    if (audios != null && audios.size() != 0) {
                        downloadVoice(audios);
                    } else if (listen != null && listen.size() != 0) {
                        downloadType = "audio";
                        downloadAudio(listen);
                    } else if (ppts != null && ppts.size() != 0) {
                        downloadType = "PPT";
                        downloadPPT(ppts);
                    } else {
                        mPosition = 0;
                        downloadType = "";
                        // End of the chain: the class-entry path enters the room, while a plain
                        // download marks the lesson done as (true, false), clears the running
                        // state and starts the next queued lesson.
                        if (isEnter) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            enterRoom();
                            isEnter = false;
                        } else {
                            GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                            adapter.addAll(allData);
                            adapter.notifyDataSetChanged();
                            isDownloading = false;
                            pageNow = 0;
                            updataWaitList();
                        }
                    }
                }
            } else if (downloadType.equals("voice")) {
                if (message < audios.size()) {
                    downloadVoice(audios);
                } else {
                    mPosition = 0;
                    downloadType = "audio";
                    if (listen != null && listen.size() != 0) {
                        downloadAudio(listen);
                    } else if (ppts != null && ppts.size() != 0) {
                        downloadType = "PPT";
                        downloadPPT(ppts);
                    } else {
                        mPosition = 0;
                        downloadType = "";
                        if (isEnter) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            enterRoom();
                            isEnter = false;
                        } else {
                            GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                            adapter.addAll(allData);
                            adapter.notifyDataSetChanged();
                            isDownloading = false;
                            pageNow = 0;
                            updataWaitList();
                        }
                    }
                }
            } else if (downloadType.equals("audio")) {
                if (message < listen.size()) {
                    downloadAudio(listen);
                } else {
                    mPosition = 0;
                    downloadType = "PPT";
                    if (ppts != null && ppts.size() != 0) {
                        downloadPPT(ppts);
                    } else {
                        mPosition = 0;
                        downloadType = "";
                        if (isEnter) {

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            enterRoom();
                            isEnter = false;
                        } else {
                            GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                            adapter.addAll(allData);
                            adapter.notifyDataSetChanged();
                            isDownloading = false;
                            pageNow = 0;
                            updataWaitList();
                        }
                    }
                }
            } else {
                if (message < ppts.size()) {
                    downloadPPT(ppts);
                } else {
                    mPosition = 0;
                    downloadType = "";
                    if (isEnter) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        enterRoom();
                        isEnter = false;
                    } else {
                        GreenDaoUtils.getSingleTon().insertDownloadCourseware(directScheduleId, true, false);
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                        isDownloading = false;
                        pageNow = 0;
                        updataWaitList();
                    }
                }
            }
        }
    }


}
