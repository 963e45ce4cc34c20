/*
 * Holds one word entry for a study page: its name, Chinese gloss, phonetic text, audio string and
 * two ids, plus an isPlay flag the setters can toggle.
 */
package com.dalreno.bfenglish.bean;

/**
 * Description 学习单词页面的单词数据
 */

public class WordsBean {


    /**
     * wordName : observe
     * wordId : 40581
     * id : 511
     * phonogram : əbˈzɜrv
     * wordChs : 观察
     */

    private String wordAudio;
    private String wordName;
    private int wordId;
    /**
     * id and wordId are different numbers in the sample, 511 and 40581, so the two must not be
     * swapped.
     */
    private int id;
    private String phonogram;
    private String wordChs;
    /**
     * isPlay defaults to false; with isPlay() and setPlay the bean property name is play, not
     * isPlay.
     */
    private boolean isPlay;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
