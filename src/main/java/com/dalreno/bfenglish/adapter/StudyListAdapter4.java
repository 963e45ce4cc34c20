/*
 * Renders each StudyListBean as one row of the study list, choosing a name, a progress line and a
 * status icon from the bean's task type. The library calls convert for each row, and convert hands
 * the bean to the row's ViewHolder. ViewHolder.initData holds all of the per-type logic: types 0
 * to 4 each read different bean fields. The three icons (start, continue, complete) are shared by
 * all types, but each type decides between them by its own rule.
 */
package com.dalreno.bfenglish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.StudyListBean;

import java.text.MessageFormat;

/**
 * title:学习列表/模考/测试
 */
public class StudyListAdapter4 extends BaseQuickAdapter<StudyListBean,StudyListAdapter4.ViewHolder> {


    /**
     * The constructor is private, so this factory is the only way to build the adapter. It fixes
     * the layout to view_study_list4, whose three view ids the ViewHolder looks up.
     */
    public static StudyListAdapter4 create(){
        return new StudyListAdapter4(R.layout.view_study_list4);
    }
    private StudyListAdapter4(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Binding is delegated to the holder so that the type switch stays in one place.
     */
    @Override
    protected void convert(ViewHolder helper, StudyListBean bean) {
        helper.initData(bean);
    }
    public class ViewHolder extends BaseViewHolder{
        TextView nameTextView;
        TextView numTextView;
        ImageView stateImageView;

        /**
         * The three views are looked up once per holder and reused each time the row is bound
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView= (TextView) itemView.findViewById(R.id.name_TextView);
            numTextView= (TextView) itemView.findViewById(R.id.num_TextView);
            stateImageView= (ImageView) itemView.findViewById(R.id.state_ImageView);
        }

        /**
         * Each of types 0 to 4 sets the row's text and icon. For any other type value, nothing on
         * the row is changed.
         */
        public void initData(StudyListBean bean){
            int type=bean.getTaskType();
            // Word tasks: the bean's complete flag takes priority over the counts. If it is not
            // complete, learn==0 gives the start icon and any other value gives continue. For
            // example, learn=3 and not complete gives continue.
            if(type==0){
                int learn=bean.getLearnWord();
                int unlearn=bean.getUnlearnWord();
                int all=bean.getTodayWord();
                String name=bean.getName();
                nameTextView.setText(name);
                numTextView.setText(MessageFormat.format("已学习：{0}个单词；未学习：{1}个单词",learn,unlearn));
                if(bean.isComplete()){
                    stateImageView.setImageResource(R.mipmap.icon_4_complete);
                }else{
                    if(learn==0) {
                        stateImageView.setImageResource(R.mipmap.icon_3_start);
                    }else {
                        stateImageView.setImageResource(R.mipmap.icon_3_continue);
                    }
                }
            }else if(type==1){
                int what=bean.getNumber();
                int completed=bean.getCompleted();
                int unCompleted=bean.getUnCompleted();
                // The total is worked out from the two counts. For example, completed=3 and
                // unCompleted=2 give count=5, and 3<5 shows continue. completed=5 and
                // unCompleted=0 give count=5, so the complete icon is shown.
                int count=completed+unCompleted;
                if(completed==0){
                    stateImageView.setImageResource(R.mipmap.icon_3_start);
                }else {
                    if(completed<count){
                        stateImageView.setImageResource(R.mipmap.icon_3_continue);
                    }else{
                        stateImageView.setImageResource(R.mipmap.icon_4_complete);
                    }
                }
                numTextView.setText(MessageFormat.format("已完成：{0}道题；未完成：{1}道题",completed,unCompleted));
                // The number picks a fixed question-kind label. For numbers outside 0 to 8, the
                // name text is not set here.
                switch (what){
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
                    default:
                        break;
                }
            }else if(type==2){
                // This uses the same three-state icon rule as type 1, with a fixed name in place
                // of a number lookup.
                int completed=bean.getCompleted();
                int unCompleted=bean.getUnCompleted();
                int count=completed+unCompleted;
                if(completed==0){
                    stateImageView.setImageResource(R.mipmap.icon_3_start);
                }else {
                    if(completed<count){
                        stateImageView.setImageResource(R.mipmap.icon_3_continue);
                    }else{
                        stateImageView.setImageResource(R.mipmap.icon_4_complete);
                    }
                }
                nameTextView.setText("爱配音");
                numTextView.setText(MessageFormat.format("已完成：{0}道题；未完成：{1}道题",completed,unCompleted));
            }else if(type==3){
                int completed=bean.getCompleted();
                int unCompleted=bean.getUnCompleted();
                // Only two states here: a single finished attempt already shows the complete icon.
                // unCompleted appears only in the text.
                if(completed==0){
                    stateImageView.setImageResource(R.mipmap.icon_3_start);
                }else {
                    stateImageView.setImageResource(R.mipmap.icon_4_complete);
                }
                nameTextView.setText("模考");
                numTextView.setText(MessageFormat.format("已完成：{0}次；未完成：{1}次模考",completed,unCompleted));
            }else if(type==4){
                // No bean fields are read for this type. The row always shows the same text and
                // the start icon.
                nameTextView.setText("英语能力测试");
                numTextView.setText("快来测一测你的英语能力水平吧！");
                stateImageView.setImageResource(R.mipmap.icon_3_start);
            }
        }
    }
}
