/*
 * Plain holder with one getter and setter per field and no logic or validation. Strings stay null
 * and playStatus stays 0 until set, so readers must handle a row with any field missing.
 */
package com.cyderio.learn.mvp.model.bean;

/**
 * One word row of a learning report; playStatus is the row's audio state (Config.AudioStatus).
 */
public class LearnReportBean {
    private String wordId;
    private String word;
    private String pronunciation;
    private String audioUrl;
    private String property;
    /**
     * An int rather than an enum, so any value passed to the setter is stored without checking.
     */
    private int playStatus;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
