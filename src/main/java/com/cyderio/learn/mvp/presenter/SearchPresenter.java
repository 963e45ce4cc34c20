/*
 * Runs a word search through the model and hands the result list to the view. search subscribes
 * through AutoDispose bound to the lifecycle owner, so the request is dropped when the owner goes
 * away. Loading is shown on start and hidden on error or completion.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.SearchContract;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.dalreno.bfenglish.bean.SearchWordsBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.Model,SearchContract.View> {

    public SearchPresenter(SearchContract.Model model, SearchContract.View rootView) {
        super(model, rootView);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    /**
     * The term is passed to the model as given; this method does no check of its own on an empty
     * or null term.
     */
    public void search(String term){
        mModel.searchWords(term)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver(new SimpleObserver<BaseResp<List<SearchWordsBean>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }
                    @Override
                    public void onNext(BaseResp<List<SearchWordsBean>> baseResp) {
                        // On a successful response the data goes straight to onSuccess. On failure
                        // only the server message is shown, with no separate failure callback, and
                        // loading closes in onComplete.
                        if (baseResp.success()) {
                            mRootView.onSuccess(baseResp.getData());
                        } else {
                            mRootView.showMessage(baseResp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
