/*
 * Carries a recording duration as text in one settable field, unchecked.
 */
package com.dalreno.bfenglish.bean;

/**
 * 录音时长（EventBus 事件）
 */
public class VoiceTimeBean {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
