/*
 * Sends task progress to the backend. completeTask marks a task allocation as done for the current
 * member, and saveWord records a list of word ids for a given day and type. Both build a request
 * map keyed by member id and task allocation id and pass the result through
 * Transformer.switchObservableSchedulers. Only completeTask also adds RetryWhenHandler with
 * argument 2.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.TaskContract;
import com.cyderio.learn.mvp.model.bean.DoneTask;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.handler.RetryWhenHandler;
import com.dalreno.bfenglish.application.MyApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskModel extends Base2Model implements TaskContract.Model {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }


    @Override
    public Observable<BaseResp<DoneTask>> completeTask(Integer wordTaskId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", wordTaskId);
        return ((RepositoryManager) mRepositoryManager)
                .obtainRetrofitService(ApiService.class)
                .completeTask(map)
                .compose(Transformer.<BaseResp<DoneTask>>switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }

    @Override
    public Observable<BaseResp<Object>> saveWord(Integer pos, Integer wordTaskId, List<String> mWordIds, Integer type) {
        final Map<String, Object> map = new HashMap<>();
        map.put("memberId", MyApp.getMemberId());
        map.put("taskAllocationId", wordTaskId);
        // pos is sent under the key "day", the same key TableModel uses for its schedule argument.
        map.put("day", pos);
        map.put("wordIds", mWordIds);
        map.put("type", type);
        // Unlike completeTask, this chain has no RetryWhenHandler.
        return ((RepositoryManager) mRepositoryManager)
                .obtainRetrofitService(ApiService.class)
                .saveWord(map)
                .compose(Transformer.<BaseResp<Object>>switchObservableSchedulers());
    }
}
