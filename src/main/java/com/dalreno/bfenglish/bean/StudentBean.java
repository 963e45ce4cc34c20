/*
 * Holds one String state, null until set; the class places no limit on its values.
 */
package com.dalreno.bfenglish.bean;

/**
 * 学生举手状态（EventBus 事件）
 */
public class StudentBean {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
