/*
 * Shows a list of selectable text options and styles each one by its selected flag. getView reuses
 * a recycled row's ViewHolder from the view tag and passes it the item at that position from the
 * inherited datas list. initData sets the text, then picks the background and text color from
 * isSelected.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.TypeTwoBean;

import java.util.List;

public class TypeOneListAdapter extends BbaseAdapter<TypeTwoBean> {
    public TypeOneListAdapter(Context context, List<TypeTwoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_word_study_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView answerTextView;

        public ViewHolder(View view) {
            answerTextView = (TextView) view.findViewById(R.id.answer_TextView);
        }

        public void initData(TypeTwoBean typeTwoBean, int position) {
            answerTextView.setText(typeTwoBean.getStr());
            // Both branches set the background and the color, so a recycled row never keeps the
            // styling of the item it showed before. Selected items get white text and the other
            // items get black text.
            if (typeTwoBean.isSelected()) {
                answerTextView.setBackgroundResource(R.drawable.choice_text_selected);
                answerTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                answerTextView.setBackgroundResource(R.drawable.word_text);
                answerTextView.setTextColor(Color.parseColor("#000000"));
            }
        }
    }
}
