// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.business.session.viewholder): a text bubble.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A bubble showing getDisplayText() (a text message's content unless a subclass says otherwise)
 * in one TextView built in code: white on a sent message, dark on a received one.
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected View onCreateContentView(ViewGroup parent) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }

    @Override
    protected int getContentResId() {
        // This stub names no layout resource, unlike the UIKit's text holder, which inflates one;
        // the view is built in onCreateContentView instead.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) view;
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setTextColor(isReceivedMessage() ? Color.parseColor("#333333") : Color.WHITE);
        bodyTextView.setText(getDisplayText());
    }

    /** The text to show for the message. */
    protected String getDisplayText() {
        return message.getContent();
    }
}
