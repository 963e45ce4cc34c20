/*
 * Implements the learning requests by putting request fields into a HashMap and passing it to one
 * ApiService method each. Every map carries the member id from MyApp and the task allocation id;
 * the plan-words and save calls add day and type. The dashboard, plan-words and complete-task
 * streams get a RetryWhenHandler built with 2, while saveWord has no retry.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.LearnContract;
import com.cyderio.learn.mvp.model.bean.DoneTask;
import com.cyderio.learn.mvp.model.bean.NewWordsBean;
import com.cyderio.learn.mvp.model.bean.WordDashboardBean;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.model.Pageable;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.handler.RetryWhenHandler;
import com.dalreno.bfenglish.application.MyApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnModel extends Base2Model implements LearnContract.Model {

    @Override
    public Observable<BaseResp<WordDashboardBean>> getWordDashboard(Integer taskAllocationId) {
        // A fresh map is built for each call, so no fields carry over from one request to the
        // next.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", taskAllocationId);
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getWordDashboard(map).compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp<NewWordsBean>> getPlanWords(Integer day, Integer taskAllocationId, Integer nextPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", taskAllocationId);
        map.put("day", day);
        // Type is fixed at 1 here, while saveWord takes its type from the caller.
        map.put("type", 1);
        // Wraps nextPage with a fixed 10 in a Pageable; the page number is passed exactly as the
        // caller gave it.
        map.put("pageable", new Pageable(nextPage, 10));
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getPlanWords(map).compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp<DoneTask>> completeTask(Integer taskAllocationId) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", taskAllocationId);
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .completeTask(map).compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp<Object>> saveWord(Integer day, Integer taskAllocationId, List<String> list, Integer type) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", taskAllocationId);
        map.put("day", day);
        map.put("wordIds", list);
        map.put("type", type);
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .saveWord(map).compose(Transformer.switchObservableSchedulers());
    }

    /**
     * Empty ON_CREATE hook, as in the other models.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
