/*
 * Holds one int, totalCount, which reads 0 until its setter runs.
 */
package com.dalreno.bfenglish.bean;

/**
 * 今日单词初始化
 */
public class InitializationBean {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
