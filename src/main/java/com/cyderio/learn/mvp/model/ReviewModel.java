/*
 * Loads the difficulty review for a task allocation: the member id from MyApp and the task
 * allocation id are placed in a map and sent through ApiService. The stream uses the shared
 * scheduler transformer and a RetryWhenHandler built with 2.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.ReviewContract;
import com.cyderio.learn.mvp.model.bean.ReviewBean;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.handler.RetryWhenHandler;
import com.dalreno.bfenglish.application.MyApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ReviewModel extends Base2Model implements ReviewContract.Model {

    @Override
    public Observable<BaseResp<ReviewBean>> getDifficultyReview(Integer taskAllocationId) {
        // Same two keys as the dashboard and complete-task requests in LearnModel.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", taskAllocationId);
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getDifficultyReview(map).compose(Transformer.switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    /**
     * Empty lifecycle hook; it has no effect when the owner is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
