/*
 * RecyclerView adapter for single-choice option cards. Each card shows the id and text joined by a
 * dot, and uses a highlight drawable when the option's selected flag is set. The adapter reads the
 * list it was given directly, so changes made to the beans, or to the list through getMyResults,
 * show after a notify call.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.ChoiceBean;

import java.util.List;

/**
 * 单选题的选项卡片：每个选项一张卡片，显示“编号.内容”，已选中的卡片高亮。
 */
public class ChoiceAdapterClass extends RecyclerView.Adapter<ChoiceAdapterClass.Holder> {
    private Context context;
    private List<ChoiceBean.OptionsBean.AsBean> results;

    public ChoiceAdapterClass(Context context, List<ChoiceBean.OptionsBean.AsBean> results) {
        this.context = context;
        this.results = results;
    }

    /**
     * The adapter's own list: callers clear and refill it, then call notifyDataSetChanged.
     */
    public List<ChoiceBean.OptionsBean.AsBean> getMyResults() {
        return results;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_choice_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChoiceBean.OptionsBean.AsBean bean = results.get(position);
        // Id "A" and text "cat" give "A.cat". A null text would show as "null".
        holder.answerTextView.setText(bean.getId() + "." + bean.getText());
        if (bean.isSelected()) {
            // Both branches set the background, so a recycled card never keeps an earlier
            // highlight; the unselected branch uses a fixed colour instead of a drawable.
            holder.itemView.setBackgroundResource(R.drawable.choice_text_selected);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView answerTextView;

        public Holder(View view) {
            super(view);
            answerTextView = view.findViewById(R.id.answer_TextView);
        }
    }
}
