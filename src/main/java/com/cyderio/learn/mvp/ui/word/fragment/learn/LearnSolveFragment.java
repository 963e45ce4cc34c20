/*
 * Asks the learner to pick the Chinese meaning of a word. bindData sets up the option list and
 * requests the word-to-Chinese question, and fetchDone shows the word text with shuffled options,
 * the correct one being the first interpretation's text. Every choice is written to the local
 * database and the entry is handed to OptionStoreManager. A right choice locks the options and
 * posts event key 501, while each wrong one marks the entry as mistaken and opens the word details
 * screen.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.model.QuestionModel;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.adapter.OptionAdapter;
import com.cyderio.learn.mvp.ui.word.entry.OptionStoreManager;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 单词解词
 */
public class LearnSolveFragment
        extends BaseLifecycleFragment<QuestionPresenter>
        implements QuestionContract.View {
    private static final String TAG              = "LearnSolveFragment";
    private static final String KEY_ENTRY        = "entry";
    private static final String KEY_STAGE        = "STAGE";
    private static final String KEY_TASK_ID      = "TASK_ID";
    @BindView(R.id.tv_word)      TextView     mWordTextView;
    @BindView(R.id.recyclerView)      RecyclerView mRecyclerView;
    private OptionAdapter       mOptionAdapter;
    /**
     * The word from the arguments. Its id serves the question request, the database record and the
     * details screen, and its mistake mark is changed on each choice.
     */
    private WordEntry           mEntry;
    private int                 mStage;
    private int                 mTaskId;
    private String              mAnswer;
    /**
     * Counts the wrong choices made on this page. It only grows, so after one miss the mistake
     * mark stays set for the life of the page.
     */
    private int count;

    public static LearnSolveFragment newInstance(int taskId, int stage, WordEntry entry) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTRY, entry);
        args.putInt(KEY_TASK_ID, taskId);
        args.putInt(KEY_STAGE, stage);
        LearnSolveFragment fragment = new LearnSolveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEntry = getArguments().getParcelable(KEY_ENTRY);
            mTaskId = getArguments().getInt(KEY_TASK_ID, -1);
            mStage = getArguments().getInt(KEY_STAGE);
        }
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_learn_solve;
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mPresenter = new QuestionPresenter(new QuestionModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mOptionAdapter = OptionAdapter.create();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                Objects.requireNonNull(getContext()),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(),
                R.drawable.divider_space)));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mOptionAdapter);
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);
        if (mPresenter != null) {
            mPresenter.wordsToChinese();
        }
    }

    @Override
    public String getWordId() {
        return mEntry.getWordId();
    }

    @Override
    public void fetchDone(QuestionBean entry) {
        // The interpretations, the question and its second part must all be present; otherwise a
        // toast reports that this question type is missing for the word, and the list stays empty.
        if (entry.getBate() != null && entry.getQuestion() != null && entry.getQuestion().get_$2()!=null) {
            List<QuestionBean.Bate.InterpretationBean> interpretationBeans = entry.getBate().getInterpretation();
            QuestionBean.Question._$2Bean _2Bean=entry.getQuestion().get_$2();
            // With no interpretations the answer becomes the empty string, which is still inserted
            // as an option below.
            mAnswer = (interpretationBeans != null && interpretationBeans.size() > 0) ? interpretationBeans.get(0).getText() : "";
            List<String> stringList = _2Bean.getOptionals();
            // The answer goes in at the front of the bean's list, which is changed in place, and
            // the list is then shuffled. For options [x, y] and answer a, the page shows a, x and
            // y in random order.
            stringList.add(0, mAnswer);
            Collections.shuffle(stringList);
            mOptionAdapter.setNewData(stringList);
            // The word shown comes from the question's own text, not from mEntry.
            mWordTextView.setText(_2Bean.getText());
        }
        else ToastUtils.showLong("此单词的该题型缺失，请联系老师!");
    }

    @Override
    public void showLoading() {
        super.showProgress();
    }

    @Override
    public void hideLoading() {
        super.hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(message);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String selectValue = mOptionAdapter.getItem(position);
        boolean flag =TextUtils.equals(mAnswer, selectValue);
        if (flag) {
            // The mistake mark is cleared only when no miss came first: after any miss, count is
            // at least 1 and the mark set in the miss branch stays.
            if(count<1) mEntry.setMistakeRecord(false);
            // Removing the listener prevents further taps from recording again or reposting 501.
            mOptionAdapter.setOnItemChildClickListener(null);
            this.post(() -> {
                EventBus.getDefault().post(
                        Messenger.create().setKey(501));
            });
        }
        else {
            // After a miss the listener stays, so the learner can keep trying, and each miss adds
            // one to count.
            count++;
            mEntry.setMistakeRecord(true);
            WordDetailsActivity.start(getContext(), mEntry.getWordId(),0x1aa);
        }
        // This is recorded on every tap, right or wrong, with flag giving the outcome.
        LocalDatabaseHelper.getInstance().changeErrorCount(MyApp.getMemberId(), mTaskId,
                mEntry.getWordId(), flag);
        // add is called on every tap with the same entry and its current mistake mark, so two
        // misses followed by a hit call it three times.
        OptionStoreManager.getInstance().add(mEntry);
    }
}
