/*
 * Binds bookable lessons to rows with an avatar, a title, a teacher and an enrolment count. The
 * row's button sends the lesson's id to OnOrderingListener.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.OrderingBean;
import com.dalreno.bfenglish.utils.LoadImageUtils;

import java.util.List;

public class OrderingListAdapter extends BbaseAdapter<OrderingBean> {
    /**
     * Invoked without a null check, so it must be set before a button can be tapped.
     */
    private OnOrderingListener onOrderingListener;

    public OrderingListAdapter(Context context, List<OrderingBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_ordering_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView portraitImageView;
        Button orderingButton;
        TextView titleTextView, teacherTextView, numTextView;

        public ViewHolder(View view) {
            portraitImageView = view.findViewById(R.id.portrait_ImageView);
            orderingButton = view.findViewById(R.id.ordering_Button);
            titleTextView = view.findViewById(R.id.title_TextView);
            teacherTextView = view.findViewById(R.id.teacher_TextView);
            numTextView = view.findViewById(R.id.num_TextView);
        }

        public void initData(OrderingBean bean, final int position) {
            String avatar = bean.getAvatar();
            String title = bean.getName();
            String teacher = bean.getTeacher();
            int count = bean.getCount();
            int total = bean.getTotal();
            // Kept final so the click lambda can capture it.
            final int id = bean.getId();
            bean.getLessonId();

            // The banner image is passed to LoadImageUtils as the fallback for this row.
            LoadImageUtils.loadImage(context, avatar, portraitImageView, R.mipmap.banner);
            titleTextView.setText(title);
            teacherTextView.setText("老师：" + teacher);
            // A count of 12 and a total of 30 give "上课人数：12/30".
            numTextView.setText("上课人数：" + count + "/" + total);
            // The lambda is replaced on every bind, so a recycled button reports the current row's
            // id.
            orderingButton.setOnClickListener(v -> {
                // bean.getId() is sent as a decimal string, so 57 becomes "57".
                onOrderingListener.onOrdering(id + "");
            });
        }
    }

    /**
     * Replaces any earlier listener. One listener serves every row.
     */
    public void setOrderingClickListener(OnOrderingListener listener) {
        this.onOrderingListener = listener;
    }

    public interface OnOrderingListener {
        void onOrdering(String lessonId);
    }
}
