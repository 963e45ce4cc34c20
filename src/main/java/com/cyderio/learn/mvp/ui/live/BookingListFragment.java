/*
 * Shows the user's booked live lessons in a paged, pull-to-refresh list driven by
 * BookingPresenter, which reports back through the BookingContract.View callbacks. A refresh
 * resets to page 1 and replaces the adapter data; load-more asks for the next page and appends. A
 * Timer firing every ten seconds drives the adapter's timer() updates on the UI thread until
 * onDestroy cancels it. Row buttons start a courseware download, room entry, the tip dialog or a
 * cancellation. Room entry checks the network and permissions, logs in through NimHelper, then
 * opens ClassRoomActivity4. An event carrying a schedule id refreshes the list and then downloads
 * that lesson's courseware.
 */
package com.cyderio.learn.mvp.ui.live;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.BookingContract;
import com.cyderio.learn.mvp.model.BookingModel;
import com.cyderio.learn.mvp.model.bean.BookingBean;
import com.cyderio.learn.mvp.presenter.BookingPresenter;
import com.cyderio.learn.mvp.ui.live.adapter.BookingAdapter;
import com.cyderio.learn.tools.NimHelper;
import com.cyderio.sdk.R;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.timer.BaseTimerTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.dialog.TipDialog;
import com.dalreno.bfenglish.netease.utils.NetworkUtil;
import com.dalreno.bfenglish.ui.ClassRoomActivity4;
import com.dalreno.bfenglish.ui.OrderingActivity;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.Objects;
import java.util.Timer;

public class BookingListFragment extends BaseLifecycleFragment<BookingPresenter> implements BookingContract.View, OnRefreshLoadMoreListener {

    public static BookingListFragment newInstance() {
        Bundle args = new Bundle();
        BookingListFragment fragment = new BookingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String TAG = BookingListFragment.class.getSimpleName();

    @BindView(com.dalreno.bfenglish.R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.dalreno.bfenglish.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.cyderio.sdk.R.id.loading)
    LoadingLayout mLoadingLayout;

    /**
     * mCurrentPage is reset to 1 by callRefresh and otherwise set only from successful responses,
     * so a failed load-more asks for the same page again.
     */
    private static final int DEFAULT_PAGE = 1;
    private int mCurrentPage = DEFAULT_PAGE;

    private Timer mTimer;
    private BookingAdapter mAdapter;

    /**
     * 调用网络请求时的类型
     */
    public static final int DEFAULT_REFRESH = 201; // 默认
    public static final int EVENT_REFRESH = 721; // 从点播加入我的直播课程

    @Override
    protected Object bindLayout() {
        return com.dalreno.bfenglish.R.layout.fragment_booking_list;
    }

    @Override
    protected boolean userEvent() {
        return true;
    }

    @Override
    protected void bindData(@Nullable Bundle sIS) {
        // 初始化Presenter
        mPresenter = new BookingPresenter(new BookingModel(), this);
        mTimer = new Timer();
        // The first tick runs immediately and then every 10000 ms on the Timer's own thread.
        // onTick moves the adapter call to the UI thread itself.
        BaseTimerTask task = new BaseTimerTask(this::onTick);
        mTimer.schedule(task, 0, 10000);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = BookingAdapter.create(getContext());
        mAdapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(Objects.requireNonNull(getContext())).size(2)
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .build());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mRefreshLayout.autoRefresh();
        // The empty state is shown while the first refresh is in flight. pullBookingSuccess or
        // pullBookingFail later switches to content if any rows exist.
        mLoadingLayout.showEmpty();
    }

