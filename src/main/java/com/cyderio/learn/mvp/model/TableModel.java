/*
 * Requests one page of a word table from the backend. getWordTable packs the current member id and
 * its arguments into a keyed request map and sends it through ApiService.getWordTable. The
 * response Observable gets Transformer.switchObservableSchedulers and RetryWhenHandler with
 * argument 2 applied.
 */
package com.cyderio.learn.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.lifecycle.Base2Model;
import com.cyderio.learn.lifecycle.RepositoryManager;
import com.cyderio.learn.mvp.contract.TableContract;
import com.cyderio.learn.mvp.model.bean.WordTableBean;
import com.cyderio.learn.mvp.model.service.ApiService;
import com.cyderio.sdk.model.Pageable;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.handler.RetryWhenHandler;
import com.dalreno.bfenglish.application.MyApp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TableModel extends Base2Model implements TableContract.Model {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
    }

    @Override
    public Observable<BaseResp<WordTableBean>> getWordTable(Integer schedule,Integer type,Integer mWordTaskId,Integer page) {
        final Map<String, Object> map = new HashMap<>();
        map.put("memberId",MyApp.getMemberId());
        map.put("taskAllocationId", mWordTaskId);
        map.put("day",schedule);
        map.put("type",type);
        // The page number is wrapped in a Pageable rather than sent as a bare integer.
        map.put("pageable",new Pageable(page));
        return ((RepositoryManager) mRepositoryManager)
                .obtainRetrofitService(ApiService.class)
                .getWordTable(map)
                .compose(Transformer.<BaseResp<WordTableBean>>switchObservableSchedulers())
                .retryWhen(new RetryWhenHandler(2));
    }
}
