/*
 * Feeds a seemingly endless ViewPager of months from three reused Calendar views. instantiateItem
 * works out a page's month from its distance to CURRENT_DAY_INDEX and rebinds the Calendar picked
 * by position modulo three. pagerPositions records which page each Calendar shows, so destroyItem
 * never removes a view that has already been reused. A tap goes from a Calendar to pageListener,
 * which stores the selected day, marks it on all three views and passes it to the caller's
 * listener.
 */
package com.dalreno.bfenglish.widget.calendar.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.bfenglish.widget.calendar.ThemeDayView;
import com.dalreno.bfenglish.widget.calendar.interf.OnSelectDateListener;
import com.dalreno.bfenglish.widget.calendar.model.CalendarDate;
import com.dalreno.bfenglish.widget.calendar.view.Calendar;
import com.dalreno.bfenglish.widget.calendar.view.MonthPager;

import java.util.ArrayList;

/**
 * Pages of a MonthPager: page MonthPager.CURRENT_DAY_INDEX is the current month, every other page
 * the month that many pages away. Three Calendar views are reused, page p showing in
 * getPagers().get(p % 3). The selected day (today at first) follows taps and is marked on every
 * page.
 */
public class CalendarViewAdapter extends PagerAdapter {

    /**
     * Three views are enough because the pager keeps by default only the current page and its two
     * neighbours, and any three consecutive positions fall on different indexes.
     */
    private static final int PAGER_COUNT = 3;

    private final ArrayList<Calendar> pagers = new ArrayList<>();
    /**
     * The page each Calendar shows now, or -1.
     */
    private final int[] pagerPositions = new int[PAGER_COUNT];
    private final CalendarDate today = new CalendarDate();
    /**
     * Starts as today and is replaced on every tap, so pages built later mark the same day.
     */
    private CalendarDate selectedDate = today;

    public CalendarViewAdapter(Context context, final OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendayType calendarType, ThemeDayView dayView) {
        OnSelectDateListener pageListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                for (Calendar calendar : pagers) {
                    calendar.setSelectedDate(date);
                }
                onSelectDateListener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < PAGER_COUNT; i++) {
            pagers.add(new Calendar(context, pageListener, dayView));
            pagerPositions[i] = -1;
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    @Override
    public int getCount() {
        // Effectively unbounded: with the current month at page 1000, the user can go back 1000
        // months and forward almost without limit.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = position % PAGER_COUNT;
        Calendar calendar = pagers.get(index);
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        month.set(today.getYear(), today.getMonth() - 1, 1);
        // Counting from the 1st keeps month arithmetic from spilling into the next month; for
        // example, position 998 gives two months before today's month, and the year rolls over
        // when needed.
        month.add(java.util.Calendar.MONTH, position - MonthPager.CURRENT_DAY_INDEX);
        calendar.showDate(new CalendarDate(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1, 1), selectedDate);
        // A view can have only one parent, so the reused Calendar is detached before it is added
        // here.
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        pagerPositions[index] = position;
        return calendar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int index = position % PAGER_COUNT;
        // The view may already show another page (a jump can reuse it before the old page goes).
        if (pagerPositions[index] == position) {
            container.removeView((View) object);
            pagerPositions[index] = -1;
        }
    }
}
