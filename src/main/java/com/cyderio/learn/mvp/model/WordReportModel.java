/*
 * Loads the current member's list of word-task reports from the backend. getReport sends a map
 * holding only the member id to ApiService.getWordReport and passes the response through
 * Transformer.switchObservableSchedulers. It has no retry handler, unlike the search, table and
 * task requests.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.WordReportContract;
import com.cyderio.learn.mvp.model.bean.WordReportBean;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.dalreno.bfenglish.application.MyApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordReportModel extends Base2Model implements WordReportContract.Model {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {

    }

    @Override
    public Observable<BaseResp<List<WordReportBean>>> getReport() {
        final Map<String, Object> map = new HashMap<>();
        // The member id is read when getReport is called, not when the returned Observable is
        // subscribed.
        map.put("memberId", MyApp.getMemberId());
        return ((RepositoryManager) mRepositoryManager)
                .obtainRetrofitService(ApiService.class)
                .getWordReport(map)
                .compose(Transformer.<BaseResp<List<WordReportBean>>>switchObservableSchedulers());
    }
}
