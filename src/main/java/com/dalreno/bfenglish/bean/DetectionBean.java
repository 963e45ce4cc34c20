/*
 * Carries the data for one word check: the word and its audio, an example sentence with its audio,
 * wordCh, and three list fields (fills, wordSpilt, options) that an exercise can draw on. Every
 * accessor reads or writes its field directly. Which fields hold values for a given check depends
 * only on which setters were called.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * One word check; detectionMethodNumber picks the exercise type.
 */
public class DetectionBean {
    /**
     * This is a plain int with no range check. It is 0 when never set, so any code that switches
     * on it must handle 0.
     */
    private int detectionMethodNumber;
    private int id;
    private String wordExample;
    private String wordExampleAudio;
    /**
     * fills, wordSpilt and options all start as null rather than empty. Their setters keep the
     * caller's list by reference.
     */
    private List<String> fills;
    private String wordCh;
    private List<String> wordSpilt;
    private String wordAudio;
    private List<String> options;
    private String wordName;

    public int getDetectionMethodNumber() {
        return detectionMethodNumber;
    }

    public void setDetectionMethodNumber(int detectionMethodNumber) {
        this.detectionMethodNumber = detectionMethodNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWordExample() {
        return wordExample;
    }

    public void setWordExample(String wordExample) {
        this.wordExample = wordExample;
    }

    public String getWordExampleAudio() {
        return wordExampleAudio;
    }

    public void setWordExampleAudio(String wordExampleAudio) {
        this.wordExampleAudio = wordExampleAudio;
    }

    public List<String> getFills() {
        return fills;
    }

    public void setFills(List<String> fills) {
        this.fills = fills;
    }

    public String getWordCh() {
        return wordCh;
    }

    public void setWordCh(String wordCh) {
        this.wordCh = wordCh;
    }

    public List<String> getWordSpilt() {
        return wordSpilt;
    }

    public void setWordSpilt(List<String> wordSpilt) {
        this.wordSpilt = wordSpilt;
    }

    public String getWordAudio() {
        return wordAudio;
    }

    public void setWordAudio(String wordAudio) {
        this.wordAudio = wordAudio;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }
}
