/*
 * Holds a single whiteboard command string.
 */
package com.dalreno.bfenglish.bean;

/**
 * One whiteboard command received in the classroom, delivered as an EventBus event.
 */
public class BoardBean {
    private String content;

    /**
     * Leaves content null until setContent is called.
     */
    public BoardBean() {
    }

    public BoardBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
