/*
 * Runs a fill-in-the-blank question for one word, taken from the fourth question type. The
 * question text supplies both the placeholder and the answer pieces. bindData sets up a vertical
 * option list and requests the question. fetchDone derives the pieces from the text, keeps them
 * joined in their original order as the answer, and lists them shuffled as options. Each tap
 * toggles an option and feeds it to SelectionHelper, and onSelection grades a full selection,
 * stores the result locally, and either posts completion on EventBus or opens the word's details.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.model.QuestionModel;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.mvp.model.bean.StuffOptionBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.adapter.StuffOptionAdapter;
import com.cyderio.learn.mvp.ui.word.entry.OptionStoreManager;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.learn.tools.selection.SelectionHelper;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.utils.Joiner;
import com.cyderio.sdk.widget.span.SpannableTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 填空
 * 单词问题页面
 *
 */
public class LearnStuffFragment extends BaseLifecycleFragment<QuestionPresenter> implements QuestionContract.View {
    private static final String KEY_ENTRY = "entry";
    private static final String TAG = "LearnStuffFragment";
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_STAGE = "STAGE";
    @BindView(R.id.tv_content)
    SpannableTextView mSpannableTextView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private WordEntry mEntry;
    private StuffOptionAdapter mOptionAdapter;
    private SelectionHelper mSelectionHelper;
    private String mAnswer;
    /**
     * Wrong complete attempts in this fragment; while it is above zero, a correct answer leaves
     * the mistake flag as it is.
     */
    private int count;
    private int mTaskId;
    private int mStage;
    /**
     * Number of the question's optionals. A selection of exactly this many pieces counts as a
     * complete attempt, even though the options shown come from the answer pieces in the text.
     */
    private int size;

    public LearnStuffFragment() {
    }

    /**
     * Stores the entry, task id and stage as arguments, and onCreate reads them back from there.
     */
    public static LearnStuffFragment newInstance(int taskId, int stage, WordEntry entry) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTRY, entry);
        args.putInt(KEY_TASK_ID, taskId);
        args.putInt(KEY_STAGE, stage);
        LearnStuffFragment fragment = new LearnStuffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEntry = getArguments().getParcelable(KEY_ENTRY);
            // A missing task id becomes -1, and that value reaches changeErrorCount.
            mTaskId = getArguments().getInt(KEY_TASK_ID, -1);
            mStage = getArguments().getInt(KEY_STAGE);
        }
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_stuff;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mPresenter = new QuestionPresenter(new QuestionModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mOptionAdapter = StuffOptionAdapter.create();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireNonNull throws if the fragment has no context at this point.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(Objects.requireNonNull(getContext()))
                .size(20)
                .color(ContextCompat.getColor(getContext(), com.cyderio.sdk.R.color.transparent))
                .build());
        mRecyclerView.setAdapter(mOptionAdapter);
        // The listener is removed after a correct answer, which freezes the list.
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);

        // With no presenter no question is requested, and the list stays empty.
        if (mPresenter != null) {
            //获取题目
            mPresenter.wordsFillBlank();
        }
    }

    @Override
    public String getWordId() {
        return mEntry.getWordId();
    }

    @Override
    public void fetchDone(QuestionBean bean) {
        // Only the question and its fourth type are checked. Without them the user gets a toast
        // and nothing is set up.
        if(bean.getQuestion() == null || bean.getQuestion().get_$4() == null){
            ToastUtils.showLong("此单词的该题型缺失，请联系老师!");
            return;
        }
        QuestionBean.Question._$4Bean fillBlank = bean.getQuestion().get_$4();
        String text = fillBlank.getText();
        size = fillBlank.getOptionals().size();
        // With empty text no options or selection helper are created, so the list stays empty.
        if (!TextUtils.isEmpty(text)) {
            //占位符
            String placeholder = LearnUtils.replaceElement(text, SelectionHelper.REGEX);
            List<String> answer = LearnUtils.getAnswerRow(text);
            // The pieces are joined before they are shuffled, so the answer keeps the order
            // getAnswerRow returned and only the displayed list is shuffled. Swapping these steps
            // would scramble the answer.
            mAnswer = Joiner.on("").join(answer);
            Collections.shuffle(answer);
            for (String content : answer) {
                mOptionAdapter.addData(new StuffOptionBean(content, false));
            }
            mSelectionHelper = new SelectionHelper(placeholder, 51, mSpannableTextView);
            mSelectionHelper.initSelection();
            mSelectionHelper.setOnSelectionCallback(this::onSelection);
        }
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
        ToastUtils.showLong(message);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mOptionAdapter.switchStatus(position);
        mSelectionHelper.getSelection(mOptionAdapter.getItem(position));
    }

    /**
     * Joins the chosen pieces with no separator, so ["is", "a"] gives "isa". It grades only once
     * the selection reaches size pieces.
     */
    private void onSelection(List<String> selected) {
        String result = Joiner.on("").join(selected);
        if (selected.size() == size) {
            boolean answer = LearnUtils.replaceBlankToLowerCase(mAnswer, result);
            if (answer) {
                if (count < 1) {
                    //得出结果：是否记录错题
                    if (LearnUtils.getPreviousLearnStatus(mEntry, OptionStoreManager.getInstance().get())) {
                        mEntry.setMistakeRecord(true);
                    } else {
                        mEntry.setMistakeRecord(false);
                    }
                }
                //取消监听
                mOptionAdapter.setOnItemChildClickListener(null);
                // Completion goes out as a Messenger with key 501 on the default EventBus, from a
                // posted runnable.
                post(() -> EventBus.getDefault().post(Messenger.create().setKey(501)));
            } else {
                // A wrong full answer marks the mistake and keeps the listener attached for
                // another try.
                count++;
                mEntry.setMistakeRecord(true);
                //展示正确的单词
                WordDetailsActivity.start(getContext(), mEntry.getWordId(), 426);
            }
            // This runs after every complete attempt, right or wrong. The entry is stored each
            // time, and the local error count is updated with that attempt's result.
            OptionStoreManager.getInstance().add(mEntry);
            //修改错词次数
            LocalDatabaseHelper.getInstance().changeErrorCount(MyApp.getMemberId(), mTaskId, mEntry.getWordId(), answer);
        }
    }
}
