/*
 * Has the model build report sections for a stage from a list of word entries, then hands each
 * emitted list to the view. The plain RxJava DefaultObserver is used, so no BaseResp success check
 * is done and any emitted list reaches fetchDone. Loading is shown on subscribe and hidden on
 * error or completion, and the stream is tied to the lifecycle through AutoDispose.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.ReportContract;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.observers.DefaultObserver;

import java.util.List;

/**
 * 报表模块
 *
 */
public class ReportPresenter extends BasePresenter<ReportContract.Model, ReportContract.View> {

    public ReportPresenter(ReportContract.Model model, ReportContract.View view) {
        super(model, view);
    }

    /**
     * stage and wordEntries are passed unchanged to the model.
     */
    public void getData(String stage, List<WordEntry> wordEntries) {
        mModel.getData(stage, wordEntries)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new DefaultObserver<List<SectionReportEntry>>() {
                    // DefaultObserver calls onStart once it is subscribed, before any list
                    // arrives.
                    @Override protected void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    // Every emitted list is sent to fetchDone, but loading is hidden only when the
                    // stream completes or fails.
                    @Override public void onNext(List<SectionReportEntry> entries) {
                        mRootView.fetchDone(entries);
                    }

                    @Override public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override public void onComplete() {
                        mRootView.hideLoading();
                    }
                });
    }


    @Override public void onDestroy() {
        super.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }
}
