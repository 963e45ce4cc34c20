/*
 * Holds one start time as a long, so values beyond the int range fit; an unset bean reads 0.
 */
package com.dalreno.bfenglish.bean;

/**
 * 可预约时间（api/lesson/schedule/time.do）
 */
public class TimeBean {
    private long startDateTime;

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }
}
