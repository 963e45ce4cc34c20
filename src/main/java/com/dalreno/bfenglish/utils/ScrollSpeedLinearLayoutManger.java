/*
 * Slows down and re-aligns programmatic smooth scrolling for a RecyclerView, through a
 * LinearSmoothScroller built on each smoothScrollToPosition call; dragging and flinging by hand
 * are unchanged.
 */
package com.dalreno.bfenglish.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical LinearLayoutManager whose smoothScrollToPosition glides slowly and stops with the
 * target row at the top of the list.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds per inch of scrolling (the platform default is 25).
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        // The one-argument LinearLayoutManager constructor lays out vertically and not reversed.
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START places the target row's top edge at the list's top, whether the
                // list scrolls up or down.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel, e.g. 100 / 480 dpi ≈ 0.21 ms, so 1000 px
                // take about 208 ms, four times as long as the default of 25.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
