/*
 * Holds the outcome of a word test: counts of correct and wrong answers, an overall count, a rate,
 * and the words in each group. ErrorArrayBean and CorrectArrayBean carry the same word fields and
 * differ only in the name of a per-entry flag, which their own comments mark as audio playing. All
 * counts and the rate are stored as given; nothing here derives one from another.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

public class ResultBean {
    private int corrects;
    private int errors;
    private int count;
    /**
     * Stored as received and never recomputed, so it can disagree with corrects divided by count
     * if those are set separately.
     */
    private double correctRate;
    /**
     * Both lists stay null until set, so an empty result must be checked for null as well as for
     * size zero.
     */
    private List<ErrorArrayBean> errorArray;
    private List<CorrectArrayBean> correctArray;

    public int getCorrects() {
        return corrects;
    }

    public void setCorrects(int corrects) {
        this.corrects = corrects;
    }

    public int getErrors() {
        return errors;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public List<ErrorArrayBean> getErrorArray() {
        return errorArray;
    }

    public void setErrorArray(List<ErrorArrayBean> errorArray) {
        this.errorArray = errorArray;
    }

    public List<CorrectArrayBean> getCorrectArray() {
        return correctArray;
    }

    public void setCorrectArray(List<CorrectArrayBean> correctArray) {
        this.correctArray = correctArray;
    }

    /**
     * Entry for a wrongly answered word. id and wordId are separate ints that are kept
     * independently.
     */
    public static class ErrorArrayBean {

        private int id;
        /**
         * 音频播放中
         */
        private boolean isErrorPlay;

        /**
         * The setter drops the is prefix (setErrorPlay), so code that reflects on accessor names
         * sees a property named errorPlay.
         */
        public boolean isErrorPlay() {
            return isErrorPlay;
        }

        public void setErrorPlay(boolean errorPlay) {
            isErrorPlay = errorPlay;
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

        /**
         * Declared after the accessors. Java allows this, and the field order has no effect on the
         * methods above.
         */
        private int wordId;
        private String wordAudio;
        private String wordName;
        private String phonogram;
        private String wordChs;
    }

    /**
     * Has the same word fields as ErrorArrayBean but is a separate type with its own flag name, so
     * code handling both lists cannot share one element type.
     */
    public static class CorrectArrayBean {
        private int id;
        /**
         * 音频播放中
         */
        private boolean isCorrectPlay;


        public boolean isCorrectPlay() {
            return isCorrectPlay;
        }

        public void setCorrectPlay(boolean correctPlay) {
            isCorrectPlay = correctPlay;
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

        private int wordId;
        private String wordAudio;
        private String wordName;
        private String phonogram;
        private String wordChs;
    }
}
