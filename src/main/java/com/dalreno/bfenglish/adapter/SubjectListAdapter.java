/*
 * Shows a list of questions, each with its own nested list of answer options in an
 * ItemListAdapter. For each row, getView reuses or creates a ViewHolder, and initData fills it in.
 * completeStatus and from together decide two things: whether the answer and analysis section is
 * shown, and whether tapping an option stores a selection on the question bean or is refused.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.utils.EnglishUtils;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.SpecialListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目列表
 */
public class SubjectListAdapter extends BbaseAdapter<ChoiceBean.OptionsBean> {

    /**
     * This is passed to each nested adapter when a row is bound. The tap handler reads this field
     * at the moment of the tap.
     */
    private boolean completeStatus;//题目完成状态
    /**
     * from is compared with fixed source names only when completeStatus is true, so a null value
     * is only tolerated while completeStatus is false.
     */
    private String from;//来源
    private OnSubjectListener onSubjectListener;
    public SubjectListAdapter(Context context, List<ChoiceBean.OptionsBean> list, boolean completeStatus, String from) {
        super(context, list);
        this.completeStatus=completeStatus;
        this.from = from;//判断来源
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated and tagged once. After that, the holder is taken back from the tag,
        // so findViewById runs only once per row view.
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.view_subject_list,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.initData(datas.get(position),position);
        return convertView;
    }
    /**
     * This does not refresh the list. Rows already on screen change only when they are bound
     * again, but tap handlers already set see the new value at once.
     */
    public void setCompleteStatus(boolean completeStatus){
        this.completeStatus=completeStatus;
    }
    class ViewHolder{
        TextView questionTextView;//问题
        TextView answerTextView;//答案
        TextView meanTextView;//试译
        TextView analysisTextView;//解析
        SpecialListView itemListView;//list
        View line;
        View analysisView;//答案、试译、解析视图
        public ViewHolder(View itemView) {
            questionTextView= (TextView) itemView.findViewById(R.id.question_TextView);
            answerTextView= (TextView) itemView.findViewById(R.id.answer_TextView);
            meanTextView= (TextView) itemView.findViewById(R.id.mean_TextView);
            analysisTextView= (TextView) itemView.findViewById(R.id.analysis_TextView);
            itemListView= (SpecialListView) itemView.findViewById(R.id.item_ListView);
            line=itemView.findViewById(R.id.line);
            analysisView=itemView.findViewById(R.id.analysis_View);
        }

        public void initData(ChoiceBean.OptionsBean bean,int position){
            final String question=bean.getQ();
            final String mean=bean.getTranslate();
            final String analysis=bean.getAnalysis();
            questionTextView.setText(EnglishUtils.getEnglish(question,14,context,35));
            final List<ChoiceBean.OptionsBean.AsBean> answers=bean.getAs();
            // If a question has no options, only its question text is set. The divider, the
            // options list and the analysis section are not touched.
            if(answers==null||answers.size()==0){
                return;
            }
            //判断是否当前位置为最后一个
            int count=datas.size();
            // The divider is hidden only under the last row. For example, with 5 questions it is
            // hidden at position 4.
            if(position+1==count){
                line.setVisibility(View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
            }
            // A new nested adapter is created on every bind, starting empty and then filled. This
            // way, options from the question previously shown in this row view do not carry over.
            final ItemListAdapter itemListAdapter=new ItemListAdapter(context,new ArrayList<ChoiceBean.OptionsBean.AsBean>(),from,completeStatus);
            itemListView.setAdapter(itemListAdapter);
            itemListAdapter.addAll(answers);
            itemListAdapter.notifyDataSetChanged();

            //判断来源
            if(completeStatus&&(from.equals("ReportTask")||from.equals("ReportPractice")||
                    from.equals("Topic")||from.equals("ExamReport"))){
                analysisView.setVisibility(View.VISIBLE);
                answerTextView.setVisibility(View.VISIBLE);
                meanTextView.setVisibility(View.VISIBLE);
                analysisTextView.setVisibility(View.VISIBLE);
                //显示答案
                for (int i = 0; i <answers.size() ; i++) {
                    if(answers.get(i).isChecked()){
                        answerTextView.setText("正确答案："+answers.get(i).getId());
                    }
                }
                meanTextView.setText("解析："+mean);
                analysisTextView.setText(analysis);
            }
            //点击事件
            itemListAdapter.setItemClickListener(new ItemListAdapter.OnItemListener() {
                @Override
                public void onItem(String item) {
                    // A submitted question never changes its stored selection. The toast appears
                    // only for sources other than the two report ones.
                    if(completeStatus){
                        if(!from.equals("ReportTask")&&!from.equals("ReportPractice")){
                            ToastUtils.showToastShort("提交过的题目不能修改");
                        }
                    }else{
                        // The options are handed to the adapter again on each tap, replacing the
                        // rows it holds, so it redraws them; the chosen item is then stored on the
                        // question bean.
                        itemListAdapter.addAll(answers);
                        itemListAdapter.notifyDataSetChanged();
                        bean.setAuditionAs(item);
                    }
                }
            });
        }
    }

    public interface OnSubjectListener{
        void onSubject();
    }

    public void setSubjectClickListener(OnSubjectListener onSubjectListener){
        this.onSubjectListener=onSubjectListener;
    }
}
