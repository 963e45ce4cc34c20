/*
 * Lists practice categories with completion counts, a status icon and a type label, and reports
 * row taps to an OnDryRunListener with the category's type string. getView recycles rows through a
 * ViewHolder cached in the tag. initData derives the icon from the completed and unCompleted
 * counts, maps the type to a Chinese label and attaches a click handler that captures the type.
 * The listener must be set through setDryRunClickListener before any row is tapped, because the
 * handler calls it without a null check.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.PracticeBean;

import java.util.List;

public class DryRunListAdapter extends BbaseAdapter<PracticeBean> {
    public DryRunListAdapter(Context context, List<PracticeBean> datas) {
        super(context, datas);
    }

    /**
     * Shared by every row's click handler and read only when a tap happens.
     */
    private OnDryRunListener onDryRunListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_dry_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView contentTextView;
        ImageView startImageView;
        RelativeLayout dryRelativeLayout;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            contentTextView = (TextView) view.findViewById(R.id.content_TextView);
            startImageView = (ImageView) view.findViewById(R.id.start_ImageView);
            dryRelativeLayout = (RelativeLayout) view.findViewById(R.id.dry_RelativeLayout);
        }

        public void initData(PracticeBean practiceBean, int position) {

            final String type = practiceBean.getType();
            int completed = practiceBean.getCompleted();
            int unCompleted = practiceBean.getUnCompleted();
            // For 3 completed and 2 remaining, this reads 已完成：3道题；未完成：2道题.
            contentTextView.setText("已完成：" + completed + "道题；" + "未完成：" + unCompleted + "道题");
            // Zero remaining shows the complete icon, even when both counts are 0. With 3 done and
            // 2 left, 2 > 0 and 2 < 5 pick the continue icon. With 0 done and 5 left, 5 < 5 fails
            // and the start icon is used. So continue appears exactly when both counts are
            // positive.
            if (unCompleted == 0) {
                startImageView.setImageResource(R.mipmap.icon_4_complete);
            } else if (unCompleted > 0 && unCompleted < completed + unCompleted) {
                startImageView.setImageResource(R.mipmap.icon_3_continue);
            } else {
                startImageView.setImageResource(R.mipmap.icon_3_start);
            }
            // Twelve type strings are recognised; any other type leaves nameTextView as it was.
            // equals is called on type, so it must be non-null.
            if (type.equals("CHOOSE")) {
                nameTextView.setText("单选题");
            } else if (type.equals("GESTALT")) {
                nameTextView.setText("完形填空");
            } else if (type.equals("COMPREHENSION")) {
                nameTextView.setText("阅读理解");
            } else if (type.equals("READING")) {
                nameTextView.setText("读文章");
            } else if (type.equals("ENGLISH")) {
                nameTextView.setText("英译汉");
            } else if (type.equals("CHINESE")) {
                nameTextView.setText("汉译英");
            } else if (type.equals("WRITING")) {
                nameTextView.setText("作文");
            } else if (type.equals("LISTEN")) {
                nameTextView.setText("听力题");
            } else if (type.equals("IMAGE")) {
                nameTextView.setText("听音选图");
            } else if(type.equals("ADJUNCT")){
                nameTextView.setText("附件题");
            } else if (type.equals("FAMILY")) {
                nameTextView.setText("口语");
            } else if (type.equals("COMPLETION")) {
                nameTextView.setText("填空题");
            }
            // type is final so the anonymous handler can capture it. Each bind replaces the row's
            // handler, so a recycled row reports its current item's type.
            dryRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDryRunListener.onDryRun(type);
                }
            });
        }
    }

    public void setDryRunClickListener(OnDryRunListener onTaskListener) {
        this.onDryRunListener = onTaskListener;
    }

    /**
     * Receives the raw type string of the tapped row, e.g. "CHOOSE".
     */
    public interface OnDryRunListener {
        void onDryRun(String type);
    }
}
