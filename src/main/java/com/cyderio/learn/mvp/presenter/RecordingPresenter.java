/*
 * Loads recorded-course data for the shop lesson id the view provides: the schedule for that
 * lesson, and one video lesson within it. Both requests are tied to the lifecycle through
 * AutoDispose and show loading while they run. On success each passes its data to its own view
 * callback; otherwise it shows the server message. A network error only hides loading, so the view
 * gets no error callback.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;

import com.cyderio.learn.mvp.contract.RecordingContract;
import com.cyderio.learn.mvp.model.bean.VideoLesson;
import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 录播课模块
 *
 */
public class RecordingPresenter extends BasePresenter<RecordingContract.Model, RecordingContract.View> {

    public RecordingPresenter(RecordingContract.Model model, RecordingContract.View view) {
        super(model, view);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    /**
     * An empty or null shop lesson id skips the request entirely, with no loading and no message.
     */
    public void getVideoSchedule() {
        if (!TextUtils.isEmpty(mRootView.getShopLessonId())) {
            mModel.getVideoSchedule(mRootView.getShopLessonId())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                    .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<VideoSchedule>>() {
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
                        public void onNext(BaseResp<VideoSchedule> response) {
                            // The schedule data is handed to the view as received, with no null
                            // check.
                            if (response.success()) {
                                VideoSchedule videoSchedules = response.getData();
                                mRootView.obtainVideoSchedule(videoSchedules);
                            } else {
                                mRootView.showMessage(response.getMessage());
                            }
                        }
                    }));
        }
    }

    /**
     * Requests one lesson, identified by the view's shop lesson id together with the given
     * lessonId. On success the lesson goes to obtainVideoLesson.
     */
    public void getVideoLesson(String lessonId) {
        mModel.getVideoLesson(mRootView.getShopLessonId(), lessonId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<VideoLesson>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    // Network errors show no message; only the loading indicator is hidden.
                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(BaseResp<VideoLesson> response) {
                        if (response.success()) {
                            mRootView.obtainVideoLesson(response.getData());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
