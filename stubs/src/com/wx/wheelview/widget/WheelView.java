// Stand-in for WheelView (com.wx.wheelview.widget): a ListView; the app only looks it up.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A vertical list used as a picker wheel. The app finds it in its dialog layout and calls nothing
 * on it (the pickers in use are WheelRecyclerView).
 */
public class WheelView extends ListView {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
