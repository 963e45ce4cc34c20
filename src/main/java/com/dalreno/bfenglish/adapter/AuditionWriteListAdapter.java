/*
 * List adapter for fill-in listening questions. Each row shows a question rendered by EnglishUtils
 * and an EditText tied to the first answer bean of that question. The holder is also the
 * EditText's TextWatcher and swaps its target bean on every bind, so typed text lands in whichever
 * question the recycled row currently shows. completeStatus and from decide whether the input can
 * be edited.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.utils.EnglishUtils;

import java.util.List;

/**
 * 听力填空：每行一个小题（q）和一个输入框，输入写进该小题第一个 AsBean 的 writeAnswer。
 */
public class AuditionWriteListAdapter extends BbaseAdapter<ChoiceBean.OptionsBean> {
    private boolean completeStatus;
    private String from;

    public AuditionWriteListAdapter(Context context, List<ChoiceBean.OptionsBean> datas, boolean completeStatus, String from) {
        super(context, datas);
        this.completeStatus = completeStatus;
        this.from = from;
    }

    /**
     * Locks (or unlocks) the inputs and redraws, e.g. after a successful submit.
     */
    public void setCompleteStatus(boolean completeStatus) {
        this.completeStatus = completeStatus;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_audition_write_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position));
        return convertView;
    }

    class ViewHolder implements TextWatcher {
        TextView questionTextView;
        EditText answerEditText;
        /**
         * The blank the input writes to; null while the text is being set from the bean.
         */
        ChoiceBean.OptionsBean.AsBean bean;

        ViewHolder(View view) {
            questionTextView = view.findViewById(R.id.question_TextView);
            answerEditText = view.findViewById(R.id.answer_EditText);
            answerEditText.addTextChangedListener(this);
        }

        void initData(ChoiceBean.OptionsBean optionsBean) {
            questionTextView.setText(EnglishUtils.getEnglish(optionsBean.getQ(), 14, context, 35));
            // get(0) requires every question to have at least one AsBean.
            ChoiceBean.OptionsBean.AsBean as = optionsBean.getAs().get(0);
            // Clearing bean first means the setText below fires afterTextChanged with no target.
            // This keeps the previous row's bean from being overwritten with this row's text.
            bean = null;
            answerEditText.setText(as.getWriteAnswer());
            bean = as;
            // 做完的题、专辑和练习报告只能看
            answerEditText.setEnabled(!completeStatus && !from.equals("Topic") && !from.equals("ReportPractice"));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // bean is null only during rebinding. At all other times each keystroke copies the
            // whole current text into the bean, so typing "ab" stores "a" and then "ab".
            if (bean != null) {
                bean.setWriteAnswer(s.toString());
            }
        }
    }
}
