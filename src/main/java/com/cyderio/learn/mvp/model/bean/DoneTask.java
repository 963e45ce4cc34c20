/*
 * hasNext is false until set, so a missing value reads as no further words.
 */
package com.cyderio.learn.mvp.model.bean;

/**
 * Result of completing a word task: whether more words follow.
 */
public class DoneTask {
    private boolean hasNext;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
