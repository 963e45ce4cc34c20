/*
 * Mutable pair of int offsets, both 0 until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * Start and end offsets of one marked token in a text.
 */
public class CoordinateBean {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
