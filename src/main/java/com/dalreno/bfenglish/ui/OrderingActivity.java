/*
 * Shows a pageable list of bookable classes, lets the user filter it by a start time picked in a
 * dialog, books a chosen class, and can fetch a class's courseware files to local storage.
 * getOrderingList loads ten rows per page into allData; pull-down resets the list to page 1, and
 * pull-up asks for the next page, which is rolled back on network failure. Booking goes through
 * downloadOrderingData, which refreshes the list and, after two dialogs, posts the schedule id on
 * EventBus and closes the screen. Courseware fetching is a sequential chain:
 * downloadCourseListData fills four lists, and each download step bumps mPosition and messages
 * MyHandler, which starts the next item or moves on to the next non-empty category in the order
 * video, voice, audio, PPT.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.widget.pulltorefresh.ILoadingLayout;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshBase;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.OrderingListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.OrderingBean;
import com.dalreno.bfenglish.bean.ScheduleIdBean;
import com.dalreno.bfenglish.dialog.BookingDialog;
import com.dalreno.bfenglish.dialog.ClassDialog;
import com.dalreno.bfenglish.dialog.ConfirmDialog;
import com.dalreno.bfenglish.dialog.LoadingCoursewareDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Implements the adapter's booking listener, so a tap on a list row reaches onOrdering with that
 * row's schedule id.
 */
