/*
 * Covers recorded video lessons: the View gives the shop lesson id, and the Model loads the
 * schedule for it and single lessons by lesson id.
 */
package com.cyderio.learn.mvp.contract;

import com.cyderio.learn.mvp.model.bean.VideoLesson;
import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;
import com.cyderio.sdk.network.BaseResp;

import io.reactivex.Observable;

public interface RecordingContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {

        void obtainVideoSchedule(VideoSchedule videoSchedule);

        void obtainVideoLesson(VideoLesson videoLesson);

        /**
         * Current is passed together with a lesson from the schedule so the player can be set up
         * for that entry.
         */
        void setupVideo(int current, VideoSchedule.Lesson lesson);

        String getShopLessonId();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseResp<VideoSchedule>> getVideoSchedule(String shopLessonId);

        /**
         * Needs both ids: the shop lesson id from the View and a lesson id for the lesson to load.
         */
        Observable<BaseResp<VideoLesson>> getVideoLesson(String shopLessonId, String lessonId);
    }
}
