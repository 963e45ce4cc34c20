/*
 * Carries one chosen question: title, content, url and questionType as text, an exam flag, and an
 * int questionId. Each field is plain and set on its own.
 */
package com.dalreno.bfenglish.bean;

/**
 * 实时任务：选中的题目（EventBus 事件）
 */
public class GuessBean {
    private String title;
    private String content;
    private String url;
    /**
     * questionType is free text, and nothing here limits its values.
     */
    private String questionType;
    private boolean exam;
    /**
     * questionId is an int here but a String in MyAnswerBean, so passing it between the two needs
     * String.valueOf or Integer.parseInt.
     */
    private int questionId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public boolean isExam() {
        return exam;
    }

    public void setExam(boolean exam) {
        this.exam = exam;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
