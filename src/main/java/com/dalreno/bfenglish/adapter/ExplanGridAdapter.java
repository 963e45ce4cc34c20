/*
 * Shows each answer option of a question as a single text line of the form "id.text". It has no
 * click handling and no state.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;

import java.util.List;

/**
 * 讲题页面：选项解释
 */
public class ExplanGridAdapter extends BbaseAdapter<ChoiceBean.OptionsBean.AsBean> {

    public ExplanGridAdapter(Context context, List<ChoiceBean.OptionsBean.AsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_explan_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding is needed because a recycled view may hold another option's text.
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView answerTextView;

        public ViewHolder(View view) {
            answerTextView = view.findViewById(R.id.answer_TextView);
        }

        public void initData(ChoiceBean.OptionsBean.AsBean bean, final int position) {
            String id = bean.getId();
            String text = bean.getText();
            // An id of "A" and a text of "apple" give "A.apple".
            answerTextView.setText(id + "." + text);
        }
    }
}
