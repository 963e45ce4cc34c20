/*
 * Shows a word with a list of interpretation options and reports whether the tapped option was
 * right. bindData sets up the option list and asks the presenter for a question through
 * wordsToChinese. fetchDone receives the QuestionBean and fills both the list and the word text.
 * The first tap on an option stores the verdict on the WordBean and posts it on the default
 * EventBus.
 */
package com.cyderio.learn.mvp.ui.word.fragment.review;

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
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.adapter.OptionAdapter;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ReviewSolveFragment extends BaseLifecycleFragment<QuestionPresenter> implements QuestionContract.View {
    private static final String TAG = "ReviewSolveFragment";
    private static final String KEY_ENTRY = "entry";
    @BindView(R.id.tv_word)
    TextView mWordTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    // 上一个界面传递过来的实体
    private WordBean mEntry;
    private OptionAdapter mOptionAdapter;

    // 正确选项值
    private String mAnswer;

    public static ReviewSolveFragment newInstance(WordBean entry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ENTRY, entry);
        ReviewSolveFragment fragment = new ReviewSolveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEntry = getArguments().getParcelable(KEY_ENTRY);
        }
    }

    @Override
    protected Object bindLayout() {
        return R.layout.fragment_word_review_solve;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        // Each exercise fragment builds its own presenter over a fresh QuestionModel, with itself
        // as the view.
        mPresenter = new QuestionPresenter(new QuestionModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mOptionAdapter = OptionAdapter.create();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireNonNull throws at once if the fragment has no context, before the divider or its
        // drawable is used.
        DividerItemDecoration divider = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider_space)));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mOptionAdapter);
        // The listener is attached here, and onItemChildClick removes it after the first tap.
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);
        if (mPresenter != null) {
            mPresenter.wordsToChinese();
        }
    }

    @Override
    public String getWordId() {
        return mEntry.getId();
    }

    @Override
    public void fetchDone(QuestionBean bean) {
        // Returns without touching the list if any part read below is missing, so the option list
        // stays empty.
        if (bean.getBate() == null) return;
        if (bean.getQuestion() == null) return;
        if (bean.getQuestion().get_$2() == null) return;
        List<QuestionBean.Bate.InterpretationBean> interpretationBeans = bean.getBate().getInterpretation();
        QuestionBean.Question._$2Bean answer = bean.getQuestion().get_$2();
        // The correct answer is the text of the first interpretation, or an empty string when
        // there is none.
        mAnswer = (interpretationBeans != null && interpretationBeans.size() > 0) ? interpretationBeans.get(0).getText() : "";
        List<String> options = answer.getOptionals();
        // Inserts the answer into the list returned by getOptionals and shuffles that list in
        // place. For example, optionals [b, c, d] with answer a give four rows in random order,
        // such as [c, a, d, b].
        options.add(0, mAnswer);
        Collections.shuffle(options);
        mOptionAdapter.setNewData(options);
        mWordTextView.setText(bean.getQuestion().get_$2().getText());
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

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String option = mOptionAdapter.getItem(position);
        // Removing the listener makes only the first tap count, so later taps do nothing.
        mOptionAdapter.setOnItemChildClickListener(null);
        // TextUtils.equals treats two nulls as equal and a single null as unequal.
        boolean equals = TextUtils.equals(mAnswer, option);
        mEntry.setCorrect(equals);
        // Posts key 363 with the updated WordBean as its value, and nothing is posted until an
        // option is tapped.
        EventBus.getDefault().post(Messenger.create().setKey(363).setValue(mEntry));
    }

    @Override
    protected boolean userEvent() {
        return false;
    }
}
