/*
 * Implements the booking requests by calling the shared Retrofit ApiService. Each method builds
 * the call, applies the common scheduler transformer and attaches a RetryWhenHandler built with 2,
 * so every booking request goes through the same retry path. The member id is read from MyApp on
 * each call where the endpoint takes it.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.BookingContract;
import com.cyderio.learn.mvp.model.bean.BookingBean;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.handler.RetryWhenHandler;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.RoomBean;

import io.reactivex.Observable;

public class BookingModel extends Base2Model implements BookingContract.Model {

    @Override
    public Observable<BaseResp<BookingBean>> pullBooking(int type) {
        // mRepositoryManager is cast to RepositoryManager to reach obtainRetrofitService.
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .pullBooking(MyApp.getMemberId(), 0, type, 10)
                .compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp> cancelBooking(Integer bookingId) {
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .cancelBooking(MyApp.getMemberId(), bookingId)
                .compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp<RoomBean>> getRoomInfo(Integer roomId) {
        // Unlike the other booking calls, this one sends only the room id, without the member id.
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getRoomInfo(roomId)
                .compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp<CourseBean>> getCourseware(Integer roomId) {
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getCourseware(MyApp.getMemberId(), roomId)
                .compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    /**
     * Empty lifecycle hook: it runs on ON_CREATE of an observed owner and does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
