// Stand-in for TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout filled from a TagAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows one child per adapter item; setting an adapter replaces all children.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Added bare here; TagFlowLayout wraps each tag view in a checkable TagView.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
