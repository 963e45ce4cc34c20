/*
 * Mutable holder for one answer: two ints, the answer text and a completion flag. The fields keep
 * their defaults (0, 0, null, false) until they are set.
 */
package com.dalreno.bfenglish.bean;

/**
 * An answer to one question, delivered as an EventBus event.
 */
public class AnswerBean {
    private int number;
    /**
     * Kept separate from number; the two are set independently.
     */
    private int questionId;
    private String answer;
    private boolean complete;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
