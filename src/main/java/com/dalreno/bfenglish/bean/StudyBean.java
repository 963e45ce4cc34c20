/*
 * Holds a study summary: today's word plan, an overall progress fraction, a list of question
 * groups, an exam entry, dubbing totals, a list of dub entries and a level-exam flag. The outer
 * class and all three nested beans declared here implement Serializable, so the whole tree can be
 * written as one object as long as the lists it holds are serializable. Every count is stored as
 * given; no method derives one from another.
 */
package com.dalreno.bfenglish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开始学习
 */
public class StudyBean implements Serializable {
    /**
     * dubs : [{"id":0,"name":"","endTime":0,"groupNum":0,"targetWord":0,"restTime":0,"completeWord":0,"completeLearnWord":0,"learnWord":0,"unlearnWord":0,"todayWord":0,"isFirst":true}]
     * todayWords : {"id":10,"endTime":0,"groupNum":2,"targetWord":75,"restTime":0,"completeWord":1,"completeLearnWord":0,"learnWord":59,"unlearnWord":16,"todayWord":75,"isFirst":true}
     * progress : 0.168
     * todayQuestions : [{"id":0,"unCompleted":0,"completed":0,"type":"竞技场","number":0}]
     * totalDub : 0
     * surplusDub : 0
     */

    private TodayWordsBean todayWords;
    /**
     * A fraction, 0.168 in the sample, not a percentage, so multiply it by 100 before showing it
     * as one.
     */
    private double progress;
    private List<TodayQuestionsBean> todayQuestions;
    /**
     * exams is not in the sample above and stays null until set, so check for null before reading
     * its fields.
     */
    private ExamsBean exams;
    /**
     * totalDub and surplusDub are stored separately; nothing here keeps surplusDub at or below
     * totalDub.
     */
    private int totalDub;
    private int surplusDub;
    /**
     * In the sample, dubs holds one entry with id 0 and an empty name, so a list of size one can
     * still carry zeroed values.
     */
    private List<DubsBean> dubs;

    /**
     * Independent of exams; nothing here ties its value to whether exams is set.
     */
    private boolean levelExams;

    public int getTotalDub() {
        return totalDub;
    }

    public void setTotalDub(int totalDub) {
        this.totalDub = totalDub;
    }

    public int getSurplusDub() {
        return surplusDub;
    }

    public void setSurplusDub(int surplusDub) {
        this.surplusDub = surplusDub;
    }

    public List<DubsBean> getDubs() {
        return dubs;
    }

    public void setDubs(List<DubsBean> dubs) {
        this.dubs = dubs;
    }

    public boolean isLevelExams() {
        return levelExams;
    }

    public void setLevelExams(boolean levelExams) {
        this.levelExams = levelExams;
    }

    public ExamsBean getExams() {
        return exams;
    }

    public void setExams(ExamsBean exams) {
        this.exams = exams;
    }

    public TodayWordsBean getTodayWords() {
        return todayWords;
    }

    public void setTodayWords(TodayWordsBean todayWords) {
        this.todayWords = todayWords;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public List<TodayQuestionsBean> getTodayQuestions() {
        return todayQuestions;
    }

    public void setTodayQuestions(List<TodayQuestionsBean> todayQuestions) {
        this.todayQuestions = todayQuestions;
    }

    /**
     * Today's word plan. In the sample, learnWord 59 plus unlearnWord 16 equals targetWord and
     * todayWord (75), but the class does not enforce that sum.
     */
    public static class TodayWordsBean implements Serializable {
        /**
         * id : 10
         * endTime : 0
         * groupNum : 2
         * targetWord : 75
         * restTime : 0
         * completeWord : 1
         * completeLearnWord : 0
         * learnWord : 59
         * unlearnWord : 16
         * todayWord : 75
         * isFirst : true
         */

        private int id;
        /**
         * name is not in the sample and stays null until set.
         */
        private String name;
        private int endTime;
        private int groupNum;
        private int targetWord;
        /**
         * restTime and endTime are ints with no unit given here; both are 0 in the sample.
         */
        private int restTime;
        /**
         * completeWord and completeLearnWord are separate counters, 1 and 0 in the sample.
         */
        private int completeWord;
        private int completeLearnWord;
        private int learnWord;
        private int unlearnWord;
        private int todayWord;
        /**
         * The accessors are isIsFirst() and setIsFirst(), so code that reflects on accessor names
         * sees the property as isFirst.
         */
        private boolean isFirst;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public int getTargetWord() {
            return targetWord;
        }

        public void setTargetWord(int targetWord) {
            this.targetWord = targetWord;
        }

        public int getRestTime() {
            return restTime;
        }

        public void setRestTime(int restTime) {
            this.restTime = restTime;
        }

        public int getCompleteWord() {
            return completeWord;
        }

        public void setCompleteWord(int completeWord) {
            this.completeWord = completeWord;
        }

        public int getCompleteLearnWord() {
            return completeLearnWord;
        }

        public void setCompleteLearnWord(int completeLearnWord) {
            this.completeLearnWord = completeLearnWord;
        }

        public int getLearnWord() {
            return learnWord;
        }

        public void setLearnWord(int learnWord) {
            this.learnWord = learnWord;
        }

        public int getUnlearnWord() {
            return unlearnWord;
        }

        public void setUnlearnWord(int unlearnWord) {
            this.unlearnWord = unlearnWord;
        }

        public int getTodayWord() {
            return todayWord;
        }

        public void setTodayWord(int todayWord) {
            this.todayWord = todayWord;
        }

        public boolean isIsFirst() {
            return isFirst;
        }

        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }
    }

    /**
     * One question group. type is free text, as the sample's Chinese label shows, so any code that
     * branches on it has to compare strings.
     */
    public static class TodayQuestionsBean implements Serializable {
        /**
         * id : 0
         * unCompleted : 0
         * completed : 0
         * type : 竞技场
         * number : 0
         */

        private int id;
        /**
         * unCompleted, completed and number are stored independently; nothing here checks that
         * completed plus unCompleted equals number.
         */
        private int unCompleted;
        private int completed;
        private String type;
        private int number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUnCompleted() {
            return unCompleted;
        }

        public void setUnCompleted(int unCompleted) {
            this.unCompleted = unCompleted;
        }

        public int getCompleted() {
            return completed;
        }

        public void setCompleted(int completed) {
            this.completed = completed;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * One exam. The sample shows only id 2 and limitTime 30, so name and completeStatus stay null
     * and false when they are absent.
     */
    public static class ExamsBean implements Serializable {
        /**
         * id : 2
         * limitTime : 30
         */

        private String name;
        private int id;
        private int limitTime;
        /**
         * Defaults to false, so an exam with no status given reads as not complete.
         */
        private boolean completeStatus;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public boolean isCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(boolean completeStatus) {
            this.completeStatus = completeStatus;
        }
    }
}
