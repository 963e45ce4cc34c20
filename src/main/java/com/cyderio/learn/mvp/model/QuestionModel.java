/*
 * Requests the questions for a word by sending the word id and the type array in a map to
 * ApiService. No member id is sent and no retry is attached, so one failure ends the stream.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class QuestionModel extends Base2Model implements QuestionContract.Model {

    @Override
    public Observable<BaseResp<QuestionBean>> getQuestion(String wordId, Integer[] types) {
        Map<String, Object> map = new HashMap<>();
        map.put("wordId", wordId);
        // The Integer array itself goes into the map, not a copy or a list.
        map.put("types", types);
        return ((RepositoryManager)mRepositoryManager).obtainRetrofitService(ApiService.class)
                .getQuestion(map).compose(Transformer.switchObservableSchedulers());
    }

    /**
     * Empty ON_CREATE hook, as in the other models.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }
}