    @Override
    public void onEvent(Messenger messenger) {
        super.onEvent(messenger);
        // 加入直播课程通知刷新直播课程列表
        if (messenger.getKey() == 359) {
            // The value is cast to String, so this key must carry the schedule id as a String.
            // Empty ids are ignored, and posting runs the refresh later on the message queue.
            String scheduleId = (String) messenger.getValue();
            if (!TextUtils.isEmpty(scheduleId)) {
                post(() -> callRefresh(EVENT_REFRESH, scheduleId));
            }
        } else if (messenger.getKey() == 225) {
            // This key only redraws the current rows and makes no network call.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(com.dalreno.bfenglish.R.id.btn_booking)
    void onClicked(View v) {
        ActivityUtils.startActivity(OrderingActivity.class);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout v) {
        callRefresh(DEFAULT_REFRESH, null);
    }

    /**
     * 调用网络请求
     */
    private void callRefresh(int tag, @Nullable String scheduleId) {
        if (mPresenter == null) return;
        mCurrentPage = DEFAULT_PAGE;
        // The tag and schedule id travel with the request and come back in pullBookingSuccess,
        // which uses them to decide whether to start a courseware download.
        mPresenter.pullBooking(mCurrentPage, tag, scheduleId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout v) {
        if (mPresenter == null) return;
        // Example: with pages 1 and 2 loaded, mCurrentPage is 2, so this asks for page 3. Tag 0
        // means the response never triggers the courseware step.
        mPresenter.pullBooking(mCurrentPage + 1, 0, null);
    }

    @Override
    public void pullBookingSuccess(BookingBean bean, int page, int tag, @Nullable String scheduleId) {
        mCurrentPage = page;
        // Page 1 replaces the whole list, so a refresh drops any appended pages; any other page
        // appends. The loading-state switch is posted so it runs after the adapter has changed.
        if (page == DEFAULT_PAGE)
            mAdapter.setNewData(bean.getBookLessons());
        else
            mAdapter.addData(bean.getBookLessons());
        post(() -> {
            if (mAdapter.getItemCount() > 0)
                mLoadingLayout.showContent();
            else
                mLoadingLayout.showEmpty();
        });
        // Only an event-driven refresh with a schedule id gets here. It runs after the new list is
        // in the adapter, so the id can be matched to a row index.
        if (tag == EVENT_REFRESH && !TextUtils.isEmpty(scheduleId)) {
            onEventDownloadCourseware(scheduleId);
        }
    }

    @Override
    public void cancelBookingDone(@IntRange(from = 0) int pos) {
        // The row is removed at the position captured when it was clicked. The adapter's load
        // animation is then set to type 4.
        mAdapter.remove(pos);
        mAdapter.openLoadAnimation(4);
    }

    @Override
    public void getRoomInfoDone(RoomBean bean) {
        checkPermissionEnterRoom(bean);
    }

    @Override
    public void getCoursewareDone(CourseBean bean, @IntRange(from = 0) int pos) {
        // The position may hold no item by the time the courseware info arrives. A null item or a
        // missing presenter stops the download.
        BookingBean.BookLessons item = mAdapter.getItem(pos);
        if (mPresenter == null || item == null) return;
        mPresenter.downloadCourseware(getContext(), item.getScheduleId(), bean, pos);
    }

    @Override
    public void updateProgress(@IntRange(from = 0) int pos, int loaded, int total) {
        // Progress is reported per row position, with loaded and total passed straight to the
        // adapter.
        mAdapter.setProgress(pos, loaded, total);
    }

    @Override
    public void notifyStatus(@IntRange(from = 0) int pos) {
        // pos is ignored and every row is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullBookingFail() {
        // On failure the list keeps its current rows, and the layout shows content or the empty
        // state based on what is already there.
        post(() -> {
            if (mAdapter.getItemCount() > 0)
                mLoadingLayout.showContent();
            else
                mLoadingLayout.showEmpty();
        });
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
        // Both finish calls run for either kind of request, so whichever indicator is active
        // stops.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(message);
    }

    public void onTick() {
        // 循环调用Adapter中的timer方法
        if (mAdapter != null) {
            runOnUiThread(() -> mAdapter.timer());
        }
    }

    /**
     * 从点播加入我的直播课程
     *
     * @param eventData 直播课程iD
     */
    private void onEventDownloadCourseware(String eventData) {
        if (mAdapter != null) {
            int total = mAdapter.getItemCount();
            // Every row whose schedule id, as a string, equals eventData starts its own courseware
            // request with its current index. The scan runs through the whole list even after a
            // match.
            for (int i = 0; i < total; i++) {
                BookingBean.BookLessons item = mAdapter.getItem(i);
                if (item == null) continue;
                // 获取到从点播新加入的直播课程后开始下载该直播下面的课件
                if (TextUtils.equals(String.valueOf(item.getScheduleId()), eventData)) {
                    if (mPresenter != null)
                        mPresenter.getCourseware(item.getScheduleId(), i);
                }
            }
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        // pos comes from the adapter click, and the branch is chosen by the clicked child view's
        // id. Presenter callbacks later report back with the same pos.
        BookingBean.BookLessons item = mAdapter.getItem(pos);
        if (item == null) return;
        switch (view.getId()) {
            case com.dalreno.bfenglish.R.id.btn_download_ppt:
                if (mPresenter != null)
                    mPresenter.getCourseware(item.getScheduleId(), pos);
                break;
            case com.dalreno.bfenglish.R.id.btn_enter_room:
                if (mPresenter != null)
                    mPresenter.getRoomInfo(item.getBookLessonId());
                break;
            case com.dalreno.bfenglish.R.id.rl_tip:
                // The tip dialog needs the hosting activity's WindowManager, so nothing is shown
                // once the fragment is detached.
                if (getActivity() == null) return;
                WindowManager wm = getActivity().getWindowManager();
                new TipDialog(getActivity(), wm, item.getMeetingId()).show();
                break;
            case com.dalreno.bfenglish.R.id.tv_cancel:
                if (mPresenter != null)
                    mPresenter.cancelBooking(item.getBookLessonId(), pos);
                break;
            default:
                break;
        }
    }

    private boolean checkPermission() {
        // AVChatManager.checkPermission gives the permissions still needed; an empty list counts
        // as all granted. The same list is requested below when it is not empty.
        return AVChatManager.checkPermission(getContext()).size() == 0;
    }

    /**
     * 检测进入教室权限
     */
    private void checkPermissionEnterRoom(RoomBean info) {
        // The network is checked first, so without a connection no permission prompt or login
        // happens.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showShort(com.dalreno.bfenglish.R.string.network_is_not_available);
            return;
        }
        if (checkPermission()) {
            loginNim(info);
        } else {
            PermissionUtils.permission(AVChatManager.checkPermission(getContext()).toArray(new String[0]))
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            loginNim(info);
                        }

                        @Override
                        public void onDenied() {
                            // A denial only shows a notice. Both buttons just close it, and the
                            // request is not retried.
                            new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                                    .setMessage("必要权限不授予将不能使用此功能")
                                    .setPositiveButton("确定", null)
                                    .setNegativeButton("取消", null)
                                    .create()
                                    .show();
                        }
                    })
                    .request();

        }
    }

    private void loginNim(RoomBean roomInfo) {
        // gotoRoom is called only from onSuccess, so room entry waits for a successful login.
        NimHelper.login(getContext(), new NimHelper.RequestCallback() {
            @Override
            public void onSuccess(LoginInfo param) {
                gotoRoom(roomInfo);
            }

            @Override
            public void onFailed(int code) {

            }
        });
    }

    private void gotoRoom(RoomBean bean) {
        // A null room result stops here without any message to the user.
        if (bean == null) return;
        // 调用网络接口获取的课程id
        String mScheduleId = String.valueOf(bean.getScheduleId());
        // 课程老师id
        String teacherName = String.valueOf(bean.getTeacher());
        ClassRoomActivity4.start(
                getContext(),
                bean.getRoomId(),
                false,
                bean.getPPT(),
                mScheduleId,
                teacherName,
                bean.getName(),
                bean.getTeacherUsername(),
                bean.getName(),
                bean.getAvatar());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Cancelling stops further ticks, and clearing the field prevents a second cancel.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
