/*
 * Shows a question's answer options, each with a state icon. Tapping an unselected option makes it
 * the only selected option in the shared list and passes its id to OnItemListener. `from` names
 * the host page and, together with `completeStatus`, decides whether result icons are shown and
 * whether taps are blocked. The adapter does not refresh itself, so icons change only when rows
 * are bound again.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.utils.EnglishUtils;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.List;

/**
 * 讲题页面：选项
 */
public class ItemListAdapter extends BbaseAdapter<ChoiceBean.OptionsBean.AsBean> {
    /**
     * Compared with fixed page names through equals, so it must not be null.
     */
    private String from;
    /**
     * When true on a report-type page, the icons show results instead of only the selection.
     */
    private boolean completeStatus;
    private OnItemListener onItemListener;

    public ItemListAdapter(Context context, List<ChoiceBean.OptionsBean.AsBean> datas, String from, boolean completeStatus) {
        super(context, datas);
        this.from = from;
        this.completeStatus = completeStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_audition_item_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView stateImageView;
        TextView questionTextView;
        LinearLayout answerLinearLayout;

        public ViewHolder(View view) {
            stateImageView = view.findViewById(R.id.state_ImageView);
            questionTextView = view.findViewById(R.id.question_TextView);
            answerLinearLayout = view.findViewById(R.id.answer_LinearLayout);
        }

        public void initData(ChoiceBean.OptionsBean.AsBean bean, final int position) {
            String text = bean.getText();
            final boolean selected = bean.isSelected();
            final boolean checked = bean.isChecked();
            final String id = bean.getId();

            // The default icon reflects only the selection flag. The block below may override it.
            if (selected) {
                stateImageView.setImageResource(R.mipmap.icon_correct2);
            } else {
                stateImageView.setImageResource(R.mipmap.selected_nomal);
            }
            //做题已完成，且当前为报告类页面
            if (completeStatus && (from.equals("ReportTask") || from.equals("ReportPractice") || from.equals("Topic") || from.equals("ExamReport"))) {
                // In result mode, checked options get the correct icon, and a selected option that
                // is not checked gets the error icon. For example, if A is checked and the user
                // selected B, then A shows correct and B shows error.
                if (checked) {
                    stateImageView.setImageResource(R.mipmap.icon_correct2);
                } else {
                    if (selected) {
                        stateImageView.setImageResource(R.mipmap.icon_error2);
                    } else {
                        stateImageView.setImageResource(R.mipmap.selected_nomal);
                    }
                }
            }
            stateImageView.getWidth();
            // The label is the option id and text joined by a dot, passed through
            // EnglishUtils.getEnglish.
            questionTextView.setText(EnglishUtils.getEnglish(id + "." + text, 14, context, 70));
            answerLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the option that is already selected does nothing.
                    if (!selected) {
                        // Taps are blocked on ReportPractice before completion and always blocked
                        // on Topic. A completed ReportPractice page falls through to selection.
                        if (!completeStatus && from.equals("ReportPractice")) {
                            ToastUtils.showToastShort("这里不能做题");
                        } else if (from.equals("Topic")) {
                            ToastUtils.showToastShort("这里不能做题");
                        } else {
                            //只有当前点击项为选中，其余为未选中
                            for (int i = 0; i < datas.size(); i++) {
                                if (i != position) {
                                    datas.get(i).setSelected(false);
                                } else {
                                    datas.get(i).setSelected(true);
                                }
                            }
                            // Called without a null check, so setItemClickListener must run before
                            // any selectable tap.
                            onItemListener.onItem(id);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. One listener serves every row.
     */
    public void setItemClickListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    public interface OnItemListener {
        void onItem(String ChoiceOption);
    }
}
