/*
 * Holds one looked-up word: an id, an audio path, its spelling, a bracketed phonetic transcription
 * and a Chinese gloss, as in the sample above. It has only plain accessors; no field is checked or
 * derived.
 */
package com.dalreno.bfenglish.bean;

/**
 * 扫描
 */
public class SearchWordsBean {
    /**
     * wordId : 8280017
     * wordAudio : mp3/accurate.mpga
     * wordName : accurate
     * phonogram : [ˈækjərət]
     * wordChs : 准确的
     */

    private int wordId;
    /**
     * A relative path, as in the sample, so it has to be joined to a base location before the
     * audio can be played.
     */
    private String wordAudio;
    private String wordName;
    private String phonogram;
    private String wordChs;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWordAudio() {
        return wordAudio;
    }

    public void setWordAudio(String wordAudio) {
        this.wordAudio = wordAudio;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getPhonogram() {
        return phonogram;
    }

    public void setPhonogram(String phonogram) {
        this.phonogram = phonogram;
    }

    public String getWordChs() {
        return wordChs;
    }

    public void setWordChs(String wordChs) {
        this.wordChs = wordChs;
    }
}
