/*
 * Pairs the screen callbacks and the data requests for the bookings feature: a presenter asks the
 * Model for an Observable, then reports each result to the View. Every Model method returns a
 * BaseResp-wrapped stream, while the View callbacks take the unwrapped beans.
 */
package com.cyderio.learn.mvp.contract;

import android.support.annotation.Nullable;

import com.cyderio.learn.mvp.model.bean.BookingBean;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;
import com.cyderio.sdk.network.BaseResp;
import com.dalreno.bfenglish.bean.CourseBean;
import com.dalreno.bfenglish.bean.RoomBean;

import io.reactivex.Observable;

public interface BookingContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {

        /**
         * Type and page are handed back with the data so the screen knows which list and page it
         * belongs to; errMsg may be null.
         */
        void pullBookingSuccess(BookingBean bookingBean, int type, int page, @Nullable String errMsg);

        void pullBookingFail();

        /**
         * Takes a position, while cancelBooking in the Model takes a booking id, so the caller
         * must map between the two.
         */
        void cancelBookingDone(int position);

        void getRoomInfoDone(RoomBean bean);

        /**
         * Carries the room id along with the courseware, since getCourseware is requested by room
         * id.
         */
        void getCoursewareDone(CourseBean bean, int roomId);

        void notifyStatus(int status);

        void updateProgress(int id, int progress, int total);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseResp<BookingBean>> pullBooking(int type);

        Observable<BaseResp> cancelBooking(Integer bookingId);

        Observable<BaseResp<RoomBean>> getRoomInfo(Integer roomId);

        Observable<BaseResp<CourseBean>> getCourseware(Integer roomId);
    }
}
