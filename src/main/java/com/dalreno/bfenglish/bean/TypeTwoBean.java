/*
 * Holds one option of a word practice question on the client: its text, whether the learner has
 * marked it, and an int belong value, with plain unchecked accessors.
 */
package com.dalreno.bfenglish.bean;

/**
 * 单词练习选项（客户端）
 */
public class TypeTwoBean {
    private String str;
    private boolean selected;
    private int belong;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }
}
