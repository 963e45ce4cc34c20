/*
 * Holds a single rest-time integer. Its unit is not given here, and it defaults to 0.
 */
package com.dalreno.bfenglish.bean;

/**
 * 动画休息时间
 */
public class RestBean {

    /**
     * restTime : 0
     */

    private int restTime;

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }
}
