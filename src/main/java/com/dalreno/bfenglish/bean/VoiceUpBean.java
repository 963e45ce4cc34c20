/*
 * Holds only the display name of one student on the mic, unchecked.
 */
package com.dalreno.bfenglish.bean;

/**
 * 上麦学生
 */
public class VoiceUpBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
