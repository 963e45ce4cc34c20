/*
 * Drives word learning for the task id the view supplies. It loads a dashboard, and serves
 * unfinished words from the local database or fetches a new page from the server. Once every local
 * word is learned, it uploads the learned and difficult word ids, and it marks the task complete.
 * Local words are keyed by member id and task id, and are cleared when a page fetch starts and
 * after a task completes. Each request is tied to mLifecycleOwner through AutoDispose, shows
 * loading when it starts, and hides loading on error or completion. Results reach the view only
 * through its callbacks.
 */
package com.cyderio.learn.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.cyderio.learn.mvp.contract.LearnContract;
import com.cyderio.learn.mvp.model.bean.DoneTask;
import com.cyderio.learn.mvp.model.bean.NewWordsBean;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.model.bean.WordDashboardBean;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.PageableHelper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 学习模块
 *
 */
public class LearnPresenter extends BasePresenter<LearnContract.Model, LearnContract.View> {

    public LearnPresenter(LearnContract.Model model, LearnContract.View view) {
        super(model, view);
    }

    @Override
    public boolean useEventBus() {
        return super.useEventBus();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

    /**
     * Public entry point: when the view has no task id, nothing is requested and no loading is
     * shown.
     */
    public void getWordDashboard() {
        if (mRootView.getTaskId() != null) {
            getWordDashboard(mRootView.getTaskId());
        }
    }

    /**
     * A network error only hides loading and shows no message, unlike completeTask, which also
     * reports the error to the view.
     */
    private void getWordDashboard(Integer taskId) {
        mModel.getWordDashboard(taskId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<WordDashboardBean>>() {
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

                    // success() decides the branch: the dashboard data goes to onSuccess,
                    // otherwise the server message is shown as is.
                    @Override public void onNext(BaseResp<WordDashboardBean> response) {
                        if (response.success()) {
                            mRootView.onSuccess(response.getData());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                }));
    }


    /**
     * Requests one page of plan words and picks one of three outcomes. An empty page ends the task
     * through fetchWordDoneByLast. A page for which LearnUtils.isAllLearnNewWords is true makes
     * the view fetch the next page. Otherwise the learnable words are saved locally and opened
     * with type 154. allocationId is null when the call comes through fetchWords(Integer).
     */
    private void fetchWords(Integer allocationId, Integer taskId, Integer pageNumber) {
        mModel.getPlanWords(allocationId, taskId, pageNumber)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<NewWordsBean>>() {
                    // The task's local words are cleared here, before any response is examined,
                    // and by the view's current task id rather than the taskId argument.
                    @Override public void onStart() {
                        super.onStart();
                        mRootView.showLoading();

                        //清除当前单位中的所有单词
                        LocalDatabaseHelper.getInstance()
                                .clearWordsByUserId(MyApp.getMemberId(), mRootView.getTaskId());
                    }

                    @Override public void onError(Throwable e) {
                        mRootView.hideLoading();
                    }

                    @Override public void onComplete() {
                        mRootView.hideLoading();
                    }

                    // The page number is stored before the page is checked, so it is kept even for
                    // an empty page. For example, page 3 with no words runs putPage(taskId, 3) and
                    // then fetchWordDoneByLast(3).
                    @Override public void onNext(BaseResp<NewWordsBean> response) {
                        if (response.success()) {
                            //保存分页
                            PageableHelper.getInstance().putPage(taskId, pageNumber);

                            //保存单词数据
                            List<WordBean> wordBeans = response.getData().getWords();
                            // An empty page passes its own page number back, so the view knows
                            // which page came up empty.
                            if (wordBeans.isEmpty()) {
                                //已没有更多新学单词时、通知View结束当前任务、切换其他任务
                                mRootView.fetchWordDoneByLast(pageNumber);
                            } else if (LearnUtils.isAllLearnNewWords(wordBeans)) {
                                //如果存在没有单词翻译数据的情况下、POS继续取下一页、直到没有
                                mRootView.fetchNextPage(pageNumber);
                            } else {
                                //筛选出可学习的新单词
                                wordBeans = LearnUtils.getLearnNewWords(wordBeans);
                                // Only the filtered words are written. The returned entries go to
                                // the view with 154, the same type that getWords looks up first
                                // when it serves local words.
                                List<WordEntry> wordEntries = LocalDatabaseHelper.getInstance()
                                        //保存当前分页中的所有单词，如果单个单词存在就更新它，不存在就插入它
                                        .addAllWords(wordBeans, MyApp.getMemberId(),
                                                mRootView.getTaskId());
                                //返回新学习单词数据、并跳转至新学习界面
                                mRootView.fetchWordDone(154,
                                        (ArrayList<WordEntry>) wordEntries);
                            }
                        } else {
                            // On a failed response no page is stored, and the local words cleared
                            // in onStart stay cleared.
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                }));
    }

    /**
     * Fetches with a null allocation id, and does nothing when the view has no task id.
     */
    public void fetchWords(Integer pageNumber) {
        if (mRootView.getTaskId() != null) {
            fetchWords(null, mRootView.getTaskId(), pageNumber);
        }
    }

    /**
     * lessonId is passed in the allocationId position of the private fetchWords.
     */
    public void fetchWords(Integer lessonId, Integer pageNumber) {
        if (mRootView.getTaskId() != null) {
            fetchWords(lessonId, mRootView.getTaskId(), pageNumber);
        }
    }

    /**
     * 获取新的学习单词数据
     */
    public void getWords(Integer pageNumber) {
        // Local data is checked first, and the server is used only when there are no local words
        // or none is left of the three types. Equal counts of all words and learned words mean
        // every local word is learned, so the words are uploaded instead. For example, 20 words
        // with 20 learned calls saveWords, while 20 words with 12 learned starts the type search.
        if (LocalDatabaseHelper.getInstance()
                .haveLocal(MyApp.getMemberId(), mRootView.getTaskId())) {
            if (LocalDatabaseHelper.getInstance()
                    .getWords(MyApp.getMemberId(), mRootView.getTaskId().intValue()).size()
                    == LocalDatabaseHelper.getInstance()
                    .getLearnedWords(MyApp.getMemberId(), mRootView.getTaskId().intValue()).size()) {
                saveWords();
            } else {
                //按单词类型依次查找本地还未学完的单词
                List<WordEntry> wordEntries = LocalDatabaseHelper.getInstance()
                        .getWords(MyApp.getMemberId(), mRootView.getTaskId().intValue(), 154);
                // Words of type 154 are sent unfiltered. Types 972 and 50 are narrowed with
                // filterStageWords first.
                if (!wordEntries.isEmpty()) {
                    mRootView.fetchWordDone(154,
                            (ArrayList<WordEntry>) wordEntries);
                } else {
                    wordEntries = LocalDatabaseHelper.getInstance()
                            .getWords(MyApp.getMemberId(), mRootView.getTaskId().intValue(),
                                    972);
                    if (!wordEntries.isEmpty()) {
                        // If the filter keeps some words, only those are sent; otherwise the whole
                        // list is. For example, 8 words of type 972 where the filter keeps 3 sends
                        // those 3, and keeping 0 sends all 8.
                        List<WordEntry> reviewEntries = LearnUtils.filterStageWords(wordEntries);
                        if (reviewEntries.isEmpty()) {
                            mRootView.fetchWordDone(972,
                                    (ArrayList<WordEntry>) wordEntries);
                        } else {
                            mRootView.fetchWordDone(972,
                                    (ArrayList<WordEntry>) reviewEntries);
                        }
                    } else {
                        wordEntries = LocalDatabaseHelper.getInstance()
                                .getWords(MyApp.getMemberId(), mRootView.getTaskId().intValue(),
                                        50);
                        if (!wordEntries.isEmpty()) {
                            // Same rule as for type 972: a non-empty filtered list replaces the
                            // full one.
                            List<WordEntry> filteredEntries = LearnUtils.filterStageWords(wordEntries);
                            if (filteredEntries.isEmpty()) {
                                mRootView.fetchWordDone(50,
                                        (ArrayList<WordEntry>) wordEntries);
                            } else {
                                mRootView.fetchWordDone(50,
                                        (ArrayList<WordEntry>) filteredEntries);
                            }
                        } else {
                            // The counts differ, yet no words of the three types are left, so a
                            // new page is requested. Its onStart clears this task's local words.
                            fetchWords(pageNumber);
                        }
                    }
                }
            }
        } else {
            fetchWords(pageNumber);
        }
    }

    /**
     * Does nothing without a task id, so the view gets neither completeTaskDone nor
     * completeTaskError.
     */
    public void completeTask() {
        if (mRootView.getTaskId() != null) {
            completeTask(mRootView.getTaskId());
        }
    }

    /**
     * A network error and a failed response both end in completeTaskError. Only a successful
     * response clears local data and reports whether another task follows.
     */
    private void completeTask(Integer taskId) {
        mModel.completeTask(taskId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<DoneTask>>() {
                    @Override public void onStart() {
                        super.onStart();
                        mRootView.showLoading();
                    }

                    @Override public void onError(Throwable e) {
                        mRootView.hideLoading();
                        mRootView.completeTaskError();
                    }

                    @Override public void onComplete() {
                        mRootView.hideLoading();
                    }

                    @Override public void onNext(BaseResp<DoneTask> response) {
                        if (response.success()) {
                            // hasNext is passed to the view after the task's local words have been
                            // cleared.
                            boolean hasWord = response.getData().isHasNext();
                            //清除该单位的所有数据
                            LocalDatabaseHelper.getInstance()
                                    .clearWordsByUserId(MyApp.getMemberId(), mRootView.getTaskId());
                            mRootView.completeTaskDone(hasWord);
                        } else {
                            mRootView.showMessage(response.getMessage());
                            mRootView.completeTaskError();
                        }
                    }
                }));
    }

    /**
     * Collects the ids of the learned and difficult words for the task and uploads them. The
     * learned ids go with no day and the value 3, the difficult ids with the view's day and the
     * value 2. The difficult upload runs only when at least one difficult word exists, and it runs
     * after the learned one.
     */
    private void saveWords() {
        List<WordEntry> learnedEntries = LocalDatabaseHelper.getInstance()
                .getLearnedWords(MyApp.getMemberId(), mRootView.getTaskId());
        List<WordEntry> difficultEntries = LocalDatabaseHelper.getInstance()
                .getDifficultWords(MyApp.getMemberId(), mRootView.getTaskId());
        List<String> learnedIdList = LearnUtils.obtainIdsByList(learnedEntries);
        List<String> difficultIdList = LearnUtils.obtainIdsByList(difficultEntries);
        int size = difficultEntries.size();
        // Without a task id it returns before any upload, and the view gets no save callback.
        if (mRootView.getTaskId() == null) return;
        Observable<BaseResp<Object>> learnedObservable = mModel.saveWord(null, mRootView.getTaskId(), learnedIdList, 3);
        Observable<BaseResp<Object>> difficultObservable = mModel.saveWord(mRootView.getDay(), mRootView.getTaskId(), difficultIdList, 2);

        if (size > 0) {
            // Observable.just(true) only seeds the chain. The difficult request is subscribed
            // after the learned request emits, and onNext sees only the difficult-word response,
            // so saveWordDone depends on that second result.
            Observable.just(true)
                    .flatMap(success -> learnedObservable)
                    .flatMap(learnedResp -> difficultObservable)
                    .compose(Transformer.switchObservableSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                    .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<Object>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mRootView.showLoading();
                        }

                        // An error from either request in the chain ends here and reports
                        // saveWordError.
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
                    }));
        } else {
            // With no difficult words, only the learned upload is subscribed. For example, 15
            // learned and 0 difficult sends one request, and difficultObservable is built but
            // never subscribed.
            learnedObservable
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mLifecycleOwner)))
                    .subscribe(new TargetObserver<>(new SimpleObserver<BaseResp<Object>>() {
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
