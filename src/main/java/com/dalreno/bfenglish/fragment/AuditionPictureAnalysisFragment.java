/*
 * Shows the result of one picture-choice question. It reads the question, the correct answer id,
 * the question's index and the question count from the fragment arguments. It then displays the
 * counter, the checked option's image, a right-or-wrong banner, the translation and the analysis.
 * Views are bound in initContentView and released in onDestroyView, so achieveProgress needs to
 * run between those two calls.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import java.text.MessageFormat;
import java.util.List;

public class AuditionPictureAnalysisFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.state_TextView)
    TextView stateTextView;
    @BindView(R.id.answer_ImageView)
    ImageView answerImageView;
    @BindView(R.id.mean_TextView)
    TextView meanTextView;
    @BindView(R.id.analysis_TextView)
    TextView analysisTextView;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    /**
     * Zero-based and shown one higher, so position 0 with total "10" reads "1/10".
     */
    private int mPosition;
    private String total;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audition_picture_analysis, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {
        // Expects the "optionsBean", "answer", "position" and "total" arguments; "position" falls
        // back to 0 when it is missing.
        ChoiceBean.OptionsBean optionsBean = (ChoiceBean.OptionsBean) getArguments().getSerializable("optionsBean");
        String answer = getArguments().getString("answer");
        mPosition = getArguments().getInt("position", 0);
        total = getArguments().getString("total");
        numTextView.setText(MessageFormat.format("{0}/{1}", mPosition + 1, total));
        optionsBean.getQ();
        List<ChoiceBean.OptionsBean.AsBean> asBeanList = optionsBean.getAs();
        // For each checked option, loads the image whose path is that option's text appended to
        // the image base.
        for (int i = 0; i < asBeanList.size(); i++) {
            if (asBeanList.get(i).isChecked()) {
                LoadImageUtils.loadImage(getActivity(), Interfaces.BASE_IMG.concat(asBeanList.get(i).getText()), answerImageView, R.mipmap.default_bg);
            }
        }

        // Correct only when some option is both checked and carries the answer's id; for answer
        // "B" with A checked and B unchecked, the result stays false.
        boolean isCorrect = false;
        for (int i = 0; i < asBeanList.size(); i++) {
            if (answer.equals(asBeanList.get(i).getId()) && asBeanList.get(i).isChecked()) {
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
        meanTextView.setText(MessageFormat.format("解析：{0}", optionsBean.getTranslate()));
        analysisTextView.setText(optionsBean.getAnalysis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws.
        unbinder.unbind();
    }
}
