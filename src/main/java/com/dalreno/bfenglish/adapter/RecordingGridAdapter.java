/*
 * Shows a grid of episode buttons numbered from 01. The bean's play flag picks the selected or
 * normal background and text color.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.RecordListBean;

import java.util.List;

public class RecordingGridAdapter extends BbaseAdapter<RecordListBean.LessonVediosBean> {

    public RecordingGridAdapter(Context context, List<RecordListBean.LessonVediosBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_recording_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView positionTextView;

        public ViewHolder(View view) {
            positionTextView = view.findViewById(R.id.position_TextView);
        }

        public void initData(RecordListBean.LessonVediosBean bean, int position) {
            // When play is set, the cell gets the selected background and its matching text color.
            // Otherwise it gets the normal pair.
            boolean play = bean.isPlay();
            if (play) {
                positionTextView.setBackgroundResource(R.drawable.recording_btn_selected);
                positionTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                positionTextView.setBackgroundResource(R.drawable.recording_btn);
                positionTextView.setTextColor(Color.parseColor("#303030"));
            }

            // The number is the 1-based position padded to two digits: position 0 gives "01", 8
            // gives "09", 9 gives "10", and 99 gives "100".
            int p = position + 1;
            if (p < 10) {
                positionTextView.setText("0" + p);
            } else {
                positionTextView.setText(p + "");
            }
        }
    }
}
