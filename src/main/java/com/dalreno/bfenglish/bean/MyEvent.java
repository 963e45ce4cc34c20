/*
 * Wraps one String event name. msg is set only by the constructor, and nothing in the class
 * changes it afterwards.
 */
package com.dalreno.bfenglish.bean;

/**
 * EventBus 事件，msg 为事件名
 */
public class MyEvent {
    private String msg;

    public MyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
