/*
 * Fetches the difficulty review for one account through the model and reports it to the view.
 * fetchDifficultyReview subscribes to the model's observable through AutoDispose, bound to the
 * lifecycle owner held by BasePresenter, so the request is dropped once that owner goes away.
 * onStart shows loading. onNext routes a successful response to fetchGroupDone, and a failed one
 * to fetchGroupFail plus the server message. onError or onComplete hides loading.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.ReviewContract;
import com.cyderio.learn.mvp.model.bean.ReviewBean;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ReviewPresenter extends BasePresenter<ReviewContract.Model,ReviewContract.View> {

    public ReviewPresenter(ReviewContract.Model model, ReviewContract.View rootView) {
        super(model, rootView);
    }


    /**
     * ON_CREATE hook that does nothing, so no request starts until the view calls
     * fetchDifficultyReview.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    public void fetchDifficultyReview(Integer accountId){
        mModel.getDifficultyReview(accountId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver(new SimpleObserver<BaseResp<ReviewBean>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResp<ReviewBean> baseResp) {
                        // A response that arrives but reports failure is not a stream error, so
                        // loading still closes through onComplete. onError only hides loading and
                        // gives the view no failure callback.
                        if (baseResp.success()) {
                            ReviewBean data=baseResp.getData();
                            mRootView.fetchGroupDone(data);
                        } else {
                            mRootView.fetchGroupFail();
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
