/*
 * Holds the list of question types in a mock exam, along with a timer value and the first flag.
 * Each nested QuestionsBean gives the counts for one type, and all accessors only store and return
 * values.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 模拟考试的题型列表
 * times : remaining time in seconds
 * first : true before the exam has been started
 */
public class ExamsBean {
    private List<QuestionsBean> questions;
    /**
     * To show this value as minutes and seconds, use times / 60 and times % 60; for example, 125
     * gives 2 and 5.
     */
    private int times;
    private boolean first;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public static class QuestionsBean {
        private String type;
        private int number;
        /**
         * completed and unCompleted are stored separately from number. Nothing here keeps
         * completed + unCompleted equal to number, so derive one from the others only when the
         * data is known to satisfy that.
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
