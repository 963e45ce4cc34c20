/*
 * Fetches a video schedule and single video lessons from ApiService, sending the member id from
 * MyApp with each call. Neither call has a retry handler, unlike the booking and learning models,
 * so errors pass straight to the subscriber.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.RecordingContract;
import com.cyderio.learn.mvp.model.bean.VideoLesson;
import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.dalreno.bfenglish.application.MyApp;

import io.reactivex.Observable;

public class RecordingModel extends Base2Model implements RecordingContract.Model {

    @Override
    public Observable<BaseResp<VideoSchedule>> getVideoSchedule(String shopLessonId) {
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getVideoSchedule(MyApp.getMemberId(), shopLessonId)
                .compose(Transformer.switchObservableSchedulers());
    }

    @Override
    public Observable<BaseResp<VideoLesson>> getVideoLesson(String shopLessonId, String lessonId) {
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getVideoLesson(MyApp.getMemberId(), shopLessonId, lessonId)
                .compose(Transformer.switchObservableSchedulers());
    }

    /**
     * Empty lifecycle hook; it has no effect when the owner is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
