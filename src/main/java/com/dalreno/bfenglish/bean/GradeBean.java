/*
 * Holds a level test result: a pass flag, an id, and per-type question counts in nested
 * QuestionsBean entries. Only the nested QuestionsBean implements Serializable. GradeBean itself
 * does not, so a whole GradeBean cannot go through Java serialization, while single entries can.
 */
package com.dalreno.bfenglish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 等级测试
 * status : whether the level was passed, id : the mock id
 */
public class GradeBean {
    /**
     * status is false by default, so an instance whose setter never ran reads as not passed.
     */
    private boolean status;
    private int id;
    private List<QuestionsBean> questions;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public static class QuestionsBean implements Serializable {
        private String type;
        private int number;
        /**
         * completed and unCompleted are set separately from number, and the class does not check
         * that they add up to it.
         */
        private int completed;
        private int unCompleted;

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
    }
}
