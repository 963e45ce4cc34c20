/*
 * Describes one task question with two ids, its text fields and an exam flag; the bean only stores
 * and returns what is set.
 */
package com.dalreno.bfenglish.bean;

/**
 * 实时任务题目（api/member/im/task/questions/list.do）
 * id is the task's id (questions/info.do opens it), questionId its question's; exam tells a task
 * from a mock exam (info.do isExam "1") from an ordinary one.
 */
public class TopicBean {
    private int id;
    /**
     * id and questionId are separate ints and both read 0 when unset, so a 0 cannot be told apart
     * from a missing id.
     */
    private int questionId;
    private String type;
    private String title;
    private String description;
    /**
     * exam defaults to false, so a topic whose flag was never set reads as an ordinary task to any
     * check on isExam().
     */
    private boolean exam;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public boolean isExam() {
        return exam;
    }

    public void setExam(boolean exam) {
        this.exam = exam;
    }
}
