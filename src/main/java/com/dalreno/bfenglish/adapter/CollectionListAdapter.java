/*
 * Lists collected questions, showing each one's title and description. getView inflates
 * view_collection_list only when no recycled view is offered and caches a ViewHolder in the view's
 * tag. initData then copies the two strings into the row.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.CollectionBean;

import java.util.List;

public class CollectionListAdapter extends BbaseAdapter<CollectionBean.QuestionsBean> {
    public CollectionListAdapter(Context context, List<CollectionBean.QuestionsBean> datas) {
        super(context, datas);
    }

    /**
     * Reuses convertView when given, so the holder lookup through getTag replaces the findViewById
     * calls for recycled rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_collection_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView titleTextView;
        TextView introductionTextView;

        public ViewHolder(View view) {
            titleTextView = (TextView) view.findViewById(R.id.title_TextView);
            introductionTextView = (TextView) view.findViewById(R.id.introduction_TextView);
        }

        /**
         * Both texts are set on every bind, so a reused row shows only the current item's title
         * and description.
         */
        public void initData(CollectionBean.QuestionsBean questionsBean, int position) {
            String title = questionsBean.getTitle();
            String description = questionsBean.getDescription();
            titleTextView.setText(title);
            introductionTextView.setText(description);
        }
    }
}
