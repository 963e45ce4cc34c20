/*
 * Runs a spelling question for one word. The word entry, task id and stage arrive as fragment
 * arguments. bindData sets up a three-column option grid and asks the presenter for the question.
 * fetchDone fills the grid with the shuffled options and builds a placeholder with one blank per
 * group. Each option tap toggles that option and passes it to SelectionHelper. Once a selection
 * fills every group, onSelection grades the joined pieces, stores the outcome, and either posts
 * completion over EventBus or opens the word's details page.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.model.QuestionModel;
import com.cyderio.learn.mvp.model.bean.QuestionBean;
import com.cyderio.learn.mvp.model.bean.StuffOptionBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.adapter.SpliceOptionAdapter;
import com.cyderio.learn.mvp.ui.word.entry.OptionStoreManager;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.learn.tools.selection.SelectionHelper;
import com.cyderio.sdk.decoration.GridItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.utils.Joiner;
import com.cyderio.sdk.widget.span.SpannableTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 拼写
 * 单词问题页面
 *
 */
public class LearnSpliceFragment extends BaseLifecycleFragment<QuestionPresenter> implements QuestionContract.View {
    private static final String KEY_ENTRY = "entry";
    private static final String TAG = "LearnSpliceFragment";
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_STAGE = "STAGE";
    @BindView(R.id.tv_content)
    SpannableTextView mSpannableTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_speech)
    TextView mSpeechTextView;
    private WordEntry mEntry;
    private SpliceOptionAdapter mOptionAdapter;
    private SelectionHelper mSelectionHelper;
    private String mAnswer;
    /**
     * Number of blanks in the question; onSelection treats an attempt as complete only when
     * exactly this many pieces are selected.
     */
    private int groups;
    /**
     * Wrong complete attempts made in this fragment. Once it is above zero, a later correct answer
     * no longer clears the mistake flag.
     */
    private int count;
    private int mTaskId;
    private int mStage;

    public LearnSpliceFragment() {
    }

    /**
     * Puts the entry, task id and stage into the arguments bundle, and onCreate reads them back
     * from there. Arguments survive when the system recreates the fragment through the no-argument
     * constructor.
     */
    public static LearnSpliceFragment newInstance(int taskId, int stage, WordEntry entry) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ENTRY, entry);
        args.putInt(KEY_TASK_ID, taskId);
        args.putInt(KEY_STAGE, stage);
        LearnSpliceFragment fragment = new LearnSpliceFragment();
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
            // A missing task id reads as -1, and that value is passed unchanged to
            // changeErrorCount.
            mTaskId = getArguments().getInt(KEY_TASK_ID, -1);
            mStage = getArguments().getInt(KEY_STAGE);
        }
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_splice;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // The presenter is paired with this fragment as its QuestionContract.View.
        mPresenter = new QuestionPresenter(new QuestionModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mOptionAdapter = SpliceOptionAdapter.create();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // requireNonNull throws if the fragment has no context when bindData runs.
        mRecyclerView.addItemDecoration(new GridItemDecoration.Builder(Objects.requireNonNull(getContext()))
                .setHorizontalSpan(com.cyderio.sdk.R.dimen.layout_size_20dp)
                .setVerticalSpan(com.cyderio.sdk.R.dimen.layout_size_20dp)
                .setColorResource(com.cyderio.sdk.R.color.transparent)
                .setShowLastLine(true)
                .build());
        mRecyclerView.setAdapter(mOptionAdapter);
        // Taps on option child views go to onItemChildClick. The listener is removed after a
        // correct answer, so the grid then stops reacting.
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);

        // With no presenter nothing is requested, and the grid stays empty.
        if (mPresenter != null) {
            //获取题目
            mPresenter.wordsCompletion();
        }
    }

    @Override
    public String getWordId() {
        // Reads the entry set in onCreate, so it relies on the arguments having carried one.
        return mEntry.getWordId();
    }

    @Override
    public void fetchDone(QuestionBean bean) {
        // All three parts are needed below: the bate name is the answer, and the third question
        // type supplies the groups, options and prompt text. If any is missing, the user gets a
        // toast and the grid and selection helper stay unset.
        if(bean.getBate() == null || bean.getQuestion() == null || bean.getQuestion().get_$3() == null){
            ToastUtils.showLong("此单词的该题型缺失，请联系老师!");
            return;
        }
        QuestionBean.Question._$3Bean fillBlank = bean.getQuestion().get_$3();
        //答案
        mAnswer = bean.getBate().getName();
        //groups：空位数
        groups = fillBlank.getGroups();
        // Adds one REGEX marker per group and joins them with single spaces. For example, groups =
        // 3 gives REGEX, a space, REGEX, a space, REGEX.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < groups; i++){
            list.add(SelectionHelper.REGEX);
        }
        //占位符
        String placeholder = Joiner.on(" ").join(list);
        //词库列表
        List<String> optionals = fillBlank.getOptionals();
        // Shuffles the bean's own option list in place, which randomizes the order the pieces are
        // shown in.
        Collections.shuffle(optionals);
        for(String content: optionals){
            mOptionAdapter.addData(new StuffOptionBean(content, false));
        }
        mSpeechTextView.setText(fillBlank.getText());
        mSelectionHelper = new SelectionHelper(placeholder, 752, mSpannableTextView);
        mSelectionHelper.initSelection();
        mSelectionHelper.setOnSelectionCallback(this::onSelection);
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
        // Toggles the tapped option's state first, then hands the same option to the selection
        // helper, whose callback is onSelection.
        mOptionAdapter.switchStatus(position);
        mSelectionHelper.getSelection(mOptionAdapter.getItem(position));
    }

    /**
     * Joins the chosen pieces with no separator, so ["ap", "ple"] gives "apple". It grades only
     * when the selection fills every group; shorter selections are ignored.
     */
    private void onSelection(List<String> selected) {
        String result = Joiner.on("").join(selected);
        if (selected.size() == groups) {
            boolean answer = LearnUtils.replaceBlankToLowerCase(mAnswer, result);
            if (answer) {
                // Only a correct answer with no earlier wrong attempt clears the mistake flag. A
                // retry after a miss leaves it true.
                if (count < 1) {
                    //得出结果：是否记录错题
                    mEntry.setMistakeRecord(false);
                }
                //取消监听
                mOptionAdapter.setOnItemChildClickListener(null);
                // Completion is sent as a Messenger with key 501 on the default EventBus, from a
                // posted runnable rather than inside this callback.
                post(() -> EventBus.getDefault().post(Messenger.create().setKey(501)));
            } else {
                // A wrong full answer leaves the tap listener attached, so further taps still
                // reach the helper.
                count++;
                mEntry.setMistakeRecord(true);
                //展示正确的单词
                WordDetailsActivity.start(getContext(), mEntry.getWordId(), 426);
            }
            // This runs for every complete attempt, right or wrong. Each time, the entry is stored
            // again and its error count is updated with that attempt's result.
            OptionStoreManager.getInstance().add(mEntry);
            //修改错词次数
            LocalDatabaseHelper.getInstance().changeErrorCount(MyApp.getMemberId(), mTaskId, mEntry.getWordId(), answer);
        }
    }
}
