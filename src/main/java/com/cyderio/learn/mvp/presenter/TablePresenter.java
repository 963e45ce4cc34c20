/*
 * Requests one page of word ids for a group, unit and account, and returns them to the view
 * together with the page number. getWordTable subscribes to the model's observable under
 * AutoDispose tied to the lifecycle owner. onStart shows loading, onNext reports success or
 * failure, and onError or onComplete hides loading.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.TableContract;
import com.cyderio.learn.mvp.model.bean.WordTableBean;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class TablePresenter extends BasePresenter<TableContract.Model,TableContract.View> {

    public TablePresenter(TableContract.Model model, TableContract.View rootView) {
        super(model, rootView);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    /**
     * All four ids go to the model unchanged, and the observer also captures pageNum so the view
     * learns which page the returned ids belong to.
     */
    public void getWordTable(Integer groupId, Integer unitId, Integer accountId, Integer pageNum){
        mModel.getWordTable(groupId,unitId,accountId,pageNum)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver(new SimpleObserver<BaseResp<WordTableBean>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResp<WordTableBean> baseResp) {
                        if (baseResp.success()) {
                              WordTableBean data=baseResp.getData();
                           // The requested page number is echoed back: a call with pageNum 3
                           // yields obtainWordDone(ids, 3), which lets the view tell which page
                           // these ids are for.
                           mRootView.obtainWordDone(data.getWordIds(),pageNum);
                        } else {
                            // A failed response reaches the view twice, first as obtainWordFail
                            // and then as the server message.
                            mRootView.obtainWordFail();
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
