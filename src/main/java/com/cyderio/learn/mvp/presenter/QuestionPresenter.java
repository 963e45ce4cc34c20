/*
 * Loads test questions for the word id the view supplies. The public methods return early on an
 * empty word id, then request either all four question types or just one. Every request goes
 * through getQuestion, which is tied to the lifecycle through AutoDispose and shows loading while
 * it runs. It passes the question to fetchDone, or shows a message when a successful response has
 * no data or the response fails. A network error only hides loading.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;

import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.tools.Config;
import com.cyderio.sdk.lifecycle.BasePresenter;
import com.cyderio.sdk.network.BaseResp;
import com.cyderio.sdk.network.observer.SimpleObserver;
import com.cyderio.sdk.network.observer.TargetObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 测试题目模块
 *
 */
public class QuestionPresenter extends BasePresenter<QuestionContract.Model, QuestionContract.View> {

    public QuestionPresenter(QuestionContract.Model model, QuestionContract.View view) {
        super(model, view);
    }

    /**
     * 获取题目数据
     *
     * @param wordId 单词id
     * @param types  题型
     */
    private void getQuestion(String wordId, Integer[] types) {
        // The types array is sent as one request, so asking for all four types still yields a
        // single QuestionBean in onNext.
        mModel.getQuestion(wordId, types)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        mLifecycleOwner)))
                .subscribe(
                        new TargetObserver<>(new SimpleObserver<BaseResp<QuestionBean>>() {
                            @Override public void onStart() {
                                super.onStart();
                                mRootView.showLoading();
                            }

                            @Override public void onError(Throwable e) {
                                mRootView.hideLoading();
                            }

                            @Override public void onComplete() {
                                mRootView.hideLoading();
                            }

                            // A successful response can still carry null data. The user is then
                            // told that this question type is missing for the word and asked to
                            // contact the teacher.
                            @Override public void onNext(BaseResp<QuestionBean> response) {
                                if (response.success()) {
                                    if (response.getData() != null) {
                                        mRootView.fetchDone(response.getData());
                                    } else {
                                        mRootView.showMessage("此单词的该题型缺失，请联系老师!");
                                    }
                                } else {
                                    mRootView.showMessage(response.getMessage());
                                }
                            }
                        })
                );
    }

    /**
     * A new array is built on each call, in the order listening, word-to-Chinese, completion and
     * fill-blank.
     */
    private Integer[] getTypes() {
        return new Integer[]{
                Config.Question.LISTENING_TO_WORDS,
                Config.Question.WORDS_TO_CHINESE,
                Config.Question.WORDS_COMPLETION,
                Config.Question.WORDS_FILL_BLANK
        };
    }

    /**
     * TextUtils.isEmpty covers both null and "", and in either case no request is made and no
     * message is shown.
     */
    public void getAllType() {
        if (TextUtils.isEmpty(mRootView.getWordId())) return;
        getQuestion(mRootView.getWordId(), getTypes());
    }

    /**
     * Each single-type method applies the same word id check and sends a one-element types array.
     */
    public void listeningToWords() {
        if (TextUtils.isEmpty(mRootView.getWordId())) return;
        getQuestion(mRootView.getWordId(), new Integer[]{Config.Question.LISTENING_TO_WORDS});
    }

    public void wordsToChinese() {
        if (TextUtils.isEmpty(mRootView.getWordId())) return;
        getQuestion(mRootView.getWordId(), new Integer[]{Config.Question.WORDS_TO_CHINESE});
    }

    public void wordsCompletion() {
        if (TextUtils.isEmpty(mRootView.getWordId())) return;
        getQuestion(mRootView.getWordId(), new Integer[]{Config.Question.WORDS_COMPLETION});
    }

    public void wordsFillBlank() {
        if (TextUtils.isEmpty(mRootView.getWordId())) return;
        getQuestion(mRootView.getWordId(), new Integer[]{Config.Question.WORDS_FILL_BLANK});
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }
}
