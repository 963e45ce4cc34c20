package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.MasterPlanBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * Shows video lesson cards with a cover image, a name, a lesson count and a viewer count. It has
 * no click handling.
 */
public class MasterClassListAdapter extends BbaseAdapter<MasterPlanBean.MemberVideoLessonsBean> {

    public MasterClassListAdapter(Context context, List<MasterPlanBean.MemberVideoLessonsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_record_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding is needed because a recycled view may still show another lesson's image and
        // text.
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView recordImageView;
        TextView nameTextView, numTextView, peopleTextView;

        public ViewHolder(View view) {
            recordImageView = view.findViewById(R.id.record_ImageView);
            nameTextView = view.findViewById(R.id.name_TextView);
            numTextView = view.findViewById(R.id.num_TextView);
            peopleTextView = view.findViewById(R.id.people_TextView);
        }

        public void initData(MasterPlanBean.MemberVideoLessonsBean bean, int position) {
            String image = bean.getImage();
            // default_bg is passed to LoadImageUtils as the fallback image for this row.
            LoadImageUtils.loadImage(context, image, recordImageView, R.mipmap.default_bg);
            nameTextView.setText(bean.getName());
            // Numeric counts are formatted by MessageFormat, which applies locale number
            // formatting, so 1200 can appear as "1,200".
            numTextView.setText(MessageFormat.format("课程数量： {0}集", bean.getVideoCount()));
            peopleTextView.setText(MessageFormat.format("观看人数: {0}", bean.getViewCount()));
        }
    }
}
