/*
 * Renders each practice item of a study report as a list row with a type label and a content
 * preview. getView reuses row views through a ViewHolder kept in the view's tag, and
 * ViewHolder.initData maps the item's type string to a fixed Chinese label and picks which bean
 * field fills the content text.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.StudyReportBean;

import java.util.List;

public class ClassPracticeListAdapter extends BbaseAdapter<StudyReportBean.PracticesBean> {
    public ClassPracticeListAdapter(Context context, List<StudyReportBean.PracticesBean> datas) {
        super(context, datas);
    }

    /**
     * Inflates view_task_feedback_list against the parent, without attaching it, only when no
     * recycled view is offered. Otherwise it takes the holder cached in the tag, so findViewById
     * runs once per row view rather than on every bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_task_feedback_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position), position);
        return convertView;
    }

    /**
     * Holds the row's child views after a single lookup, so binding a reused row does not search
     * the view tree again.
     */
    class ViewHolder {
        TextView nameTextView;
        TextView contentTextView;
        RelativeLayout dryRelativeLayout;

        public ViewHolder(View convertView) {
            nameTextView = (TextView) convertView.findViewById(R.id.name_TextView);
            contentTextView = (TextView) convertView.findViewById(R.id.content_TextView);
            dryRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.dry_RelativeLayout);
        }

        /**
         * Chooses the content by type. CHOOSE rows show the q text of the first option, the two
         * translation types (ENGLISH, CHINESE) show the description, and every other listed type
         * shows the title. A type outside the nine listed sets neither text.
         */
        public void initData(StudyReportBean.PracticesBean practicesBean, int position) {
            String type = practicesBean.getType();
            List<StudyReportBean.PracticesBean.OptionsBean> options = practicesBean.getOptions();
            String description = practicesBean.getDescription();
            String title = practicesBean.getTitle();
            // The comparisons call equals on type, so the bean must carry a non-null type.
            if (type.equals("CHOOSE")) {
                nameTextView.setText("单选题");
                // For CHOOSE with a null or empty options list, only the label is set and
                // contentTextView is left as it was.
                if (options != null && options.size() != 0) {
                    String q = options.get(0).getQ();
                    contentTextView.setText(q);
                }
            } else if (type.equals("GESTALT")) {
                nameTextView.setText("完形填空");
                contentTextView.setText(title);
            } else if (type.equals("COMPREHENSION")) {
                nameTextView.setText("阅读理解");
                contentTextView.setText(title);
            } else if (type.equals("READING")) {
                nameTextView.setText("读文章");
                contentTextView.setText(title);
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
                contentTextView.setText(title);
            }  else if (type.equals("ADJUNCT")) {
                nameTextView.setText("附件题");
                contentTextView.setText(title);
            }
        }
    }
}
