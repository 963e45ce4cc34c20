/*
 * A ViewPager that anchors the month pages at CURRENT_DAY_INDEX and can be forced to a fixed
 * height. It holds no dates itself, so moving n months is simply moving n pages.
 */
package com.dalreno.bfenglish.widget.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager of month calendars (see CalendarViewAdapter). Page CURRENT_DAY_INDEX shows the
 * current month; each page before or after it is one month earlier or later.
 */
public class MonthPager extends ViewPager {

    public static final int CURRENT_DAY_INDEX = 1000;

    /**
     * Zero, the default, or a negative value keeps the height the layout gives.
     */
    private int viewHeight;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the pager's height in pixels, whatever its layout height says.
     */
    public void setViewheight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    /**
     * Moves offset months forward (positive) or back (negative).
     */
    public void selectOtherMonth(int offset) {
        // Because one page is one month, an offset of -1 from a tap on a day of the previous month
        // shows that month.
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
