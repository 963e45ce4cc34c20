/*
 * Holds one word-study question: the word, its audio, phonetics and Chinese meaning, a list of
 * answer options, a separate learning audio path, and two progress counters. It is plain data; no
 * field is validated or derived.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

public class StartStudyBean {
    /**
     * Kept apart from wordId; the two ints are set independently.
     */
    private int id;
    /**
     * 题目Id
     */
    private int wordId;
    /**
     * 单词音频
     */
    private String wordAudio;
    /**
     * 单词名称
     */
    private String wordName;
    /**
     * 单词音标
     */
    private String phonogram;
    /**
     * 目标单词个数
     */
    private int targetWord;
    /**
     * 累计学习个数
     */
    private int learnWord;
    /**
     * 单词中文
     */
    private String wordChs;
    /**
     * 选项
     */
    private List<String> option;

    /**
     * 单词学习音频
     */
    private String wordLearnAudio;

    public String getWordLearnAudio() {
        return wordLearnAudio;
    }

    public void setWordLearnAudio(String wordLearnAudio) {
        this.wordLearnAudio = wordLearnAudio;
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

    /**
     * targetWord and learnWord are separate counters; nothing here keeps learnWord at or below
     * targetWord.
     */
    public int getTargetWord() {
        return targetWord;
    }

    public void setTargetWord(int targetWord) {
        this.targetWord = targetWord;
    }

    public int getLearnWord() {
        return learnWord;
    }

    public void setLearnWord(int learnWord) {
        this.learnWord = learnWord;
    }

    public String getWordChs() {
        return wordChs;
    }

    public void setWordChs(String wordChs) {
        this.wordChs = wordChs;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean. It is null
     * until set.
     */
    public List<String> getOption() {
        return option;
    }

    /**
     * Stores the caller's list without copying it, so later edits to that list show up here.
     */
    public void setOption(List<String> option) {
        this.option = option;
    }
}
