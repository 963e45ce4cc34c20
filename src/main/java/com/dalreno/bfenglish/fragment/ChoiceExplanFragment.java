/*
 * Shows the worked explanation of one multiple-choice question. It says whether the stored answer
 * was right, then shows the question as HTML, every option in a grid, the correct option's id, the
 * sentence translation and the analysis. initContentView inflates the layout and binds the views.
 * achieveProgress then fills them purely from the fragment's arguments, so it needs the binding
 * done first. onDestroyView releases the binding.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ExplanGridAdapter;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.widget.SpecialGridView;

import java.text.MessageFormat;
import java.util.List;

public class ChoiceExplanFragment extends BaseFragment {
    @BindView(R.id.state_TextView)
    TextView stateTextView;
    @BindView(R.id.question_TextView)
    TextView questionTextView;
    @BindView(R.id.answer_GridView)
    SpecialGridView answerGridView;
    @BindView(R.id.correct_TextView)
    TextView correctTextView;
    @BindView(R.id.mean_TextView)
    TextView meanTextView;
    @BindView(R.id.analysis_TextView)
    TextView analysisTextView;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    Unbinder unbinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_explan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // The arguments "optionsBean", "answer" and "from" must be present. Each one is
        // dereferenced below with no null check.
        ChoiceBean.OptionsBean optionsBean = (ChoiceBean.OptionsBean) getArguments().getSerializable("optionsBean");
        String answer = getArguments().getString("answer");
        int position = getArguments().getInt("position");
        String total = getArguments().getString("total");
        String from = getArguments().getString("from");
        // position is zero-based and total is shown as given. For example, position 2 with total
        // "10" shows "3/10".
        numTextView.setText(MessageFormat.format("{0}/{1}", position + 1, total));
        // When the screen is opened from "Topic", the counter is hidden but still filled in.
        if (from.equals("Topic")) {
            numTextView.setVisibility(View.GONE);
        }
        String q = optionsBean.getQ();
        String text = "";
        List<ChoiceBean.OptionsBean.AsBean> as = optionsBean.getAs();
        Boolean isCorrect = false;
        for (int i = 0; i < as.size(); i++) {//获取正确选项的值
            if (answer.equals(as.get(i).getId()) && as.get(i).isChecked()) {
                text = as.get(i).getText();
                isCorrect = true;
                break;
            }
        }
        if (isCorrect) {
            stateTextView.setText("  恭喜你，回答正确！");
            stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_correct2, 0, 0, 0);
        } else {
            stateTextView.setText("  很遗憾，回答错误！");
            stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_error2, 0, 0, 0);
        }
        // An empty or null question leaves the TextView's layout text in place.
        if (!TextUtils.isEmpty(q)) {
            questionTextView.setText(Html.fromHtml(q));
        }
        answerGridView.setAdapter(new ExplanGridAdapter(getActivity(), as));
        // There is no break, so if several options are checked the last one's id is shown. If none
        // is checked, correctTextView keeps its layout text.
        for (int i = 0; i < as.size(); i++) {
            if (as.get(i).isChecked()) {
                correctTextView.setText(MessageFormat.format("正确答案：{0}", as.get(i).getId()));
            }
        }
        meanTextView.setText(MessageFormat.format("句意：{0}", optionsBean.getTranslate()));
        analysisTextView.setText(optionsBean.getAnalysis());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field. Any code that runs after this must not touch the views.
        unbinder.unbind();
    }
}
