/*
 * Holds one integer count, nowNum, which defaults to 0 until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * 学习返回个数
 */
public class StudyNumBean {
    private int nowNum;

    public int getNowNum() {
        return nowNum;
    }

    public void setNowNum(int nowNum) {
        this.nowNum = nowNum;
    }

}
