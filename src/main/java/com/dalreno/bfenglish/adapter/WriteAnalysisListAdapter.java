/*
 * Read-only list adapter for fill-in answers. Each row shows the question number, the first
 * option's text as the correct answer, the translate field and the analysis field. No holder is
 * kept, so the views are looked up again on every call.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;

import java.text.MessageFormat;
import java.util.List;

/**
 * 听力填空解析：每个小题的正确答案（AsBean.text）、试译和解析。
 */
public class WriteAnalysisListAdapter extends BbaseAdapter<ChoiceBean.OptionsBean> {

    public WriteAnalysisListAdapter(Context context, List<ChoiceBean.OptionsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_write_analysis_list, parent, false);
        }
        TextView answerTextView = convertView.findViewById(R.id.answer_TextView);
        TextView meanTextView = convertView.findViewById(R.id.mean_TextView);
        TextView analysisTextView = convertView.findViewById(R.id.analysis_TextView);
        ChoiceBean.OptionsBean bean = datas.get(position);
        // position + 1 makes numbering start at 1, so row 0 shows "1." followed by the answer.
        answerTextView.setText(MessageFormat.format("{0}. 正确答案：{1}", position + 1, bean.getAs().get(0).getText()));
        meanTextView.setText(MessageFormat.format("解析：{0}", bean.getTranslate()));
        analysisTextView.setText(bean.getAnalysis());
        return convertView;
    }
}
