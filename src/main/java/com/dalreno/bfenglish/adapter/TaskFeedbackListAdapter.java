/*
 * Binds each task entry of a study report to a list row showing the task's kind, a summary line
 * and, for scored kinds, a colored accuracy figure. getView reuses a recycled row when one is
 * given, keeping its ViewHolder in the view tag, and passes the item at that position from the
 * inherited datas list to ViewHolder.initData. initData picks a label and a summary by matching
 * the task's type string, and only the scored types also fill correctsTextView. Because rows are
 * recycled, each bind has to overwrite whatever the previous item left in the shared views.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.StudyReportBean;

import java.util.List;

public class TaskFeedbackListAdapter extends BbaseAdapter<StudyReportBean.TaskBean> {
    public TaskFeedbackListAdapter(Context context, List<StudyReportBean.TaskBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the layout params declared
            // on the row's root apply, while the list still attaches the row itself.
            convertView = inflater.inflate(R.layout.view_task_feedback_list, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is kept on the view so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView contentTextView;
        RelativeLayout dryRelativeLayout;
        TextView correctsTextView;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            contentTextView = (TextView) view.findViewById(R.id.content_TextView);
            dryRelativeLayout = (RelativeLayout) view.findViewById(R.id.dry_RelativeLayout);
            correctsTextView = (TextView) view.findViewById(R.id.corrects_TextView);
        }

        /**
         * Reads every count from the bean up front, then fills the views by type. type must not be
         * null, since the first comparison calls equals on it. A type that matches no branch
         * leaves the name and content views as the recycled row had them.
         */
        public void initData(StudyReportBean.TaskBean taskBean, final int position) {
            String type = taskBean.getType();
            double correctRate = taskBean.getCorrectRate();
            int corrects = taskBean.getCorrects();
            int errors = taskBean.getErrors();
            int unLearnWord = taskBean.getUnlearnWord();
            int learnWord = taskBean.getLearnWord();
            String title = taskBean.getTitle();
            String description = taskBean.getDescription();

            // Cleared first so only CHOOSE, GESTALT, COMPREHENSION and LISTEN rows show a rate;
            // without this a row reused from a scored item would keep its old percentage.
            correctsTextView.setText("");
            if (type.equals("WORD")) {
                nameTextView.setText("词烙");
                contentTextView.setText("已学习：" + learnWord + "个单词；未学习：" + unLearnWord + "个单词");
            } else if (TextUtils.equals(type, "EXAM")) {//模考
                // EXAM rows show a fixed one-or-zero count that comes only from the completion
                // flag, not from the corrects or errors fields.
                boolean completeStatus = taskBean.isCompleteStatus();
                nameTextView.setText("模考");
                if (completeStatus) {
                    contentTextView.setText("已完成：1次；未完成：0次模考");
                } else {
                    contentTextView.setText("已完成：0次；未完成：1次模考");
                }
            } else if (type.equals("CHOOSE")) {
                nameTextView.setText("单选题");
                // The fraction is scaled to a percent and truncated by the int cast, not rounded:
                // 0.857 becomes 85.7 and shows as 85%.
                double v = correctRate * 100;
                int correctRate1 = (int) v;
                correctsTextView.setText("正确率：" + correctRate1 + "%；");
                contentTextView.setText("正确：" + corrects + "道题；错误：" + errors + "道题");
                // The threshold is checked on the unscaled fraction: 0.59 turns the figure red,
                // while 0.6 and above turn it green.
                if (correctRate < 0.6) {
                    correctsTextView.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    correctsTextView.setTextColor(Color.parseColor("#03AF10"));
                }
            } else if (type.equals("GESTALT")) {
                nameTextView.setText("完形填空");
                double v = correctRate * 100;
                int correctRate1 = (int) v;
                correctsTextView.setText("正确率：" + correctRate1 + "%；");
                contentTextView.setText("正确：" + corrects + "道题；错误：" + errors + "道题");
                if (correctRate < 0.6) {
                    correctsTextView.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    correctsTextView.setTextColor(Color.parseColor("#03AF10"));
                }
            } else if (type.equals("COMPREHENSION")) {
                nameTextView.setText("阅读理解");
                double v = correctRate * 100;
                int correctRate1 = (int) v;
                correctsTextView.setText("正确率：" + correctRate1 + "%；");
                contentTextView.setText("正确：" + corrects + "道题；错误：" + errors + "道题");
                if (correctRate < 0.6) {
                    correctsTextView.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    correctsTextView.setTextColor(Color.parseColor("#03AF10"));
                }
            } else if (type.equals("READING")) {
                nameTextView.setText("读文章");
                // READING rows reuse the corrects and errors counts as the completed and
                // uncompleted totals.
                contentTextView.setText("已完成：" + corrects + "道题；未完成：" + errors + "道题");
            } else if (type.equals("ENGLISH")) {
                nameTextView.setText("英译汉");
                contentTextView.setText(description);
            } else if (type.equals("CHINESE")) {
                nameTextView.setText("汉译英");
                contentTextView.setText(description);
            } else if (type.equals("WRITING")) {
                nameTextView.setText("作文");
                contentTextView.setText(title);
            } else if (type.equals("LISTEN")) {
                nameTextView.setText("听力题");
                double v = correctRate * 100;
                int correctRate1 = (int) v;
                correctsTextView.setText("正确率：" + correctRate1 + "%；");
                contentTextView.setText("正确：" + corrects + "道题；错误：" + errors + "道题");
                if (correctRate < 0.6) {
                    correctsTextView.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    correctsTextView.setTextColor(Color.parseColor("#03AF10"));
                }
            } else if (type.equals("ADJUNCT")) {
                nameTextView.setText("附件题");
                contentTextView.setText(title);
            } else if (type.equals("DUBS")) {
                nameTextView.setText("爱配音");
                contentTextView.setText(description);
            }
        }
    }
}
