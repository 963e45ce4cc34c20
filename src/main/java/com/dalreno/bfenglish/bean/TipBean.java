/*
 * Pairs a tip text with a long sysTime value; both are plain fields with no checks, and tips stays
 * null until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * Description : 如何语音小贴士
 */

public class TipBean {
    private long sysTime;

    /**
     * tips : 这里是小贴士的内容1
     */

    private String tips;

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
