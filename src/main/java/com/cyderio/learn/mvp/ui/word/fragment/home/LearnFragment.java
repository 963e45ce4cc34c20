/*
 * Learning home screen for one task. bindData reads the task id, hides the learn button and asks
 * the presenter for the dashboard; onSuccess fills the counters, stores the day and shows the
 * button unless the bean says to hide it. The learn button and events 168 and 705 call learn,
 * which asks the presenter for page one. The presenter answers with fetchNextPage to move on,
 * fetchWordDone to open LearningActivity with the words, or fetchWordDoneByLast to complete the
 * task, after which the dashboard reloads. saveWordDone clears the task's local words and posts
 * event 58, which this fragment also receives and answers by reloading the dashboard.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.LearnContract;
import com.cyderio.learn.mvp.model.LearnModel;
import com.cyderio.learn.mvp.model.bean.WordDashboardBean;
import com.cyderio.learn.mvp.presenter.LearnPresenter;
import com.cyderio.learn.mvp.ui.word.LearningActivity;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.PageableHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 学习页面：任务计分板和开始学习。
 * The learn button hands the next group of local words (or a fresh page) to LearningActivity;
 * events 168 (round to repeat) and 705 (stage report closed) go on with the next group, 58
 * refreshes the dashboard.
 */
public class LearnFragment extends BaseLifecycleFragment<LearnPresenter> implements LearnContract.View {
    /**
     * Argument key. A fragment created without arguments keeps task id 0.
     */
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final int DEFAULT_PAGE = 1;

    @BindView(R.id.tv_task_name) TextView mTaskNameTextView;
    @BindView(R.id.tv_day)       TextView mDayTextView;
    @BindView(R.id.tv_today)     TextView mTodayTextView;
    @BindView(R.id.tv_total)     TextView mTotalTextView;
    @BindView(R.id.tv_remaining) TextView mRemainingTextView;
    @BindView(R.id.btn_learn)    Button   mLearnButton;

    private int mTaskId;
    /**
     * Stays 0 until onSuccess stores the dashboard day. getDay and LearningActivity.start both
     * read it.
     */
    private int mDay;

    public static LearnFragment newInstance(int taskId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TASK_ID, taskId);
        LearnFragment fragment = new LearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_learn;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // Built with this fragment as its view, so the presenter's results come back through the
        // LearnContract.View methods below.
        mPresenter = new LearnPresenter(new LearnModel(), this);
    }

    @Override
    protected boolean userEvent() {
        return true;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mTaskId = getArguments().getInt(KEY_TASK_ID);
        }
        // Hidden until onSuccess decides, so a learn tap cannot happen before mDay is known.
        mLearnButton.setVisibility(View.GONE);
        mPresenter.getWordDashboard();
    }

    @OnClick(R.id.btn_learn)
    void onClicked(View view) {
        learn();
    }

    /**
     * Starts from the first page; pages whose words are all finished are skipped through
     * fetchNextPage.
     */
    private void learn() {
        if (mPresenter != null) {
            mPresenter.getWords(DEFAULT_PAGE);
        }
    }

    @Override
    public void onEvent(Messenger messenger) {
        super.onEvent(messenger);
        // Keys other than 168, 705 and 58 are ignored here after the base class has seen them.
        switch (messenger.getKey()) {
            // A stage ended or a round has to be repeated: the next group (the mistake words when
            // there are some) is taken from the local words.
            case 168:
            // The stage report was closed: go on with the next stage.
            case 705:
                learn();
                break;
            // Words were saved: the dashboard counts changed.
            case 58:
                if (mPresenter != null) {
                    mPresenter.getWordDashboard();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Integer getTaskId() {
        // Boxed to Integer for the contract; it never returns null here.
        return mTaskId;
    }

    @Override
    public Integer getDay() {
        return mDay;
    }

    @Override
    public void onSuccess(WordDashboardBean bean) {
        // The day is stored before the texts are set, so any later learn sends the current day.
        mDay = bean.getDay();
        mTaskNameTextView.setText(bean.getTaskName());
        // For example, day 3 of a 30-day plan shows as 第3天 / 计划30天.
        mDayTextView.setText("第" + bean.getDay() + "天 / 计划" + bean.getPlanDay() + "天");
        mTodayTextView.setText("今日已学：" + bean.getTodayFinishWordNum() + " / " + bean.getTodayWordsNum());
        mTotalTextView.setText("已学单词：" + bean.getFinishWordNum() + " / " + bean.getTotalCount());
        mRemainingTextView.setText("剩余天数：" + bean.getRemainingDay());
        // The bean's flag decides visibility each time the dashboard reloads, so the button can
        // appear or disappear after a completed task.
        mLearnButton.setVisibility(bean.isGoneLearnButton() ? View.GONE : View.VISIBLE);
    }

    /**
     * The page argument is not used; the next page number comes from PageableHelper for this task
     * and goes to fetchWords, not getWords.
     */
    @Override
    public void fetchNextPage(Integer page) {
        // The page just fetched was stored by the presenter; the helper advances it.
        mPresenter.fetchWords(PageableHelper.getInstance().getNextPage(mTaskId));
    }

    @Override
    public void fetchWordDone(int position, ArrayList<WordEntry> list) {
        // The position and word list go straight to LearningActivity, together with the task id
        // and the day from the last dashboard.
        LearningActivity.start(getContext(), mTaskId, position, list, mDay);
    }

    /**
     * No new words are left: the day's part of the task is finished.
     */
    @Override
    public void fetchWordDoneByLast(int position) {
        mPresenter.completeTask();
    }

    @Override
    public void saveWordDone() {
        // Same ending as LearningActivity.saveWordDone: the saved words leave the local table and
        // the word table and dashboard reload.
        LocalDatabaseHelper.getInstance().clearWordsByUserId(MyApp.getMemberId(), mTaskId);
        // This fragment also handles key 58, so the post reloads its own dashboard as well as any
        // other listener's.
        EventBus.getDefault().post(Messenger.create().setKey(58));
    }

    @Override
    public void saveWordError() {
    }

    @Override
    public void completeTaskDone(boolean success) {
        // Reloads whatever the success flag says, so the counters and button follow the server's
        // state either way.
        mPresenter.getWordDashboard();
    }

    @Override
    public void completeTaskError() {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }
}
