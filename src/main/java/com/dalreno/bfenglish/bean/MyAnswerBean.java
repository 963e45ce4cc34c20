/*
 * Carries a submitted answer as two Strings, questionId and answer, which are both null until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * 已提交的答案（EventBus 事件）
 */
public class MyAnswerBean {
    /**
     * questionId is a String here, so a caller that has an int id must convert it first.
     */
    private String questionId;
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
