/*
 * Shows planned lessons as text rows with a name, a teacher and a start time. It has no click
 * handling.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.MasterPlanBean;

import java.text.MessageFormat;
import java.util.List;

public class PlanListAdapter extends BbaseAdapter<MasterPlanBean.MemberBookLessonsBean> {
    public PlanListAdapter(Context context, List<MasterPlanBean.MemberBookLessonsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching it keeps the row layout's own layout
            // params.
            convertView = inflater.inflate(R.layout.view_plan_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView titleTextView, teacherTextView, timeTextView;

        public ViewHolder(View view) {
            titleTextView = view.findViewById(R.id.title_TextView);
            teacherTextView = view.findViewById(R.id.teacher_TextView);
            timeTextView = view.findViewById(R.id.time_TextView);
        }

        public void initData(MasterPlanBean.MemberBookLessonsBean bean, int position) {
            titleTextView.setText(bean.getName());
            // MessageFormat places the teacher value after the fixed "老师：" prefix.
            teacherTextView.setText(MessageFormat.format("老师：{0}", bean.getTeacher()));
            // The start time is inserted as MessageFormat renders it, so a String value is shown
            // unchanged.
            timeTextView.setText(MessageFormat.format("上课时间：{0}", bean.getStartTime()));
        }
    }
}
