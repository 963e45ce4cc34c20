// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.business.session.viewholder): a text bubble.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A bubble showing getDisplayText() in one TextView (built in code).
 */
public abstract class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected View onCreateContentView(ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) view;
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setText(getDisplayText());
    }

    /** The text to show for the message. */
    protected abstract String getDisplayText();
}
