/*
 * Holds only the calendar-type enum; MONTH is its one value, and CalendarViewAdapter's constructor
 * takes it.
 */
package com.dalreno.bfenglish.widget.calendar.component;

/**
 * Settings of a calendar.
 */
public class CalendarAttr {

    /**
     * What one page of the calendar shows: a whole month, six weeks of seven days starting on
     * Sunday.
     */
    public enum CalendayType {
        MONTH
    }
}
