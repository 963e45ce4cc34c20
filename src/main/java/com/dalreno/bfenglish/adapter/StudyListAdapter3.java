/*
 * Builds one ListView-style row per homework task, showing a title, a progress line and a status
 * icon. getView reuses convertView when the list offers one and stores its ViewHolder in the
 * view's tag, so child lookups happen once per row. initData then chooses the content from the
 * task type: 0 words, 1 exercises, 2 dubbing, 3 mock exams, 4 ability test. Word tasks take their
 * title from the entity and their finished state from its isComplete flag; the other types derive
 * their icon from completed and remaining counts. A type outside 0 to 4 sets nothing, so a
 * recycled row keeps its earlier content.
 */
package com.dalreno.bfenglish.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.StudyListBean;

import java.text.MessageFormat;
import java.util.List;

/**
 * 作业列表
 */
public class StudyListAdapter3 extends BbaseAdapter<StudyListBean> {

    public StudyListAdapter3(Context context, List<StudyListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // convertView is null only when the list has no row to reuse; a reused view already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_study_list, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinds from the inherited datas list every time, because a reused view still shows
        // another row's content.
        holder.initData(datas.get(position),position);
        return convertView;
    }
    /**
     * Holds the row's three child views, found once when the row is inflated.
     */
    class ViewHolder {
        TextView nameTextView;
        TextView numTextView;
        ImageView stateImageView;
        public ViewHolder (View view){
           nameTextView = (TextView)view.findViewById(R.id.name_TextView);
            numTextView = (TextView)view.findViewById(R.id.num_TextView);
            stateImageView = (ImageView)view.findViewById(R.id.state_ImageView);
        }
        @SuppressLint("SetTextI18n")
        public void initData(StudyListBean entity,int position){
            int taskType = entity.getTaskType();
            //单词
            if (taskType == 0){
                // The title is the entity's own name. The icon checks isComplete first and only
                // then looks at learnWord: 0 learned shows start and any other count shows
                // continue, so a positive count alone never shows complete.
                int learnWord = entity.getLearnWord();
                int unlearnWord = entity.getUnlearnWord();
                entity.getTodayWord();
                String name = entity.getName();
                nameTextView.setText(name);
                numTextView.setText(MessageFormat.format("已学习：{0}个单词；未学习：{1}个单词", learnWord,unlearnWord));
                boolean isComplete = entity.isComplete();
                if (isComplete){
                    stateImageView.setImageResource(R.mipmap.icon_4_complete);
                }else {
                    if (learnWord == 0){
                        stateImageView.setImageResource(R.mipmap.icon_3_start);
                    }else {
                        stateImageView.setImageResource(R.mipmap.icon_3_continue);
                    }
                }

            }else if (taskType == 1){//测试
                // completed < completed + unCompleted is true exactly when unCompleted is
                // positive. For example, 3 done and 2 left shows continue, 3 done and 0 left shows
                // complete, and 0 done always shows start.
                int number = entity.getNumber();
                int completed = entity.getCompleted();
                int unCompleted = entity.getUnCompleted();
                if (completed == 0){
                    stateImageView.setImageResource(R.mipmap.icon_3_start);
                }else if (completed < (completed + unCompleted)){
                    stateImageView.setImageResource(R.mipmap.icon_3_continue);
                }else {
                    stateImageView.setImageResource(R.mipmap.icon_4_complete);
                }
                numTextView.setText(MessageFormat.format("已完成：{0}道题；未完成：{1}道题",completed,unCompleted));
                // Exercise numbers 0 to 8 each map to a title; any other number leaves the title
                // text unchanged.
                switch (number){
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

            }else if (taskType == 2){//配音
                // Uses the same three-icon rule as exercises, so 0 completed shows start however
                // many remain.
                int completed = entity.getCompleted();
                int unCompleted = entity.getUnCompleted();

                if (completed == 0){
                    stateImageView.setImageResource(R.mipmap.icon_3_start);
                }else if (completed < (completed + unCompleted)){
                    stateImageView.setImageResource(R.mipmap.icon_3_continue);
                }else {
                    stateImageView.setImageResource(R.mipmap.icon_4_complete);
                }
                nameTextView.setText("爱配音");
                numTextView.setText(MessageFormat.format("已完成：{0}道题；未完成：{1}道题",completed,unCompleted));
            }else if (taskType == 3){//模考
                // Mock exams have no continue state: any completed count above zero shows the
                // complete icon, even with exams still left.
                int completed = entity.getCompleted();
                int unCompleted = entity.getUnCompleted();
                if (completed == 0){
                    stateImageView.setImageResource(R.mipmap.icon_3_start);
                }else {
                    stateImageView.setImageResource(R.mipmap.icon_4_complete);
                }
                nameTextView.setText("模考");
                numTextView.setText(MessageFormat.format("已完成：{0}次；未完成：{1}次模考",completed,unCompleted));
            }else if (taskType == 4){  //能力测试
                // Always shows fixed texts and the start icon, whatever the entity holds.
                nameTextView.setText("英语能力测试");
                numTextView.setText("快来测一测你的英语能力水平吧！");
                stateImageView.setImageResource(R.mipmap.icon_3_start);
            }

        }


    }

}
