/*
 * Lets a task screen save word ids and complete a task; the View supplies the day and the task
 * allocation id.
 */
package com.cyderio.learn.mvp.contract;

import com.cyderio.learn.mvp.model.bean.DoneTask;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;
import com.cyderio.sdk.network.BaseResp;

import io.reactivex.Observable;

import java.util.List;

public interface TaskContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {
        /**
         * Day is a primitive int here, unlike the Integer in LearnContract, so it cannot be null.
         */
        int getDay();

        Integer taskAllocationId();

        void saveWordDone();

        void saveWordError();

    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseResp<DoneTask>> completeTask(Integer taskAllocationId);

        Observable<BaseResp<Object>> saveWord(Integer day, Integer taskAllocationId, List<String> list, Integer type);
    }
}