public class OrderingActivity extends BaseActivity implements OrderingListAdapter.OnOrderingListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.ordering_ListView)
    PullToRefreshListView orderingListView;

    private MyHandler myHandler;
    private LoadingCoursewareDialog loadingCoursewareDialog;
    /**
     * Category the download chain is working on: video, voice, audio or PPT while a chain runs,
     * and empty once it ends. It is also the suffix of every local cache key, so item 17 fetched
     * as a video is stored under 17video.
     */
    private String downloadType = "";
    /**
     * Each download step sends this value as the message's what field. MyHandler compares it with
     * the size of the current list and resets it to 0 whenever it switches category or ends the
     * chain.
     */
    private int mPosition = 0; // 记录当前正在下载的文件的下标
    /**
     * Set by onOrdering; getVideoPath turns it into the per-class folder that downloaded files are
     * written to.
     */
    private String myScheduleId = "";
    /**
     * The four courseware lists (audios, videos, listen and ppts) are filled by
     * downloadCourseListData and read by MyHandler between steps, so they must stay in place until
     * the chain ends.
     */
    private List<CourseBean.AudiosBean> audios;
    private List<CourseBean.VideosBean> videos;
    private List<CourseBean.ListenBean> listen;
    private OrderingListAdapter adapter;
    private ClassDialog mClassDialog;
    /**
     * The last week and time positions reported by ClassDialog through setSelection; they are fed
     * back into the next dialog so it reopens where the user left it.
     */
    private int currentWeekPosition;
    private int currentTimePosition;
    /**
     * Time label from the last confirmed dialog choice, passed back to the dialog along with the
     * two positions.
     */
    private String currentTime;

    /**
     * Every row loaded since the last refresh. Each successful response appends to it, and the
     * whole list, not just the new page, is handed to the adapter.
     */
    private List<OrderingBean> allData = new ArrayList<>();
    private List<CourseBean.PptsBean> ppts;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    /**
     * Start time confirmed in ClassDialog, in the yyyy-MM-dd HH:mm:ss form that getOrderingList
     * parses; it stays null until the user confirms a choice.
     */
    private String mStartTime = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering);
        // Registers the screen with both close-tracking helpers, so either of them can later
        // finish it together with other screens.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Views have to be bound before achieveProgress runs, because it uses them straight away.
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("订课");
        // Created on the main thread during onCreate, so every step of the download chain that the
        // handler starts runs on the main thread.
        myHandler = new MyHandler();

        adapter = new OrderingListAdapter(this, new ArrayList<>());
        adapter.setOrderingClickListener(this);
        orderingListView.setAdapter(adapter);
        // This view is shown in place of the list whenever the adapter holds no rows.
        orderingListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        orderingListView.onRefreshComplete();
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        orderingListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (false, true) select only the pull-up footer's labels, so the header keeps
        // its default texts.
        ILoadingLayout endLabels = orderingListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
        orderingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request is made. A failed request rolls it
                // back, so the next pull-up asks for the same page again.
                page++;
                getOrderingList(MyApp.getMemberId(), mStartTime, page);
            }
        });

        // 获取星期
        String week2 = MyUtils.nowData("yyyy-MM-dd");
        // Today's date is turned into its weekday text for the header; no start time filter is set
        // yet.
        String weekByDateStr = MyUtils.getWeekByDateStr(week2);
        timeTextView.setText(MessageFormat.format("上课时间：今天（{0}）", weekByDateStr));
        // First load of page 1. mStartTime is still null here, so the request carries no start
        // timestamp.
        getOrderingList(MyApp.getMemberId(), mStartTime, page);
    }

    /**
     * 下拉刷新
     */
    private void updateData() {
        // The page goes back to 1 and the old rows are dropped before the request. This way the
        // page-1 response replaces the list instead of being added to it.
        page = 1;
        allData.clear();
        getOrderingList(MyApp.getMemberId(), mStartTime, page);
    }

    @OnClick({R.id.back_ImageView, R.id.ll_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.ll_selected:
                // A new dialog is built on each tap. setCurrentItem is called after show so the
                // dialog starts at the week and time positions saved from its last use.
                mClassDialog = new ClassDialog(this, getWindowManager());
                mClassDialog.show();

                mClassDialog.setCurrentItem(currentWeekPosition, currentTimePosition, currentTime);
                mClassDialog.setClickListener(new ClassDialog.ClickListenerInterface() {
                    @Override
                    public void doSure(boolean isSure, String week, String time, String intactTime) {

                        LogUtils.eTag("doSure", "week = " + week + " time = " + time +" intactTime = " + intactTime);
                        // Only a confirmed choice changes the filter: intactTime becomes
                        // mStartTime and the list reloads from page 1. Cancelling just closes the
                        // dialog and leaves the current list unchanged.
                        if (isSure) {
                            timeTextView.setText(MessageFormat.format("上课时间：{0} {1}", week, time));
                            mStartTime = intactTime;
                            currentTime = time;
                            updateData();
                        }
                        mClassDialog.dismiss();
                    }

                    @Override
                    public void setSelection(int weekPosition, int timePosition) {
                        // Saved on every move in the dialog, even if the user cancels, so the next
                        // opening starts at this position.
                        currentWeekPosition = weekPosition;
                        currentTimePosition = timePosition;
                    }
                });

                break;
        }
    }

    /**
     * 获取订课列表
     *
     * @param memberId
     * @param startTime
     * @param page
     */
    private void getOrderingList(String memberId, String startTime, int page) {

        // An empty start time sends a null timestamp. Otherwise the text is parsed in the device's
        // time zone with the same pattern ClassDialog's value uses, which gives epoch
        // milliseconds.
        Long startTimeStamp;
        if (TextUtils.isEmpty(startTime)) {
            startTimeStamp = null;
        } else {
            startTimeStamp = TimeUtils.string2Millis(startTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
        }

        // Asks for one page of 10 rows. Both the start time text and its millisecond value are
        // sent, and the page number goes as a string.
        Call<BaseListModel<OrderingBean>> call = NetworkRequest.getInstance().orderingList(memberId, startTime, startTimeStamp, page + "", "10");
        NetUtils netUtils = new NetUtils<>(this, false);
        // A loading dialog covers the request, and every callback path hides it again.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<OrderingBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<OrderingBean> value) {
                hideDialog();
                // A null body ends the load quietly. The pull indicator is still released so it
                // does not keep spinning.
                if (value == null) {
                    if (orderingListView != null) {
                        orderingListView.onRefreshComplete();
                    }
                    return;
                }
                if (value.success()) {
                    try {
                        if (orderingListView != null) {
                            orderingListView.onRefreshComplete();
                        }
                        List<OrderingBean> list = value.getList();
                        // The check reads the field page, not the parameter of the same name. An
                        // empty result on page 1 means no rows match, so the on-screen list is
                        // emptied. On a later page it means there are no more rows, and the shown
                        // list stays as it is.
                        if (list == null || list.size() == 0) {
                            if (OrderingActivity.this.page == 1) {
                                allData.clear();
                                adapter.addAll(allData);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // New rows are appended to allData, and then the whole accumulated list is
                        // passed to the adapter.
                        allData.addAll(list);
                        adapter.addAll(allData);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (orderingListView != null) {
                        orderingListView.onRefreshComplete();
                    }
                    // A non-success reply shows the server's message; page is left as it is.
                    ToastUtils.showToastShort(value.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Undoes the increment made by pull-up so the same page is requested next time;
                // page never drops below 1.
                if (OrderingActivity.this.page > 1) {
                    OrderingActivity.this.page--;
                }
                if (orderingListView != null) {
                    orderingListView.onRefreshComplete();
                }
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 订课数据
     *
     * @param memberId
     * @param scheduleId
     */
    private void downloadOrderingData(String memberId, final String scheduleId) {
        // Sends the booking request for one schedule, with a loading dialog over it as in
        // getOrderingList.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().ordering(memberId, scheduleId);
        NetUtils netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {

            @Override
            public void onResponseCallback(BaseObjectModel value) {
                hideDialog();
                if (value == null) {
                    return;
                }
                if (value.success()) {
                    // After a successful booking the list reloads from page 1, and an updateDirect
                    // event goes out on EventBus for any screens listening for it.
                    updateData();
                    EventBus.getDefault().post(new MyEvent("updateDirect"));

                    // The success dialog comes first. Its confirm button opens a second prompt
                    // asking whether to download the courseware.
                    final BookingDialog bookingDialog = new BookingDialog(OrderingActivity.this, getWindowManager());
                    bookingDialog.show();
                    bookingDialog.setClickListener(new BookingDialog.ClickListenerInterface() {
                        @Override
                        public void doSure() {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(OrderingActivity.this, getWindowManager(), "是否下载课件？", "取消", "确认");
                            confirmDialog.show();
                            confirmDialog.setClickListener(new ConfirmDialog.ClickListenerInterface() {
                                @Override
                                public void doPrompt() {
                                    confirmDialog.dismiss();

                                    // Confirming the prompt hands the scheduleId off through two
                                    // EventBus posts: a ScheduleIdBean, then a Messenger message
                                    // carrying the schedule id as its value. After that this
                                    // screen closes. This callback does not fetch any files
                                    // itself.
                                    ScheduleIdBean scheduleIdBean = new ScheduleIdBean();
                                    scheduleIdBean.setScheduleId(scheduleId);
                                    EventBus.getDefault().post(scheduleIdBean);
                                    EventBus.getDefault().post(Messenger.create().setKey(359).setValue(scheduleId));

                                    OrderingActivity.this.finish();
                                }
                            });
                        }
                    });
                } else {
                    // A rejected booking only shows the server's message; the list is not
                    // reloaded.
                    ToastUtils.showToastShort(value.getMessage());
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
     * 点击订课
     *
     * @param scheduleId
     */
    @Override
    public void onOrdering(String scheduleId) {
        // Kept so that getVideoPath places any courseware for this class in its own folder.
        myScheduleId = scheduleId;
        //点击订课
        downloadOrderingData(MyApp.getMemberId(), scheduleId);
    }

    /**
     * 获取课件列表
     *
     * @param memberId
     * @param scheduleId
     */
    private void downloadCourseListData(String memberId, final String scheduleId) {
        // This request runs without the loading dialog used by the other requests; the courseware
        // dialog opens only after a successful reply.
        Call<BaseObjectModel<CourseBean>> call = NetworkRequest.getInstance().courseList(memberId, scheduleId);
        NetUtils netUtils = new NetUtils<>(this, false);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CourseBean>>() {

            @Override
            public void onResponseCallback(BaseObjectModel<CourseBean> value) {

                if (value == null) {
                    return;
                }
                String api_code = value.api_code;
                Log.e("==========", "====code=====" + api_code);
                // An api_code of "0" counts as success. Any other code shows api_message, and no
                // download starts.
                if (api_code.equals("0")) {
                    CourseBean courseBean = value.api_data;
                    // The lists are kept in fields because MyHandler reads them again after each
                    // download finishes.
                    videos = courseBean.getVideos();
                    audios = courseBean.getAudios();
                    listen = courseBean.getListen();
                    ppts = courseBean.getPpts();
                    Log.e("==========", "====count=====" + courseBean.getCount());

                    // This dialog stays open through the whole chain; MyHandler or the empty case
                    // below closes it.
                    loadingCoursewareDialog = new LoadingCoursewareDialog(OrderingActivity.this, "正在下载课件");
                    loadingCoursewareDialog.show();

                    // The chain starts at the first non-empty category in the fixed order video,
                    // voice, audio, PPT, and expects mPosition to be 0 from the last reset. When
                    // all four lists are empty, the dialog closes at once and nothing is
                    // downloaded.
                    if (videos != null && videos.size() != 0) {
                        downloadType = "video";
                        downloadVideo(OrderingActivity.this.videos);
                    } else if (audios != null && audios.size() != 0) {
                        downloadType = "voice";
                        downloadVoice(OrderingActivity.this.audios);
                    } else if (listen != null && listen.size() != 0) {
                        downloadType = "audio";
                        downloadAudio(OrderingActivity.this.listen);
                    } else if (ppts != null && ppts.size() != 0) {
                        downloadType = "PPT";
                        downloadPPT(OrderingActivity.this.ppts);
                    } else if (loadingCoursewareDialog != null) {
                        loadingCoursewareDialog.dismiss();
                    }
                } else {
                    ToastUtils.showToastShort(value.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 开始下载视频
     *
     * @param videos
     */
    private void downloadVideo(final List<CourseBean.VideosBean> videos) {
        // Reuses a local copy when the database holds a record for the key (id plus type) and a
        // file exists at the recorded path. In that case the step is skipped by advancing
        // mPosition and messaging the handler, without any network call.
        CoursewareBean courseware = GreenDaoUtils.getSingleTon().queryCourseware(videos.get(mPosition).getId() + downloadType);
        if (courseware != null) {
            String coursewarePath = courseware.getCoursewarePath();
            File file = new File(coursewarePath);
            boolean exists = file.exists();
            if (exists) {
                mPosition++;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        // Initializes FileDownloader with this context before getImpl() is used.
        FileDownloader.setup(this);
        final String fileUrl = videos.get(mPosition).getFile();

        // An item without a URL is skipped the same way, and nothing is recorded for it.
        if (TextUtils.isEmpty(fileUrl)) {
            mPosition++;
            myHandler.sendEmptyMessage(mPosition);
            return;
        }
        // The id is captured as a final local so that the listener, which runs later, can build
        // the same cache key.
        final int id = videos.get(mPosition).getId();
        // The file name is the text after the last slash, so a/b/clip.mp4 gives clip.mp4. With no
        // slash, lastIndexOf returns -1, and the whole URL becomes the name.
        String substring = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        // The file is saved in the folder for myScheduleId, so courseware for different classes is
        // kept apart.
        File file = new File(getVideoPath(this, myScheduleId), substring);
        FileDownloader.getImpl().create(fileUrl)
                .setPath(file.getPath())
                .setListener(new FileDownloadLargeFileListener() {

                    // The pending, progress and paused callbacks only log; they do not move the
                    // chain forward.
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

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On success the saved path is recorded under id plus downloadType. Then
                        // mPosition advances, and the handler starts the next item.
                        String filename = task.getPath();
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, filename);
                        Log.e("======", "=====filename===" + filename + "=====downloadType====" + id + downloadType);

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("======", "====error====" + e.toString());
                        // An error records an empty path under the key and still advances, so one
                        // bad file does not stall the remaining downloads.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("======", "=====warn===");
                        // A warning is handled like an error: an empty path is recorded, and the
                        // chain moves on.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }
                }).start();

    }

    /**
     * 开始下载音频
     *
     * @param audios
     */
    private void downloadVoice(List<CourseBean.AudiosBean> audios) {
        // Same steps as downloadVideo, applied to the audios list. While this category runs,
        // downloadType is voice, so the keys end in voice.
        CoursewareBean courseware = GreenDaoUtils.getSingleTon().queryCourseware(audios.get(mPosition).getId() + downloadType);
        if (courseware != null) {
            String coursewarePath = courseware.getCoursewarePath();
            File file = new File(coursewarePath);
            boolean exists = file.exists();
            if (exists) {
                mPosition++;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        FileDownloader.setup(this);
        final String fileUrl = audios.get(mPosition).getFile();
        if (TextUtils.isEmpty(fileUrl)) {
            mPosition++;
            myHandler.sendEmptyMessage(mPosition);
            return;
        }
        final int id = audios.get(mPosition).getId();
        String substring = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        // The file goes into the same per-class folder as the videos and is named after the last
        // URL segment.
        File file = new File(getVideoPath(this, myScheduleId), substring);
        FileDownloader.getImpl().create(fileUrl)
                .setPath(file.getPath())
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

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String filename = task.getPath();
                        // Recorded under id plus voice; the chain then moves to the next audio or
                        // on to the next category.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, filename);
                        Log.e("======", "=====filename===" + filename + "=====downloadType====" + id + downloadType);

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("======", "====error====" + e.toString());
                        // A failed audio gets an empty recorded path, and the chain continues.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("======", "=====warn===");
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }
                }).start();

    }

    /**
     * 开始下载听力
     *
     * @param listen
     */
    private void downloadAudio(List<CourseBean.ListenBean> listen) {
        // Same steps as downloadVideo, applied to the listen list. downloadType is audio here, so
        // the keys end in audio.
        CoursewareBean courseware = GreenDaoUtils.getSingleTon().queryCourseware(listen.get(mPosition).getId() + downloadType);
        if (courseware != null) {
            String coursewarePath = courseware.getCoursewarePath();
            File file = new File(coursewarePath);
            boolean exists = file.exists();
            if (exists) {
                mPosition++;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        FileDownloader.setup(this);
        final String fileUrl = listen.get(mPosition).getFile();
        if (TextUtils.isEmpty(fileUrl)) {
            mPosition++;
            myHandler.sendEmptyMessage(mPosition);
            return;
        }
        final int id = listen.get(mPosition).getId();
        String substring = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        // The file is saved in the same per-class folder as the other categories.
        File file = new File(getVideoPath(this, myScheduleId), substring);
        FileDownloader.getImpl().create(fileUrl)
                .setPath(file.getPath())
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

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String filename = task.getPath();
                        // Recorded under id plus audio before the chain advances.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, filename);
                        Log.e("======", "=====filename===" + filename + "=====downloadType====" + id + downloadType);

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("======", "====error====" + e.toString());
                        // A failed item gets an empty recorded path, and the chain continues.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("======", "=====warn===");
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }
                }).start();
    }

    /**
     * 开始下载PPT
     *
     * @param ppts
     */
    private void downloadPPT(List<CourseBean.PptsBean> ppts) {
        // Same steps as downloadVideo for the ppts list. The lookup key here is built from getId
        // plus PPT.
        CoursewareBean courseware = GreenDaoUtils.getSingleTon().queryCourseware(ppts.get(mPosition).getId() + downloadType);
        if (courseware != null) {
            String coursewarePath = courseware.getCoursewarePath();
            File file = new File(coursewarePath);
            boolean exists = file.exists();
            if (exists) {
                mPosition++;
                myHandler.sendEmptyMessage(mPosition);
                return;
            }
        }
        FileDownloader.setup(this);
        // For PPTs the download URL comes from getImage, not getFile.
        final String fileUrl = ppts.get(mPosition).getImage();
        if (TextUtils.isEmpty(fileUrl)) {
            mPosition++;
            myHandler.sendEmptyMessage(mPosition);
            return;
        }
        // The key recorded after the download, whether it completes or fails, is built from
        // getPptId plus PPT.
        final int id = ppts.get(mPosition).getPptId();
        String substring = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
        File file = new File(getVideoPath(this, myScheduleId), substring);
        FileDownloader.getImpl().create(fileUrl)
                .setPath(file.getPath())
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

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        String filename = task.getPath();
                        Log.e("======", "=====filename===" + filename + "=====downloadType====" + id + downloadType);
                        // Recorded under the getPptId key; the chain then goes to the next PPT or
                        // ends.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, filename);

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("======", "====error====" + e.toString());
                        // A failed PPT gets an empty recorded path, and the chain continues.
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("======", "=====warn===");
                        GreenDaoUtils.getSingleTon().insertCourseware(id + downloadType, "");

                        mPosition++;
                        myHandler.sendEmptyMessage(mPosition);
                    }
                }).start();

    }

    /**
     * Drives the download chain. Each message's what field is the new mPosition. If it still falls
     * inside the current list, the same category continues. Otherwise mPosition goes back to 0 and
     * the next non-empty category starts, or the chain ends by clearing downloadType and closing
     * the loading dialog.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Example with 2 videos, no audios, 1 listen item and no PPTs: what 1 is less than 2,
            // so video index 1 is fetched. Then what 2 is not less than 2, so mPosition becomes 0.
            // Audios are empty, so the type switches to audio and listen index 0 starts. Its what
            // 1 is not less than 1, and no PPTs remain, so the chain ends.
            if (downloadType.equals("video")) { // 第一次下载视频
                if (what < videos.size()) {
                    downloadVideo(videos);
                } else {
                    mPosition = 0;
                    // downloadType is set to voice before audios is checked. When audios is empty,
                    // the later category that actually starts overwrites it.
                    downloadType = "voice";
                    if (audios != null && audios.size() != 0) {
                        downloadVoice(audios);
                    } else {
                        if (listen != null && listen.size() != 0) {
                            downloadType = "audio";
                            downloadAudio(listen);
                        } else {
                            if (ppts != null && ppts.size() != 0) {
                                downloadType = "PPT";
                                downloadPPT(ppts);
                            } else {
                                mPosition = 0;
                                downloadType = "";
                                if (loadingCoursewareDialog != null) {
                                    loadingCoursewareDialog.dismiss();
                                }
                            }
                        }
                    }
                }
            } else if (downloadType.equals("voice")) { // 第二次下载音频
                if (what < audios.size()) {
                    downloadVoice(audios);
                } else {
                    mPosition = 0;
                    // Set to audio before listen is checked. When listen is empty, it is
                    // overwritten with PPT or cleared.
                    downloadType = "audio";
                    if (listen != null && listen.size() != 0) {
                        downloadAudio(listen);
                    } else {
                        if (ppts != null && ppts.size() != 0) {
                            downloadType = "PPT";
                            downloadPPT(ppts);
                        } else {
                            mPosition = 0;
                            downloadType = "";
                            if (loadingCoursewareDialog != null) {
                                loadingCoursewareDialog.dismiss();
                            }
                        }
                    }
                }
            } else if (downloadType.equals("audio")) { // 第三次下载听力
                if (what < listen.size()) {
                    downloadAudio(listen);
                } else {
                    mPosition = 0;
                    downloadType = "PPT";
                    if (ppts != null && ppts.size() != 0) {
                        downloadPPT(ppts);
                    } else {
                        mPosition = 0;
                        downloadType = "";
                        if (loadingCoursewareDialog != null) {
                            loadingCoursewareDialog.dismiss();
                        }
                    }
                }
            } else {
                // This last branch handles the PPT category, the final one in the order.
                if (what < ppts.size()) { // 第四次下载PPT
                    downloadPPT(ppts);
                } else {
                    // Resetting both fields means the next chain starts at index 0 with no
                    // category left over.
                    mPosition = 0;
                    downloadType = "";
                    if (loadingCoursewareDialog != null) {
                        loadingCoursewareDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * 获取视频存放路径
     */
    public static String getVideoPath(final Context context, String scheduleId) {
        // Uses shared external storage when it is mounted, and otherwise a path under /data/data.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String packageName = context.getPackageName();
        // For package p and schedule 42, this is p/cache/42/, which gives
        // /sdcard/apps_Courseware/p/cache/42/ when storage is mounted.
        String fullName = packageName + "/cache/" + scheduleId + "/";
        String cacheDir;
        if (sdCardExist) {
            cacheDir = "/sdcard/apps_Courseware/" + fullName;
        } else {
            cacheDir = "/data/data/" + fullName;
        }
        File cacheFile = new File(cacheDir);
        // mkdirs creates every missing directory along the path, not only the last one.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // File drops the trailing slash, so this returns /sdcard/apps_Courseware/p/cache/42 for
        // the example. Callers pass it to new File(dir, name), which puts the separator back.
        return cacheFile.getPath();
    }
}
