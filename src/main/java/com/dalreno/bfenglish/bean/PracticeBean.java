/*
 * Holds one practice type's counts and a client-side progress state in a mutable bean whose
 * getters and setters store and return fields with no checks.
 */
package com.dalreno.bfenglish.bean;

/**
 * 练习题型
 * completeType is client-side: 0 not started, 1 partly done, 2 done
 */
public class PracticeBean {
    private String type;
    private int number;
    /**
     * completed and unCompleted are independent ints, and nothing here keeps them in step with
     * number, so setting one leaves the others as they were.
     */
    private int completed;
    private int unCompleted;
    private int completeType;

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

    public int getCompleteType() {
        return completeType;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }
}
