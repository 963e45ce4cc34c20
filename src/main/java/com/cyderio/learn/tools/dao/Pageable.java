/*
 * Mutable record with a boxed id plus member, task and page fields. It is filled all at once by
 * the four-argument constructor, or field by field through the setters after the empty one.
 */
package com.cyderio.learn.tools.dao;

/**
 * 分页记录
 * One row per member and task: the page of words last fetched for that task (see PageableHelper).
 */
public class Pageable {

    /**
     * 本地有唯一的ID
     */
    private Long id;
    /**
     * 所属 是哪个用户的
     */
    private String memberId;
    /**
     * 所属taskId
     */
    private int taskId;
    /**
     * 页码
     */
    private int pageNum;

    /**
     * Values are stored as given; id may be null since it is boxed.
     */
    public Pageable(Long id, String memberId, int taskId, int pageNum) {
        this.id = id;
        this.memberId = memberId;
        this.taskId = taskId;
        this.pageNum = pageNum;
    }

    /**
     * Leaves id and memberId null and taskId and pageNum 0 until they are set.
     */
    public Pageable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
