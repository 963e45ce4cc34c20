/*
 * Pairs a word id string with a learned flag; the constructor sets both, and setters can change
 * them later.
 */
package com.cyderio.learn.mvp.model.bean;

public class LocalWordBean {
    public LocalWordBean(String wordId, boolean isLearned) {
        this.wordId = wordId;
        this.isLearned = isLearned;
    }

    private String wordId;
    private boolean isLearned;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public boolean isLearned() {
        return isLearned;
    }

    public void setLearned(boolean learned) {
        isLearned = learned;
    }
}
