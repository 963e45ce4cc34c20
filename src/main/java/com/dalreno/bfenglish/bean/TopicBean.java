package com.dalreno.bfenglish.bean;

/**
 * 实时任务题目（api/member/im/task/questions/list.do）
 */
public class TopicBean {
    private String type;
    private String description;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
