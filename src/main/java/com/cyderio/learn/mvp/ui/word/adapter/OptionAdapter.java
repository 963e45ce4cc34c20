/*
 * Lists answer options as plain text rows built from the item_word_option layout. Only the
 * option's text view is registered as a child click target, so callers react to a choice through
 * the item-child click listener, which receives the row position.
 */
package com.cyderio.learn.mvp.ui.word.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalreno.bfenglish.R;

/**
 * Choice list of a listening or meaning question: one text per row; a tap on the option goes to
 * the item-child click listener.
 */
public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public static OptionAdapter create() {
        return new OptionAdapter(R.layout.item_word_option);
    }

    private OptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_option, item)
                .addOnClickListener(R.id.tv_option);
    }
}
