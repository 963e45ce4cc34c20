/*
 * Carries one word-task report entry, and WordReportModel.getReport returns these in a list. It
 * has the same twelve fields as WordDashboardBean, but only plain getters and setters and no
 * Serializable marker.
 */
package com.cyderio.learn.mvp.model.bean;

/**
 * There is no isGoneLearnButton or getRemainingDay here. Code that needs those values must compute
 * them from day, planDay, totalDays and finish itself, as WordDashboardBean does.
 */
public class WordReportBean{

    private int wordTaskId;
    private int finishWordNum;
    private int todayFinishWordNum;
    private int totalDays;
    private boolean finish;
    private String taskName;
    private int totalCount;
    /**
     * day and planDay are separate ints, and each defaults to 0 when never set.
     */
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

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getTodayFinishWordNum() {
        return todayFinishWordNum;
    }

    public void setTodayFinishWordNum(int todayFinishWordNum) {
        this.todayFinishWordNum = todayFinishWordNum;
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

    public int getPlanDay() {
        return planDay;
    }

    public void setPlanDay(int planDay) {
        this.planDay = planDay;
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
}
