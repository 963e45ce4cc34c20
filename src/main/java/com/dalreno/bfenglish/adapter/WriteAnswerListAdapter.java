/*
 * Read-only list adapter that compares each question's typed answer with its correct text and
 * shows a correct or error icon. Only the first AsBean of each question is used for both.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;

import java.text.MessageFormat;
import java.util.List;

/**
 * 听力填空解析：我的答案，每个小题的作答（writeAnswer）对照正确答案（AsBean.text）标出对错。
 */
public class WriteAnswerListAdapter extends BbaseAdapter<ChoiceBean.OptionsBean> {

    public WriteAnswerListAdapter(Context context, List<ChoiceBean.OptionsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_write_answer_list, parent, false);
        }
        TextView questionTextView = convertView.findViewById(R.id.question_TextView);
        TextView answerTextView = convertView.findViewById(R.id.answer_TextView);
        ImageView stateImageView = convertView.findViewById(R.id.state_ImageView);
        ChoiceBean.OptionsBean bean = datas.get(position);
        ChoiceBean.OptionsBean.AsBean as = bean.getAs().get(0);
        // A null answer is treated as empty, so neither the displayed text nor the comparison
        // below sees null.
        String answer = as.getWriteAnswer() == null ? "" : as.getWriteAnswer();
        questionTextView.setText(bean.getQ());
        answerTextView.setText(MessageFormat.format("我的答案：{0}", answer));
        // The comparison is exact after trimming both ends, so case matters: " apple " matches
        // "apple", but "Apple" does not. A null correct text always counts as wrong.
        boolean correct = as.getText() != null && answer.trim().equals(as.getText().trim());
        stateImageView.setImageResource(correct ? R.mipmap.icon_correct2 : R.mipmap.icon_error2);
        return convertView;
    }
}
