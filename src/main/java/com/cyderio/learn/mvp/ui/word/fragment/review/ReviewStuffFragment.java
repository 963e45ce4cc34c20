/*
 * Runs a fill-in-the-blank exercise in which words cut from a text are offered as a list and
 * tapped to fill the blanks. bindData sets up the list and requests the question with
 * wordsFillBlank. fetchDone derives the blanked text and the answer pieces from the response text,
 * then starts a SelectionHelper on the span view. Taps pass through the helper to onSelection,
 * which judges the selection once it holds as many items as the response's optionals, records the
 * verdict and adds the word to ReViewOptionManager.
 */
package com.cyderio.learn.mvp.ui.word.fragment.review;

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
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.adapter.StuffOptionAdapter;
import com.cyderio.learn.mvp.ui.word.entry.ReViewOptionManager;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.selection.SelectionHelper;
import com.cyderio.sdk.decoration.HorizontalDividerItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.utils.Joiner;
import com.cyderio.sdk.widget.span.SpannableTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ReviewStuffFragment extends BaseLifecycleFragment<QuestionPresenter> implements QuestionContract.View {
    private static final String TAG = "ReviewStuffFragment";
    private static final String KEY_ENTRY = "entry";

    @BindView(R.id.tv_content)
    SpannableTextView mSpannableTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    // 上一个界面传递过来的实体
    private WordBean mEntry;
    private StuffOptionAdapter mOptionAdapter;
    // 选择文字处理类
    private SelectionHelper mSelectionHelper;
    // 正确选项值
    private String mAnswer;
    // 答案长度
    private int size;

    /**
     * Counts wrong completed attempts, and any value above zero marks the word as incorrect.
     */
    private int count;

    public static ReviewStuffFragment newInstance(WordBean entry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ENTRY, entry);
        ReviewStuffFragment fragment = new ReviewStuffFragment();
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
        return R.layout.fragment_word_review_stuff;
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
        // A transparent divider of size 20 that only puts space between the rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(Objects.requireNonNull(getContext()))
                .size(20)
                .color(ContextCompat.getColor(getContext(), com.cyderio.sdk.R.color.transparent))
                .build());
        mRecyclerView.setAdapter(mOptionAdapter);
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);
        if (mPresenter != null) {
            mPresenter.wordsFillBlank();
        }

    }

    @Override
    public String getWordId() {
        return mEntry.getId();
    }

    @Override
    public void fetchDone(QuestionBean bean) {
        // Bate is not read in this method, so only the question parts are checked.
        if (bean.getQuestion() == null) return;
        if (bean.getQuestion().get_$4() == null) return;
        QuestionBean.Question._$4Bean entity = bean.getQuestion().get_$4();
        String originalContent = entity.getText();
        size = entity.getOptionals().size();
        // When the text is empty, no options are added and mSelectionHelper stays unset.
        if (!TextUtils.isEmpty(originalContent)) {
            // replaceElement yields the text with placeholders in place of the cut words, and
            // getAnswerRow returns those cut words.
            String article = LearnUtils.replaceElement(originalContent, SelectionHelper.REGEX);
            List<String> removedOptions = LearnUtils.getAnswerRow(originalContent);
            // The answer is joined before the shuffle, so it keeps the original order: [is, a]
            // gives isa even if the list then becomes [a, is].
            mAnswer = Joiner.on("").join(removedOptions);
            Collections.shuffle(removedOptions);
            // 适配器填充数据
            for (String option : removedOptions) {
                mOptionAdapter.addData(new StuffOptionBean(option, false));
            }
            // The helper takes the placeholder text, the constant 51 and the span view, and its
            // callback drives onSelection.
            mSelectionHelper = new SelectionHelper(article, 51, mSpannableTextView);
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
        // Toggles the tapped option, then hands its text to the helper, which reports the new
        // selection through onSelection.
        mOptionAdapter.switchStatus(position);
        mSelectionHelper.getSelection(mOptionAdapter.getItem(position));
    }

    private void onSelection(List<String> selection) {
        // Joins the selection with no separator and checks it against mAnswer through
        // LearnUtils.replaceBlankToLowerCase.
        String content = Joiner.on("").join(selection);
        boolean check = LearnUtils.replaceBlankToLowerCase(mAnswer, content);
        // A selection shorter or longer than size is not judged.
        if (selection.size() == size) {
            if (check) {
                mOptionAdapter.setOnItemChildClickListener(null);
                // A right answer stops further taps and posts key 363 with no value.
                post(() -> EventBus.getDefault().post(Messenger.create().setKey(363)));
            } else {
                // A wrong answer opens the word details with the word id and 426 and keeps taps
                // active for another try.
                WordDetailsActivity.start(getContext(), mEntry.getId(), 426);
                count++;
            }
            // correct stays false after any wrong attempt, and add runs on every completed
            // attempt.
            mEntry.setCorrect(count <= 0);
            ReViewOptionManager.getInstance().add(mEntry);
        }
    }

    @Override
    protected boolean userEvent() {
        return false;
    }
}
