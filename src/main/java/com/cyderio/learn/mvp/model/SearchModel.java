/*
 * Fetches search matches for a word from the backend. searchWords gets the ApiService proxy from
 * the inherited repository manager and passes the word straight through. The result goes through
 * Transformer.switchObservableSchedulers and is wrapped in RetryWhenHandler with argument 2.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.SearchContract;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.handler.RetryWhenHandler;
import com.dalreno.bfenglish.bean.SearchWordsBean;

import io.reactivex.Observable;

import java.util.List;

public class SearchModel extends Base2Model implements SearchContract.Model {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }

    @Override
    public Observable<BaseResp<List<SearchWordsBean>>> searchWords(String word) {
        // mRepositoryManager is inherited from Base2Model and cast to RepositoryManager, so it
        // must be that type or the cast throws ClassCastException.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(ApiService.class)
                .searchWords(word)
                .compose(Transformer.<BaseResp<List<SearchWordsBean>>>switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }
}
