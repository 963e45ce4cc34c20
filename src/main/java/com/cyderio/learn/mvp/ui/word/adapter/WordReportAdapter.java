/*
 * Binds word-report rows through data binding. The adapter's own ViewHolder type keeps the binding
 * created for the row view. convert sets the row's item variable and runs the pending bindings at
 * once, so a recycled row shows the new bean before it is drawn instead of the values it held
 * before.
 */
package com.cyderio.learn.mvp.ui.word.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyderio.learn.mvp.model.bean.WordReportBean;
import com.dalreno.bfenglish.BR;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.databinding.ItemWordReportBinding;

/**
 * Word-task reports: each row is an item_word_report binding (task name, words learned) fed with
 * its WordReportBean; a row tap opens the task.
 */
public class WordReportAdapter extends BaseQuickAdapter<WordReportBean, WordReportAdapter.ViewHolder> {

    public static WordReportAdapter create() {
        return new WordReportAdapter(R.layout.item_word_report);
    }

    private WordReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, WordReportBean item) {
        // BR.item must match the variable name declared in the item_word_report layout, or the
        // bean is not applied.
        helper.mBinding.setVariable(BR.item, item);
        helper.mBinding.executePendingBindings();
    }

    /**
     * Keeps the row's binding.
     */
    public static class ViewHolder extends BaseViewHolder {
        /**
         * The holder is public and static with a View constructor, which BaseQuickAdapter needs to
         * create it for the generic holder type.
         */
        final ItemWordReportBinding mBinding;

        public ViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind returns null for a view whose layout is not a data-binding
            // layout, which would leave mBinding null.
            mBinding = DataBindingUtil.bind(view);
        }
    }
}
