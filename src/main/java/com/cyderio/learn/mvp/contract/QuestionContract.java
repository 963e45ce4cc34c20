/*
 * Fetches the questions for one word: the View supplies the word id and receives a QuestionBean.
 */
package com.cyderio.learn.mvp.contract;

import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;
import com.cyderio.sdk.network.BaseResp;

import io.reactivex.Observable;

public interface QuestionContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {

        void fetchDone(QuestionBean bean);

        String getWordId();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * Types is an array of question type codes sent as-is in the request.
         */
        Observable<BaseResp<QuestionBean>> getQuestion(String wordId, Integer[] types);
    }
}
