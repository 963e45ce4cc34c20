/*
 * Holds the dashboard state of a word task: ids, word counts, day counters and flags. Besides
 * plain accessors, it derives two values from day, planDay, totalDays and finish. One is whether
 * the learn button is hidden, and the other is how many days remain.
 */
package com.cyderio.learn.mvp.model.bean;

import java.io.Serializable;

public class WordDashboardBean implements Serializable {

    private int wordTaskId;
    private int finishWordNum;
    private int todayFinishWordNum;
    private int totalDays;
    private boolean finish;
    private String taskName;
    private int totalCount;
    private int day;
    private int taskAllocationId;
    private int todayWordsNum;
    private boolean hasNext;
    private int planDay;

    public int getWordTaskId() {
        return wordTaskId;
    }

    public void setWordTaskId(int wordTaskId) {
        this.wordTaskId = wordTaskId;
    }

    public int getFinishWordNum() {
        return finishWordNum;
    }

    public void setFinishWordNum(int finishWordNum) {
        this.finishWordNum = finishWordNum;
    }

    public int getTodayFinishWordNum() {
        return todayFinishWordNum;
    }

    public void setTodayFinishWordNum(int todayFinishWordNum) {
        this.todayFinishWordNum = todayFinishWordNum;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTaskAllocationId() {
        return taskAllocationId;
    }

    public void setTaskAllocationId(int taskAllocationId) {
        this.taskAllocationId = taskAllocationId;
    }

    public int getTodayWordsNum() {
        return todayWordsNum;
    }

    public void setTodayWordsNum(int todayWordsNum) {
        this.todayWordsNum = todayWordsNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPlanDay() {
        return planDay;
    }

    public void setPlanDay(int planDay) {
        this.planDay = planDay;
    }

    /**
     * True when the task is finished or the current day has passed planDay. Example: with finish
     * false and planDay 20, day 21 gives true and day 20 gives false.
     */
    public boolean isGoneLearnButton() {
        if (isFinish())
            return true;
        else
            return getDay() > getPlanDay() ? true : false;
    }

    /**
     * Counts from planDay once day has passed it, and from day otherwise, so the result is never
     * below totalDays - planDay. Example: with totalDays 30 and planDay 20, day 25 gives 10 and
     * day 15 gives 15.
     */
    public int getRemainingDay() {
        if (getDay() > getPlanDay()) {
            return getTotalDays() - getPlanDay();
        } else {
            return getTotalDays() - getDay();
        }
    }
}
