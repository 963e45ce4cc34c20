/*
 * Shows recorded-lesson cards with a cover, a name, a lesson count and a viewer count. Tapping a
 * card starts RecordingActivity with that lesson's shop id and name as extras.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.RecordBean;
import com.dalreno.bfenglish.ui.RecordingActivity;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import java.text.MessageFormat;
import java.util.List;

public class RecordListAdapter extends BbaseAdapter<RecordBean.MemberVideoLessonsBean> {
    public RecordListAdapter(Context context, List<RecordBean.MemberVideoLessonsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_record_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView recordImageView;
        CardView recordingCardView;
        TextView nameTextView, numTextView, peopleTextView;

        public ViewHolder(View view) {
            // The card view is the click target, not the whole row.
            recordingCardView = view.findViewById(R.id.recording_CardView);
            recordImageView = view.findViewById(R.id.record_ImageView);
            nameTextView = view.findViewById(R.id.name_TextView);
            numTextView = view.findViewById(R.id.num_TextView);
            peopleTextView = view.findViewById(R.id.people_TextView);
        }

        public void initData(RecordBean.MemberVideoLessonsBean bean, int position) {
            String name = bean.getName();
            String image = bean.getImage();
            int videoCount = bean.getVideoCount();
            int viewCount = bean.getViewCount();
            // Kept in a local so the click lambda can capture it.
            long shopLessonId = bean.getShopLessonId();
            // The banner image is passed to LoadImageUtils as the fallback for this row.
            LoadImageUtils.loadImage(context, image, recordImageView, R.mipmap.banner);
            nameTextView.setText(name);
            numTextView.setText(MessageFormat.format("课程数量： {0}集", videoCount));
            peopleTextView.setText(MessageFormat.format("观看人数: {0}", viewCount));
            // No new-task flag is added, so this relies on `context` being an Activity context.
            recordingCardView.setOnClickListener(v -> {
                Intent mIntent = new Intent(context, RecordingActivity.class);
                // The long id is sent as a string extra, so 1024 becomes "1024". The receiver must
                // read it with getStringExtra.
                mIntent.putExtra("shopLessonId", shopLessonId + "");
                mIntent.putExtra("name", name);
                context.startActivity(mIntent);
            });
        }
    }
}
