/*
 * Fills grid cells with option text and marks selected options with a distinct background and
 * white text. getView reuses a recycled cell's ViewHolder from the view tag and binds the item at
 * that position from the inherited datas list. Selection is read only from each bean's isSelected
 * flag, so a change to the flag shows on the next getView for that cell.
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

public class TypeTwoGridAdapter extends BbaseAdapter<TypeTwoBean> {
    public TypeTwoGridAdapter(Context context, List<TypeTwoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_type_two_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView twoTextView;

        public ViewHolder(View view) {
            twoTextView = (TextView) view.findViewById(R.id.two_TextView);
        }

        public void initData(TypeTwoBean typeTwoBean, int position) {
            twoTextView.setText(typeTwoBean.getStr());
            // Setting both the background and the text color in each branch resets a reused cell
            // completely. Unselected cells use the type_two_text background and black text.
            if (typeTwoBean.isSelected()) {
                twoTextView.setBackgroundResource(R.drawable.choice_text_selected);
                twoTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                twoTextView.setBackgroundResource(R.drawable.type_two_text);
                twoTextView.setTextColor(Color.parseColor("#000000"));
            }
        }
    }
}
