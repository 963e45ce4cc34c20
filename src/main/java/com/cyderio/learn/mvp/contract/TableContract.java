/*
 * Pages through the word table of a task allocation, narrowed by group number and group word.
 */
package com.cyderio.learn.mvp.contract;

import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.model.bean.WordTableBean;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;
import com.cyderio.sdk.network.BaseResp;

import io.reactivex.Observable;

import java.util.List;

public interface TableContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {

        /**
         * Position is passed back to the View with each list of words.
         */
        void obtainWordDone(List<WordBean> words, int position);

        void obtainWordFail();

    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * NextPage selects the page; the other three values identify the task and group.
         */
        Observable<BaseResp<WordTableBean>> getWordTable(Integer taskAllocationId, Integer groupNo, Integer groupWord, Integer nextPage);
    }
}
