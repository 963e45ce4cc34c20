/*
 * Uploads the words recorded locally for the current task allocation and reports the outcome to
 * the view. saveWords reads the learned and difficult word entries for the member and allocation
 * from the local database, turns them into id lists, and asks the model for two save requests.
 * When there are difficult words, the two saves run one after the other in a single chain;
 * otherwise only the learned-word save is subscribed. Both paths show loading on start and call
 * saveWordDone on a successful final response. They call saveWordError on a failed response or a
 * stream error.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.TaskContract;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.Transformer;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.dalreno.bfenglish.application.MyApp;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.List;

public class TaskPresenter extends BasePresenter<TaskContract.Model,TaskContract.View> {

    public TaskPresenter(TaskContract.Model model, TaskContract.View rootView) {
        super(model, rootView);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }



    /**
     * The allocation id is read from the view several times, so the view should return the same
     * value for the whole call.
     */
    public void saveWords(){
        int learnAmount = LocalDatabaseHelper.getInstance().getAllWords(MyApp.getMemberId(), mRootView.taskAllocationId()).size();
        //已学新词
        List<WordEntry> learnedWordEntries = LocalDatabaseHelper.getInstance().getLearnedWords(MyApp.getMemberId(), mRootView.taskAllocationId());
        //难词
        List<WordEntry> difficultWordEntries = LocalDatabaseHelper.getInstance().getDifficultWords(MyApp.getMemberId(), mRootView.taskAllocationId());
        // The requests carry only the ids produced by LearnUtils, not the word entries themselves.
        List<String> learnedWordIds = LearnUtils.obtainIdsByList(learnedWordEntries);
        List<String> difficultWordIds = LearnUtils.obtainIdsByList(difficultWordEntries);
        // The count of difficult entries picks the branch below: 0 sends only the learned-word
        // save, while any positive count, say 4, chains both saves.
        int difficult = difficultWordEntries.size();
        Integer allocationId=mRootView.taskAllocationId();
        // A missing allocation ends the call before any request is built, so the view gets no
        // loading indicator and no done or error callback.
        if(allocationId==null){
            return;
        }
        // Both observables are built here, but the difficult-word one is only subscribed on the
        // chained branch. The learned save passes null where the difficult save passes the view's
        // day, and the two calls use different last arguments.
        Observable<BaseResp<Object>> saveLearnWordObservable = mModel.saveWord(null, mRootView.taskAllocationId(), learnedWordIds,3);
        Observable<BaseResp<Object>> saveDifficultWordObservable = mModel.saveWord(mRootView.getDay(), mRootView.taskAllocationId(), difficultWordIds,2);

        //有难词时依次保存新词和难词，没有难词只保存新词

        if (difficult > 0) {

            // The flatMap chain starts the difficult-word save only after the learned-word save
            // emits a successful response. A failed learned-word response reaches onNext itself;
            // otherwise only the difficult-word response does, so saveWordDone reflects both calls.
            Observable.just(true)
                    .flatMap(o -> saveLearnWordObservable)
                    .flatMap(baseResp -> baseResp.success() ? saveDifficultWordObservable : Observable.just(baseResp))
                    .compose(Transformer.switchObservableSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                    .subscribe(new TargetObserver(new SimpleObserver<BaseResp<Object>>() {
                                   @Override
                                   public void onStart() {
                                       super.onStart();
                                       mRootView.showLoading();
                                   }

                                   // An error from either request in the chain ends here.
                                   // saveWordError is reported after hiding loading, the same as
                                   // for a failed response.
                                   @Override
                                   public void onError(Throwable e) {
                                       mRootView.hideLoading();
                                       mRootView.saveWordError();

                                   }

                                   @Override
                                   public void onComplete() {
                                       mRootView.hideLoading();
                                   }

                                   @Override
                                   public void onNext(BaseResp<Object> baseResp) {
                                       if (baseResp.success()) {
                                           mRootView.saveWordDone();
                                       } else {
                                           mRootView.showMessage(baseResp.getMessage());
                                           mRootView.saveWordError();
                                       }

                                   }

                               })
                    );
        } else {

            // Without difficult words, the learned-word observable is subscribed directly, without
            // the flatMap chain or its Transformer step.
            saveLearnWordObservable
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                    .subscribe(new TargetObserver(new SimpleObserver<BaseResp<Object>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mRootView.showLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mRootView.hideLoading();
                            mRootView.saveWordError();

                        }

                        @Override
                        public void onComplete() {
                            mRootView.hideLoading();

                        }


                        @Override
                        public void onNext(BaseResp<Object> baseResp) {
                            // On this branch, saveWordDone means only that the learned-word save
                            // succeeded, since no difficult-word request is made.
                            if (baseResp.success()) {
                                mRootView.saveWordDone();
                            } else {
                                mRootView.showMessage(baseResp.getMessage());
                                mRootView.saveWordError();
                            }
                        }
                    }));

        }

    }

}
