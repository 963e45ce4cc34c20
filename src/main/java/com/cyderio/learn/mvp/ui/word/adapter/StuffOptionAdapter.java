/*
 * Shows the pieces of a fill-blank question, one StuffOptionBean per row in
 * item_word_stuff_option. Checked pieces are drawn greyed and unchecked ones dark on white. Taps
 * on the option text go to the item-child click listener, and the caller answers with switchStatus
 * for that position, which flips the flag and rebinds just that row.
 */
package com.cyderio.learn.mvp.ui.word.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyderio.learn.mvp.model.bean.StuffOptionBean;
import com.dalreno.bfenglish.R;

/**
 * Pieces of a fill-blank question, one per row. A checked piece sits in a blank of the text and
 * is shown greyed; tapping it again takes it out.
 */
public class StuffOptionAdapter extends BaseQuickAdapter<StuffOptionBean, BaseViewHolder> {

    public static StuffOptionAdapter create() {
        return new StuffOptionAdapter(R.layout.item_word_stuff_option);
    }

    private StuffOptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StuffOptionBean item) {
        TextView option = helper.getView(R.id.tv_option);
        option.setText(item.getAnswer());
        // The background follows the same flag as the text color, so checked and unchecked rows
        // never mix the two styles.
        option.setTextColor(item.isChecked() ? Color.parseColor("#BBBBBB") : Color.parseColor("#333333"));
        option.setBackgroundColor(item.isChecked() ? Color.parseColor("#E7E7E7") : Color.WHITE);
        helper.addOnClickListener(R.id.tv_option);
    }

    /**
     * Toggles the checked state of the piece at position and redraws its row.
     */
    public void switchStatus(int position) {
        StuffOptionBean item = getItem(position);
        if (item != null) {
            item.toggle();
            // Rebinding one row is enough because nothing else in the list depends on this piece's
            // flag; an unknown position is ignored.
            notifyItemChanged(position);
        }
    }
}
