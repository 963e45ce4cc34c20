/*
 * Builds and lays out one month page. showDate fills dates and monthOffsets for all 42 cells from
 * the seed month and then calls setSelectedDate, which repaints every cell. Called alone,
 * setSelectedDate only repaints, and it shows nothing before the first showDate. The cells are
 * children created once in the constructor, then measured and placed as an equal grid, and each
 * click goes through onClickDay to the listener.
 */
package com.dalreno.bfenglish.widget.calendar.view;

import android.content.Context;
import android.view.ViewGroup;

import com.dalreno.bfenglish.widget.calendar.ThemeDayView;
import com.dalreno.bfenglish.widget.calendar.interf.OnSelectDateListener;
import com.dalreno.bfenglish.widget.calendar.model.CalendarDate;

/**
 * One month page: a grid of six weeks by seven days (Sunday first) that starts with the week of
 * the 1st, so the first and last rows may hold days of the neighbouring months. Each cell is a
 * copy of the given ThemeDayView. Tapping a day of this month reports it to the listener; tapping
 * a day of a neighbouring month asks the listener to move there.
 */
public class Calendar extends ViewGroup {

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final OnSelectDateListener onSelectDateListener;
    /**
     * dayViews, dates and monthOffsets are parallel arrays, indexed row by row from the top-left
     * cell.
     */
    private final ThemeDayView[] dayViews = new ThemeDayView[COLUMNS * ROWS];
    private final CalendarDate[] dates = new CalendarDate[COLUMNS * ROWS];
    /**
     * Per cell: -1 for a day of the month before, 0 for this month, 1 for the month after.
     */
    private final int[] monthOffsets = new int[COLUMNS * ROWS];
    /**
     * Null until the first showDate; setSelectedDate checks it so it does not repaint before the
     * grid has dates.
     */
    private CalendarDate seedDate;
    private CalendarDate selectedDate;

    public Calendar(Context context, OnSelectDateListener onSelectDateListener, ThemeDayView dayView) {
        super(context);
        this.onSelectDateListener = onSelectDateListener;
        for (int i = 0; i < dayViews.length; i++) {
            final int index = i;
            dayViews[i] = dayView.copy();
            dayViews[i].setOnClickListener(v -> onClickDay(index));
            addView(dayViews[i]);
        }
    }

    /**
     * Shows the month of seedDate and marks selectedDate.
     */
    public void showDate(CalendarDate seedDate, CalendarDate selectedDate) {
        this.seedDate = seedDate;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        // From the 1st, the next step adds SUNDAY (1) minus the 1st's DAY_OF_WEEK: a Wednesday (4)
        // gives -3 days, and a Sunday gives 0, so the first row then starts on the 1st.
        day.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        // Back to the Sunday on or before the 1st.
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        // Months counted from year zero give one number to compare: a January cell after a
        // December seed differs by +1, and signum turns any difference into -1, 0 or 1.
        int seedMonths = seedDate.getYear() * 12 + seedDate.getMonth();
        // Six rows always cover the month: a 31-day month that starts on a Saturday needs 6 + 31 =
        // 37 cells, and the rest go to the next month.
        for (int i = 0; i < dates.length; i++) {
            int year = day.get(java.util.Calendar.YEAR);
            int month = day.get(java.util.Calendar.MONTH) + 1;
            dates[i] = new CalendarDate(year, month, day.get(java.util.Calendar.DAY_OF_MONTH));
            monthOffsets[i] = Integer.signum(year * 12 + month - seedMonths);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        setSelectedDate(selectedDate);
    }

    /**
     * Marks date as the selected day (if it is in this month) and redraws the cells.
     */
    public void setSelectedDate(CalendarDate date) {
        selectedDate = date;
        if (seedDate == null) {
            return;
        }
        // Read on every repaint, so a page repainted after midnight marks the new day.
        CalendarDate today = new CalendarDate();
        for (int i = 0; i < dayViews.length; i++) {
            boolean inMonth = monthOffsets[i] == 0;
            // Selection is drawn only inside this month, so the selected day appearing as a grey
            // cell on a neighbouring page is not marked there.
            dayViews[i].refreshContent(dates[i], inMonth, inMonth && dates[i].equals(selectedDate), dates[i].equals(today));
        }
    }

    /**
     * The date this page was built from; its year and month are the month shown.
     */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    private void onClickDay(int index) {
        if (monthOffsets[index] == 0) {
            onSelectDateListener.onSelectDate(dates[index]);
        } else {
            onSelectDateListener.onSelectOtherMonth(monthOffsets[index]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division leaves the remainder unused: a width of 1080 gives 154-pixel cells and
        // 2 spare pixels on the right.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (ThemeDayView dayView : dayViews) {
            dayView.measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < dayViews.length; i++) {
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * cellHeight;
            dayViews[i].layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
