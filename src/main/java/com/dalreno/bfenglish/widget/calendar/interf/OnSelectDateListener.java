package com.dalreno.bfenglish.widget.calendar.interf;

import com.dalreno.bfenglish.widget.calendar.model.CalendarDate;

/**
 * Receives taps on the days of a month calendar.
 */
public interface OnSelectDateListener {

    /**
     * A day of the month shown was tapped.
     */
    void onSelectDate(CalendarDate date);

    /**
     * A day of a neighbouring month was tapped: -1 for the month before, 1 for the month after.
     */
    void onSelectOtherMonth(int offset);
}
