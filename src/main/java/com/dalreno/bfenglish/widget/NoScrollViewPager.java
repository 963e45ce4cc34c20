/*
 * Wraps a ViewPager with one switch, noScroll, which both touch callbacks read on every event;
 * while it is true the pager neither claims nor handles touches, so swipes do nothing and only
 * setCurrentItem changes the page.
 */
package com.dalreno.bfenglish.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off with setNoScroll(true); pages then change only
 * through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so the pager swipes like a plain ViewPager until setNoScroll(true) is
     * called.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param noScroll true to ignore swipes, false to let the user swipe between pages
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, touches go straight to the page's own views.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Needed as well as the intercept check: a touch that no child takes still reaches this
        // handler, and returning false keeps it from dragging the page.
        return !noScroll && super.onTouchEvent(ev);
    }
}
