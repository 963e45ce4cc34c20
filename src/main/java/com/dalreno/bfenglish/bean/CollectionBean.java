/*
 * Holds one page of collected questions as a list of small entries, each with an id, a title and a
 * description.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * One page of the member's collected questions.
 */
public class CollectionBean {
    /**
     * Null until set; an empty page and an unset page are different states.
     */
    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * Not Serializable, unlike the ChoiceBean classes, so it cannot travel in a Bundle as is.
     */
    public static class QuestionsBean {
        private int questionId;
        private String title;
        private String description;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
