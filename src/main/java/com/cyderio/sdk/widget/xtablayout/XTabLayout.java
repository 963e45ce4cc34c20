/*
 * Subclasses the design library's TabLayout without adding behaviour. All three constructors pass
 * straight through, so tabs, selection callbacks and ViewPager linking behave exactly as in
 * TabLayout, and layouts can still refer to this class by its own name.
 */
package com.cyderio.sdk.widget.xtablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip of the word-plan and study-report screens. Tabs, the selection listener and the
 * ViewPager link are those of the design library's TabLayout (XTabLayout.Tab and
 * XTabLayout.OnTabSelectedListener are TabLayout's), and layouts style it with the app:tab*
 * attributes.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(@NonNull Context context) {
        super(context);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
