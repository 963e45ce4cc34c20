/*
 * Wraps the page's word list. words stays null until set, so callers should check it before
 * iterating.
 */
package com.cyderio.learn.mvp.model.bean;

import java.util.List;

/**
 * One page of words of a word plan.
 */
public class NewWordsBean {
    private List<WordBean> words;

    public List<WordBean> getWords() {
        return words;
    }

    public void setWords(List<WordBean> words) {
        this.words = words;
    }
}
