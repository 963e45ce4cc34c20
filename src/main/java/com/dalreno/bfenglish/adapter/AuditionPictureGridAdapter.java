/*
 * Grid adapter for picture options. Each cell loads its option's image from the server base path,
 * shows the option's id, and sets a state icon from the selected and checked flags. Taps are
 * filtered by completeStatus and the from screen name. When a tap is allowed, it marks only that
 * option as selected in the shared data list and reports the option's id to the listener. The
 * click itself does not call notifyDataSetChanged, so the new icon appears on the next redraw.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.List;

/**
 * 听力看图选择：图片选项（AsBean.text 是图片路径），选中一项时只它被选中并回报它的 id。
 */
public class AuditionPictureGridAdapter extends BbaseAdapter<ChoiceBean.OptionsBean.AsBean> {
    /**
     * Once true, taps no longer change the answer, and report screens also show right and wrong
     * icons.
     */
    private boolean completeStatus;
    /**
     * A screen name compared against literals such as "ReportTask" and "Topic". It must be
     * non-null, since equals is called on it.
     */
    private String from;
    private OnPictureListener onPictureListener;

    public AuditionPictureGridAdapter(Context context, List<ChoiceBean.OptionsBean.AsBean> datas, boolean completeStatus, String from) {
        super(context, datas);
        this.completeStatus = completeStatus;
        this.from = from;
    }

    /**
     * Locks (or unlocks) the choice and redraws, e.g. after a successful submit.
     */
    public void setCompleteStatus(boolean completeStatus) {
        this.completeStatus = completeStatus;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_audition_picture_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView pictureImageView;
        ImageView stateImageView;
        TextView nameTextView;

        ViewHolder(View view) {
            pictureImageView = view.findViewById(R.id.picture_ImageView);
            stateImageView = view.findViewById(R.id.state_ImageView);
            nameTextView = view.findViewById(R.id.name_TextView);
        }

        void initData(ChoiceBean.OptionsBean.AsBean bean, final int position) {
            // Captured at bind time. The click handler uses this snapshot, so tapping an option
            // that is already selected does nothing.
            final boolean selected = bean.isSelected();
            nameTextView.setText(bean.getId());
            LoadImageUtils.loadImage(context, Interfaces.BASE_IMG.concat(bean.getText()), pictureImageView, R.mipmap.default_bg);
            // Default icon, chosen by selected or not. The report branch below may override it.
            stateImageView.setImageResource(selected ? R.mipmap.icon_correct2 : R.mipmap.selected_nomal);
            //做题已完成，且当前为报告类页面：标出正确答案和选错的答案
            if (completeStatus && (from.equals("ReportTask") || from.equals("ReportPractice") || from.equals("Topic") || from.equals("ExamReport"))) {
                // isChecked marks the correct option, which always gets the correct icon, while a
                // selected wrong option gets the error icon. For example, with B correct and C
                // picked, B shows correct, C shows error, and the rest stay plain.
                if (bean.isChecked()) {
                    stateImageView.setImageResource(R.mipmap.icon_correct2);
                } else {
                    stateImageView.setImageResource(selected ? R.mipmap.icon_error2 : R.mipmap.selected_nomal);
                }
            }
            pictureImageView.setOnClickListener(v -> {
                if (selected) {
                    return;
                }
                // After completion, the ReportTask and ReportPractice screens ignore taps
                // silently, while every other screen shows a toast.
                if (completeStatus) {
                    if (!from.equals("ReportTask") && !from.equals("ReportPractice")) {
                        ToastUtils.showToastShort("提交过的题目不能修改");
                    }
                } else if (from.equals("ReportPractice") || from.equals("Topic")) {
                    // Before completion, the ReportPractice and Topic screens are view-only and
                    // answer a tap with a toast.
                    ToastUtils.showToastShort("这里不能做题");
                } else {
                    //只有当前点击项为选中，其余为未选中
                    for (int i = 0; i < datas.size(); i++) {
                        // Rewrites every item so that at most one is selected. These beans belong
                        // to the caller's list, so the change is visible outside the adapter.
                        datas.get(i).setSelected(i == position);
                    }
                    onPictureListener.onPicture(datas.get(position).getId());
                }
            });
        }
    }

    public void setPictureClickListener(OnPictureListener listener) {
        this.onPictureListener = listener;
    }

    public interface OnPictureListener {
        /**
         * Receives the id of the chosen picture.
         */
        void onPicture(String asId);
    }
}
