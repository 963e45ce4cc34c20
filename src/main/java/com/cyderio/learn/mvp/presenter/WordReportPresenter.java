/*
 * Fetches the word report list from the model and passes it to the view. getReport takes no
 * arguments and subscribes under AutoDispose bound to the lifecycle owner, so the request is
 * dropped when the owner goes away. Loading is shown on start and hidden on error or completion,
 * while onNext chooses between obtainWordDone and obtainWordFail.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.WordReportContract;
import com.cyderio.learn.mvp.model.bean.WordReportBean;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class WordReportPresenter extends BasePresenter<WordReportContract.Model,WordReportContract.View> {

    public WordReportPresenter(WordReportContract.Model model, WordReportContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Empty ON_CREATE hook, so the view has to call getReport itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    public void getReport(){
        mModel.getReport()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver(new SimpleObserver<BaseResp<List<WordReportBean>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResp<List<WordReportBean>> baseResp) {
                        // Successful data is passed on as the list, with no null or empty check. A
                        // failed response gives obtainWordFail and then the server message, and
                        // loading closes through onComplete.
                        if (baseResp.success()) {
                            mRootView.obtainWordDone(baseResp.getData());
                        } else {
                            mRootView.obtainWordFail();
                            mRootView.showMessage(baseResp.getMessage());
                        }
                    }



                    // An error hides loading but calls no failure method, so obtainWordFail runs
                    // only for responses that arrive and report failure.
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
