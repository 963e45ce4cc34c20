/*
 * Holds one int position; an event created without setting it carries 0.
 */
package com.dalreno.bfenglish.bean;

/**
 * 选择题滑动作答（EventBus 事件）
 */
public class SnappingBean {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
