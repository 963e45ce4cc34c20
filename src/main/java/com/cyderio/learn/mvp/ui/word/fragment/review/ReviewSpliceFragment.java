/*
 * Runs a splice exercise in which pieces of a word, shown in a 3-column grid, are tapped to fill a
 * row of blanks. bindData builds the grid and requests the question with wordsCompletion.
 * fetchDone records the answer and the blank count, fills the grid with shuffled pieces and gives
 * a placeholder text to SelectionHelper. Each tap toggles a piece and passes its text to the
 * helper, which reports the current selection to onSelection. Once the selection holds as many
 * pieces as there are blanks, the attempt is judged and the word is added to ReViewOptionManager.
 */
package com.cyderio.learn.mvp.ui.word.fragment.review;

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
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.presenter.QuestionPresenter;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.adapter.SpliceOptionAdapter;
import com.cyderio.learn.mvp.ui.word.entry.ReViewOptionManager;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.selection.SelectionHelper;
import com.cyderio.sdk.decoration.GridItemDecoration;
import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.utils.Joiner;
import com.cyderio.sdk.widget.span.SpannableTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalreno.bfenglish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ReviewSpliceFragment extends BaseLifecycleFragment<QuestionPresenter> implements QuestionContract.View {
    private static final String TAG = "ReviewSpliceFragment";
    private static final String KEY_ENTRY = "entry";

    @BindView(R.id.tv_content)
    SpannableTextView mSpannableTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_speech)
    TextView mSpeechTextView;


    // 上一个界面传递过来的实体
    private WordBean mEntry;
    private SpliceOptionAdapter mOptionAdapter;
    // 选择文字处理类
    private SelectionHelper mSelectionHelper;
    // 正确选项值
    private String mAnswer;
    /**
     * Number of blanks from the response. onSelection judges a selection only when it holds
     * exactly this many items.
     */
    private int groups;
    /**
     * Counts wrong completed attempts, and any value above zero marks the word as incorrect.
     */
    private int count;

    public static ReviewSpliceFragment newInstance(WordBean entry) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ENTRY, entry);
        ReviewSpliceFragment fragment = new ReviewSpliceFragment();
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
        return R.layout.fragment_word_review_splice;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mPresenter = new QuestionPresenter(new QuestionModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        mOptionAdapter = SpliceOptionAdapter.create();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new GridItemDecoration
                .Builder(Objects.requireNonNull(getContext()))
                .setHorizontalSpan(com.cyderio.sdk.R.dimen.layout_size_20dp)
                .setVerticalSpan(com.cyderio.sdk.R.dimen.layout_size_20dp)
                .setColorResource(com.cyderio.sdk.R.color.transparent)
                .setShowLastLine(true)
                .build());
        mRecyclerView.setAdapter(mOptionAdapter);
        mOptionAdapter.setOnItemChildClickListener(this::onItemChildClick);
        if (mPresenter != null) {
            mPresenter.wordsCompletion();
        }

    }

    @Override
    public String getWordId() {
        return mEntry.getId();
    }

    @Override
    public void fetchDone(QuestionBean bean) {
        if (bean.getBate() == null) return;
        if (bean.getQuestion() == null) return;
        if (bean.getQuestion().get_$3() == null) return;
        QuestionBean.Question._$3Bean entity = bean.getQuestion().get_$3();
        // The answer is the name from the Bate part, and it is compared against the joined
        // selection.
        mAnswer = bean.getBate().getName();
        groups = entity.getGroups();
        List<String> replaced = new ArrayList<>();
        // Builds one placeholder per blank and joins them with spaces. With groups 3 the text is
        // REGEX, space, REGEX, space, REGEX.
        for (int i = 0; i < groups; i++) {
            replaced.add(SelectionHelper.REGEX);
        }
        String article = Joiner.on(" ").join(replaced);
        List<String> options = entity.getOptionals();
        // The optionals list is shuffled in place, and each piece is then added unselected
        // (false).
        Collections.shuffle(options);
        // 适配器填充数据
        for (String option : options) {
            mOptionAdapter.addData(new StuffOptionBean(option, false));
        }
        // 填充文章
        mSpeechTextView.setText(entity.getText());
        // The helper takes the placeholder text, the constant 752 and the span view, and its
        // selection callback drives onSelection.
        mSelectionHelper = new SelectionHelper(article, 752, mSpannableTextView);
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
        // Toggles the tapped piece's selected state, then passes the piece's text to the helper,
        // which reports the updated selection through onSelection.
        mOptionAdapter.switchStatus(position);
        mSelectionHelper.getSelection(mOptionAdapter.getItem(position));
    }

    private void onSelection(List<String> selection) {
        // Pieces are joined with no separator, so the selection [ap, ple] gives apple, which is
        // checked against mAnswer through LearnUtils.replaceBlankToLowerCase.
        String content = Joiner.on("").join(selection);
        boolean check = LearnUtils.replaceBlankToLowerCase(mAnswer, content);
        // A partial selection is ignored, and only a full set is judged.
        if (selection.size() == groups) {
            if (check) {
                mOptionAdapter.setOnItemChildClickListener(null);
                // A right answer disables further taps and posts key 363 with no value through the
                // fragment's post.
                post(() -> EventBus.getDefault().post(Messenger.create().setKey(363)));
            } else {
                // A wrong answer opens the word details with the word id and 426 and leaves taps
                // enabled, so the learner can try again.
                WordDetailsActivity.start(getContext(), mEntry.getId(), 426);
                count++;
            }
            // A single wrong attempt keeps the word marked incorrect: a wrong try followed by a
            // right one leaves count at 1 and correct false. add is called on every completed
            // attempt, right or wrong.
            mEntry.setCorrect(count <= 0);
            ReViewOptionManager.getInstance().add(mEntry);
        }
    }

    @Override
    protected boolean userEvent() {
        return false;
    }
}
