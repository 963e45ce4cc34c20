/*
 * Shows the explanation screen for one answered multiple-choice question. onCreate sets the
 * layout, registers the activity with AllActivityClose and OtherActivityClose, binds views, and
 * then calls achieveProgress. achieveProgress reads the question bean, an "isOver" flag and the
 * chosen option's position from the launching Intent, then fills in the result banner, question,
 * option grid, correct option, translation and analysis. Every exit path (back key, back image,
 * next button) posts the same "selectedChoiceAnswer" event on the default EventBus and finishes.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.ExplanGridAdapter;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.widget.SpecialGridView;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件名：ChoiceExplanActivity
 * 描    述：选择题解释
 */
public class ChoiceExplanActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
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
    @BindView(R.id.next_Button)
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_explan);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Binding must follow setContentView and come before achieveProgress, because
        // achieveProgress writes to the bound fields and they would still be null otherwise.
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("详情");
        // The Intent must carry a "optionsBean" extra; its options list drives both the result
        // banner and the answer grid.
        ChoiceBean.OptionsBean choiceQuestion =
                (ChoiceBean.OptionsBean) getIntent().getSerializableExtra("optionsBean");
        // Missing extras fall back to false here and to position 0 below; when isOver is true the
        // next button reads "结束" (end) instead of its layout text.
        boolean isOver = getIntent().getBooleanExtra("isOver", false);
        int currentSelectPosition = getIntent().getIntExtra("position", 0);
        if (isOver) {
            nextButton.setText("结束");
        }
        final String question = choiceQuestion.getQ();
        final List<ChoiceBean.OptionsBean.AsBean> answers = choiceQuestion.getAs();
        // The result depends only on the isChecked flag of the option at the chosen position, so
        // the position must be a valid index into answers.
        boolean correct = answers.get(currentSelectPosition).isChecked();
        if (correct) {
            stateTextView.setText("  恭喜你，回答正确！");
            stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_correct2, 0, 0, 0);
        } else {
            stateTextView.setText("  很遗憾，回答错误！");
            stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_error2, 0, 0, 0);
        }

        // The question text is rendered as HTML so markup in it is displayed; a null or empty
        // question leaves the view's layout text unchanged.
        if (!TextUtils.isEmpty(question)) {
            questionTextView.setText(Html.fromHtml(question));
        }

        answerGridView.setAdapter(new ExplanGridAdapter(this, answers));

        // Every checked option overwrites the line, so if several are checked the last one wins,
        // and if none is checked the view keeps its layout text. For example, if only the option
        // with id C is checked, the line reads "正确答案：C".
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isChecked()) {
                correctTextView.setText(MessageFormat.format("正确答案：{0}", answers.get(i).getId()));
            }
        }
        meanTextView.setText(MessageFormat.format("句意：{0}", choiceQuestion.getTranslate()));
        analysisTextView.setText(choiceQuestion.getAnalysis());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the event is posted and the activity finished before the call reaches
        // super; other keys go straight to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            EventBus.getDefault().post(new MyEvent("selectedChoiceAnswer"));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_ImageView, R.id.next_Button})
    public void onViewClicked(View view) {
        // Both clickable views do exactly the same thing, so the next button only closes this
        // screen.
        switch (view.getId()) {
            case R.id.back_ImageView:
                EventBus.getDefault().post(new MyEvent("selectedChoiceAnswer"));
                finish();
                break;
            case R.id.next_Button:
                EventBus.getDefault().post(new MyEvent("selectedChoiceAnswer"));
                finish();
                break;
            default:
                break;
        }
    }
}
