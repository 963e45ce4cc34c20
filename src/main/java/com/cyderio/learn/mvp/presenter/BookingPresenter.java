/*
 * Presenter that sits between the booking model and view. It pulls the booked-lesson list, cancels
 * a booking, fetches room info and courseware, and downloads courseware slides. The four network
 * methods share one pattern. The model's Observable is bound by AutoDispose to mLifecycleOwner,
 * and a SimpleObserver inside a TargetObserver shows loading on start and hides it on error or
 * complete. On each response it branches on success() to either a view callback or a server
 * message. downloadCourseware instead queues one FileDownloader task per slide, records each
 * result in the GreenDao store, and marks the schedule's record once every task has reported.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.Nullable;

import com.cyderio.learn.mvp.contract.BookingContract;
import com.cyderio.learn.mvp.model.bean.BookingBean;
import com.cyderio.learn.tools.FileHelper;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookingPresenter extends BasePresenter<BookingContract.Model, BookingContract.View> {
    /**
     * Appended to each slide's id to build the key used both as the download tag and as the
     * GreenDao courseware key; for example, id 42 gives "42PPT".
     */
    private static final String KEY_PPT = "PPT";
    private static final String TAG = "BookingPresenter";

    public BookingPresenter(BookingContract.Model model, BookingContract.View view) {
        super(model, view);
    }


    /**
     * Only pageNumber goes to the model. type and scheduleId are handed back to the view unchanged
     * with the result, so the view can tell which request the data belongs to.
     */
    public void pullBooking(int pageNumber, int type, @Nullable String scheduleId) {
        // Binding to the lifecycle scope means the subscription is disposed at the matching
        // lifecycle event, so late responses do not reach a view that has gone.
        mModel.pullBooking(pageNumber)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<BaseResp<BookingBean>>(new SimpleObserver<BaseResp<BookingBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    // A transport failure only hides the loading indicator. pullBookingFail and a
                    // message are sent only for a response whose success() is false.
                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();

                    }

                    @Override
                    public void onNext(BaseResp<BookingBean> bookingBeanBaseResp) {
                        if (bookingBeanBaseResp.success()) {
                            mRootView.pullBookingSuccess(bookingBeanBaseResp.getData(), pageNumber, type, scheduleId);
                        } else {
                            mRootView.pullBookingFail();
                            mRootView.showMessage(bookingBeanBaseResp.getMessage());
                        }
                    }
                }
                ));
    }

    /**
     * position is the view's list index. It is not sent to the server and is only passed back to
     * cancelBookingDone on success.
     */
    public void cancelBooking(Integer bookLessonId, int position) {

        mModel.cancelBooking(bookLessonId).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<BaseResp>(new SimpleObserver<BaseResp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();

                    }

                    @Override
                    public void onNext(BaseResp baseResp) {
                        if (baseResp.success()) {
                            mRootView.cancelBookingDone(position);
                            mRootView.showMessage("已取消订课");
                        } else {
                            mRootView.showMessage(baseResp.getMessage());
                        }
                    }
                }));
    }

    public void getRoomInfo(Integer lessonMeetingId) {
        mModel.getRoomInfo(lessonMeetingId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<BaseResp<RoomBean>>(new SimpleObserver<BaseResp<RoomBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();

                    }

                    @Override
                    public void onNext(BaseResp<RoomBean> roomBeanBaseResp) {
                        if (roomBeanBaseResp.success()) {
                            mRootView.getRoomInfoDone(roomBeanBaseResp.getData());
                        } else {
                            mRootView.showMessage(roomBeanBaseResp.getMessage());
                        }
                    }
                }));
    }

    /**
     * As with cancelBooking, position is not sent to the server and is passed back with the
     * courseware data.
     */
    public void getCourseware(Integer scheduleId, int position) {
        mModel.getCourseware(scheduleId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<BaseResp<CourseBean>>(new SimpleObserver<BaseResp<CourseBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();

                    }

                    @Override
                    public void onNext(BaseResp<CourseBean> coursewareBeanBaseResp) {
                        if (coursewareBeanBaseResp.success()) {
                            mRootView.getCoursewareDone(coursewareBeanBaseResp.getData(), position);
                        } else {
                            mRootView.showMessage(coursewareBeanBaseResp.getMessage());
                        }
                    }
                }));
    }

    /**
     * courseBean.getPpt() and each slide's image URL must be non-null, because the loop reads both
     * directly. With an empty slide list no task is queued, so no callback runs and the record
     * written before the loop is not updated.
     */
    public void downloadCourseware(Context context, int scheduleId, CourseBean courseBean, int position) {
        List<CourseBean.PptsBean> pptsBeanList = courseBean.getPpt();
        // FileDownloader must be set up with a context before getImpl().create is used below.
        FileDownloader.setup(context);
        // 创建download队列任务
        FileDownloadQueueSet downloadQueueSet = new FileDownloadQueueSet(new FileDownloadSampleListener() {
            // 已处理课件数量
            // Each batch's listener keeps its own count, so a download that starts while another
            // runs neither resets nor shares it.
            private int soFarIndex = 0;

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                // Each task start makes the view refresh the row at position, so the row can show
                // the downloading state.
                mRootView.notifyStatus(position);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                String savePath = task.getPath();
                // The tag set on each task is the slide key, so each saved file path is stored
                // against that slide.
                GreenDaoUtils.getSingleTon().insertCourseware((String) task.getTag(), savePath);
                mRootView.notifyStatus(position);
                soFarIndex++;
                // For a three-slide batch, the second completion reports (position, 2, 3). The
                // third makes soFarIndex equal 3, which writes the schedule's finished record.
                mRootView.updateProgress(position, soFarIndex, pptsBeanList.size());
                if (soFarIndex == pptsBeanList.size()) {
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(String.valueOf(scheduleId), true, false);
                }
                LogUtils.eTag(TAG, "soFarIndex = " + soFarIndex + " totalIndex = " + pptsBeanList.size());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                // paused advances the count and progress but, unlike completed, error and warn, it
                // neither stores a path nor checks for the end of the batch.
                soFarIndex++;
                mRootView.updateProgress(position, soFarIndex, pptsBeanList.size());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                // A failed slide is stored with an empty path and still counts toward the batch
                // total, so a batch with errors is marked finished in the same way as a fully
                // successful one.
                GreenDaoUtils.getSingleTon().insertCourseware((String) task.getTag(), "");
                mRootView.notifyStatus(position);
                soFarIndex++;
                mRootView.updateProgress(position, soFarIndex, pptsBeanList.size());
                if (soFarIndex == pptsBeanList.size()) {
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(String.valueOf(scheduleId), true, false);
                }
                // One toast is shown for each failed task, after the automatic retry set below has
                // been used.
                ToastUtils.showShort("下载出错");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
                // warn is reported when a task is not run, for example a duplicate; it stores an
                // empty path and counts the task, and like completed and error it checks
                // whether the batch is finished.
                GreenDaoUtils.getSingleTon().insertCourseware((String) task.getTag(), "");
                mRootView.notifyStatus(position);
                soFarIndex++;
                mRootView.updateProgress(position, soFarIndex, pptsBeanList.size());
                if (soFarIndex == pptsBeanList.size()) {
                    GreenDaoUtils.getSingleTon().insertDownloadCourseware(String.valueOf(scheduleId), true, false);
                }
            }
        });
        // This record is written before any task is created, so it exists before any callback can
        // overwrite it with the finished flags.
        GreenDaoUtils.getSingleTon().insertDownloadCourseware(String.valueOf(scheduleId), false, true);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (CourseBean.PptsBean pptsBean : pptsBeanList) {
            String pptUrl = pptsBean.getImage();
            String key = pptsBean.getId() + KEY_PPT;
            GreenDaoUtils.getSingleTon().queryCourseware(key);
            // The file name is the text after the last '/'; for example, ".../slides/p1.png" gives
            // "p1.png". A URL with no slash gives index 0 and keeps the whole string, and slides
            // whose URLs end in the same segment get the same save path.
            String fileNameFormat = pptUrl.substring(pptUrl.lastIndexOf("/") + 1, pptUrl.length());
            // Files go into a directory that FileHelper derives from context and scheduleId, so
            // each schedule's slides are kept together.
            File savePath = new File(FileHelper.getCoursewareFilePath(context, scheduleId), fileNameFormat);
            BaseDownloadTask task = FileDownloader.getImpl().create(pptUrl)
                    .setPath(savePath.getPath())
                    .setTag(key);
            tasks.add(task);
        }

        // Asks for a single progress callback per task, since progress here is counted per slide
        // rather than per byte.
        downloadQueueSet.setCallbackProgressTimes(1); // 进度回调次数
        // Each failed task is retried once automatically before error is reported.
        downloadQueueSet.setAutoRetryTimes(1);      // 设置自动重试次数

        // 队列任务开始
        downloadQueueSet.downloadSequentially(tasks);
        // downloadSequentially only configures the queue with the tasks; start() launches it,
        // running the tasks one after another in slide order.
        downloadQueueSet.start();
    }

    /**
     * Lifecycle hook for ON_CREATE; it does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }
}
