/*
 * Serializable data holder for one word-table response: task and allocation ids, group count and
 * number, day, rest time, a has-next flag and a list of WordBean items. ApiService's getWordTable
 * returns it inside a BaseResp.
 */
package com.cyderio.learn.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class WordTableBean implements Serializable {

    private int wordTaskId;
    private int groupCount;
    private int groupNum;
    private int day;
    private int taskAllocationId;
    private boolean hasNext;
    private int restTime;

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    /**
     * Despite its name, this holds WordBean objects, not ids. The setter stores the caller's list
     * reference as is, and the getter returns that same reference.
     */
    private List<WordBean> wordIds;

    public int getWordTaskId() {
        return wordTaskId;
    }

    public void setWordTaskId(int wordTaskId) {
        this.wordTaskId = wordTaskId;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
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

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<WordBean> getWordIds() {
        return wordIds;
    }

    public void setWordIds(List<WordBean> wordIds) {
        this.wordIds = wordIds;
    }

}
