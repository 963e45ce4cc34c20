/*
 * Lists topics with a label for their question type, their description and a send control, and
 * reports taps to one registered OnTopicListener. getView reuses each recycled row's ViewHolder
 * through the view tag and calls initData with the item at that position. initData sets the texts
 * and installs new click handlers bound to that item. setTopicClickListener must be called before
 * any row is tapped, since both handlers call the listener without a null check.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.TopicBean;

import java.util.List;

public class TopicListAdapter extends BbaseAdapter<TopicBean> {
    private OnTopicListener onTopicListener;

    public interface OnTopicListener {
        /**
         * isSend and isDetail tell the two taps apart: a tap on the row body passes false and
         * true, and a tap on the send control passes true and false, each with the row's bean.
         */
        void onTopic(boolean isSend, boolean isDetail, TopicBean topicBean);
    }

    public TopicListAdapter(Context context, List<TopicBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_topic_list, null);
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
        TextView contentTextView;
        RelativeLayout dryRelativeLayout;
        TextView sendButton;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            contentTextView = (TextView) view.findViewById(R.id.content_TextView);
            dryRelativeLayout = (RelativeLayout) view.findViewById(R.id.dry_RelativeLayout);
            sendButton = (TextView) view.findViewById(R.id.send_Button);
        }

        public void initData(final TopicBean choiceBean, final int position) {
            String type = choiceBean.getType();
            String description = choiceBean.getDescription();

            // type must not be null, because each comparison calls equals on it. A type that
            // matches no branch keeps the previous label on a recycled row.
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
                contentTextView.setText(description);
            } else if (type.equals("LISTEN")) {
                nameTextView.setText("听力题");
            } else if (type.equals("ADJUNCT")) {
                nameTextView.setText("附件题");
            }

            // Runs for every type, so the content text always follows the current item.
            contentTextView.setText(description);
            // The handlers are replaced on every bind so the captured bean matches the row's
            // current item rather than the one the recycled view first showed.
            dryRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopicListener.onTopic(false, true, choiceBean);
                }
            });

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopicListener.onTopic(true, false, choiceBean);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener, so only one receives callbacks.
     */
    public void setTopicClickListener(OnTopicListener onTopicListener) {
        this.onTopicListener = onTopicListener;
    }
}
