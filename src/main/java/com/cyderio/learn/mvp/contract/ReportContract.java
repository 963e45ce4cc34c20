/*
 * Builds report rows from a list of stored WordEntry words under a title; the Model returns plain
 * section entries, not a BaseResp.
 */
package com.cyderio.learn.mvp.contract;

import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ReportContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文本消息
    interface View extends IView {

        void fetchDone(List<SectionReportEntry> list);

    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        /**
         * Title becomes the header row placed before the word rows.
         */
        Observable<List<SectionReportEntry>> getData(String title, List<WordEntry> list);
    }
}
