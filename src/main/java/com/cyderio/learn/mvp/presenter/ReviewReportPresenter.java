/*
 * Loads section report entries for a list of words and splits words into correct and incorrect
 * groups. getData subscribes to the model's observable with an RxJava DefaultObserver, disposed
 * through AutoDispose when the lifecycle owner ends. It shows loading on start, passes each
 * emitted list to fetchDone, and hides loading on error or completion. The two list helpers use
 * neither the model nor the view.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.ReviewReportContract;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

public class ReviewReportPresenter extends BasePresenter<ReviewReportContract.Model,ReviewReportContract.View> {

    public ReviewReportPresenter(ReviewReportContract.Model model, ReviewReportContract.View rootView) {
        super(model, rootView);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    /**
     * The words list goes to the model unchanged. Each list the model emits is handed to the view,
     * so several emissions mean several fetchDone calls.
     */
    public void getData(List<WordBean> words) {
        mModel.getData(words)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new DefaultObserver<List<SectionReportEntry>>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(List<SectionReportEntry> result) {
                        mRootView.fetchDone(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();

                    }
                });
    }


    /**
     * Returns a new list of the words whose isCorrect is true, in input order, and an empty input
     * gives an empty list. getErrorWords takes exactly the remaining words, so for five words with
     * two correct, this returns two and that returns three.
     */
    public List<WordBean> getLearnedWords(Iterable<WordBean> words) {
        List<WordBean> target = new ArrayList<>();
        for (WordBean word : words) {
            if (word.isCorrect()) {
                target.add(word);
            }
        }
        return target;
    }

    public List<WordBean> getErrorWords(Iterable<WordBean> words) {
        List<WordBean> target = new ArrayList<>();
        for (WordBean word : words) {
            if (!word.isCorrect()) {
                target.add(word);
            }
        }
        return target;
    }

}
