/*
 * Binds practice entries to list rows that show a question-kind label and a completed and
 * uncompleted count. getView reuses a recycled row's ViewHolder from the view tag and passes the
 * item at that position from the inherited datas list to ViewHolder.initData. initData chooses the
 * label from the bean's numeric kind.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.PracticeBean;

import java.util.List;

public class TaskListAdapter extends BbaseAdapter<PracticeBean> {
    public TaskListAdapter(Context context, List<PracticeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so layout params set on the row's root element in XML are
            // not applied.
            convertView = inflater.inflate(R.layout.view_study_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView numTextView;
        ImageView stateImageView;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            numTextView = (TextView) view.findViewById(R.id.num_TextView);
            stateImageView = (ImageView) view.findViewById(R.id.state_ImageView);
        }

        public void initData(PracticeBean studyBean, final int position) {
            // The state icon is hidden on every bind, so it stays hidden in this list whatever row
            // the view came from.
            stateImageView.setVisibility(View.GONE);

            int number = studyBean.getNumber();
            int unCompleted = studyBean.getUnCompleted();
            int completed = studyBean.getCompleted();
            numTextView.setText("已完成：" + completed + "道题；未完成：" + unCompleted + "道题");

            // Kinds 0 to 8 each map to a fixed label. Any other number leaves the name view as it
            // was, which on a recycled row is the previous item's label.
            switch (number) {
                case 0:
                    nameTextView.setText("单选题");
                    break;

                case 1:
                    nameTextView.setText("完形填空");
                    break;

                case 2:
                    nameTextView.setText("阅读理解");
                    break;

                case 3:
                    nameTextView.setText("读文章");
                    break;

                case 4:
                    nameTextView.setText("英译汉");
                    break;

                case 5:
                    nameTextView.setText("汉译英");
                    break;

                case 6:
                    nameTextView.setText("作文");
                    break;

                case 7:
                    nameTextView.setText("听力题");
                    break;

                case 8:
                    nameTextView.setText("附件题");
                    break;
            }
        }
    }
}
