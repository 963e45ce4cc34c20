/*
 * Holds the state of one study-list row: word counts, times, a task kind, and its completion
 * state. Every member is a plain field with a getter and setter. Nothing keeps the overlapping
 * fields in agreement: complete, completeType, completed and unCompleted can each be set on their
 * own, and the same is true of taskType and the string type.
 */
package com.dalreno.bfenglish.bean;

/**
 * 学习列表一行（客户端视图模型）
 */
public class StudyListBean {
    private long id;
    private String name;
    /**
     * endTime and restTime are ints with no unit attached. This class does no time conversion.
     */
    private int endTime;
    /**
     * The word counts (today, complete, completeLearn, learn, unlearn) are independent ints. No
     * sum is enforced, so, for example, learnWord + unlearnWord need not equal todayWord.
     */
    private int todayWord;
    private int restTime;
    private int completeWord;
    private int completeLearnWord;
    private int learnWord;
    private int unlearnWord;
    /**
     * 0 单词  1 题型  2 配音  3 小结测  4 阶段测
     */
    private int taskType;
    /**
     * 0 未开始  1 进行中  2 已完成
     */
    private int completeType;
    /**
     * The boolean complete and the code completeType (2 = 已完成) are separate, so code that reads
     * one must not assume the other matches.
     */
    private boolean complete;
    private int completed;
    private int unCompleted;
    /**
     * A free-text kind, stored separately from the numeric taskType.
     */
    private String type;
    private int number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getTodayWord() {
        return todayWord;
    }

    public void setTodayWord(int todayWord) {
        this.todayWord = todayWord;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getCompleteWord() {
        return completeWord;
    }

    public void setCompleteWord(int completeWord) {
        this.completeWord = completeWord;
    }

    public int getCompleteLearnWord() {
        return completeLearnWord;
    }

    public void setCompleteLearnWord(int completeLearnWord) {
        this.completeLearnWord = completeLearnWord;
    }

    public int getLearnWord() {
        return learnWord;
    }

    public void setLearnWord(int learnWord) {
        this.learnWord = learnWord;
    }

    public int getUnlearnWord() {
        return unlearnWord;
    }

    public void setUnlearnWord(int unlearnWord) {
        this.unlearnWord = unlearnWord;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getCompleteType() {
        return completeType;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getUnCompleted() {
        return unCompleted;
    }

    public void setUnCompleted(int unCompleted) {
        this.unCompleted = unCompleted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
