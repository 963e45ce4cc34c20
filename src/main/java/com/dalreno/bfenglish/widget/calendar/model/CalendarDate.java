/*
 * An immutable value for one day, with a 1-based month unlike java.util.Calendar; equality and
 * hashing use all three fields, so cells can be compared with the selected day and with today.
 */
package com.dalreno.bfenglish.widget.calendar.model;

/**
 * A day of the calendar: year, month (1-12) and day of month.
 */
public class CalendarDate {

    private final int year;
    private final int month;
    private final int day;

    /**
     * Today.
     */
    public CalendarDate() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        year = calendar.get(java.util.Calendar.YEAR);
        month = calendar.get(java.util.Calendar.MONTH) + 1;
        day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * No range check is made: the values are stored as given.
     */
    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // For year Y, month 3, day 5 this gives (Y*12+3)*31+5; equal dates always hash alike.
        return (year * 12 + month) * 31 + day;
    }
}
