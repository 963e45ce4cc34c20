/*
 * Defines the word-learning flow. The View supplies the task id and day. The Model loads the
 * dashboard and the planned words page by page, saves words and completes the task. Results and
 * failures come back through paired done and error callbacks.
 */
package com.cyderio.learn.mvp.contract;

import com.cyderio.learn.mvp.model.bean.DoneTask;
import com.cyderio.learn.mvp.model.bean.NewWordsBean;
import com.cyderio.learn.mvp.model.bean.WordDashboardBean;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;
import com.cyderio.sdk.network.BaseResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface LearnContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {

        /**
         * The View, not the Model, holds the task id and day used for these requests.
         */
        Integer getTaskId();

        Integer getDay();

        void onSuccess(WordDashboardBean bean);

        void fetchNextPage(Integer page);

        /**
         * Delivers a page of words as WordEntry items together with a position, while
         * fetchWordDoneByLast reports only a position.
         */
        void fetchWordDone(int position, ArrayList<WordEntry> list);

        void fetchWordDoneByLast(int position);

        void saveWordDone();

        void saveWordError();

        void completeTaskDone(boolean success);

        void completeTaskError();

    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseResp<WordDashboardBean>> getWordDashboard(Integer taskAllocationId);

        Observable<BaseResp<NewWordsBean>> getPlanWords(Integer day, Integer taskAllocationId, Integer nextPage);

        Observable<BaseResp<DoneTask>> completeTask(Integer taskAllocationId);

        /**
         * The list holds word ids as strings; type is passed through unchanged as the request's
         * type field.
         */
        Observable<BaseResp<Object>> saveWord(Integer day, Integer taskAllocationId, List<String> list, Integer type);
    }
}
