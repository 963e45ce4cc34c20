/*
 * Holds the day's word-study summary as one nested TodayWordsBean, a plain mutable container with
 * no logic. Data enters through the setters and leaves through the getters unchanged; nothing is
 * computed, validated or shared between instances.
 */
package com.dalreno.bfenglish.bean;

public class StudyWordsBean {


    /**
     * todayWords : {"name":"第一组","id":18,"learnWordTotal":400,"endTime":1515398400,"groupNum":1,"targetWord":5,"restTime":4,"completeWord":0,"completeLearnWord":0,"learnWord":1,"unlearnWord":4,"todayWord":0,"isFirst":true}
     */

    private TodayWordsBean todayWords;

    /**
     * Returns null until setTodayWords is called with a value, so callers should check before
     * reading the nested counts.
     */
    public TodayWordsBean getTodayWords() {
        return todayWords;
    }

    public void setTodayWords(TodayWordsBean todayWords) {
        this.todayWords = todayWords;
    }

    /**
     * Static nested, so it can be created without an enclosing StudyWordsBean; every int field
     * defaults to 0, name to null and isFirst to false until set.
     */
    public static class TodayWordsBean {
        /**
         * name : 第一组
         * id : 18
         * learnWordTotal : 400
         * endTime : 1515398400
         * groupNum : 1
         * targetWord : 5
         * restTime : 4
         * completeWord : 0
         * completeLearnWord : 0
         * learnWord : 1
         * unlearnWord : 4
         * todayWord : 0
         * isFirst : true
         */

        private String name;
        private int id;
        private int learnWordTotal;
        /**
         * Held as an int, which tops out at 2147483647; the sample 1515398400 fits, and no unit
         * conversion happens here.
         */
        private int endTime;
        private int groupNum;
        private int targetWord;
        private int restTime;
        private int completeWord;
        private int completeLearnWord;
        /**
         * No code here ties learnWord and unlearnWord to targetWord; in the sample they happen to
         * sum 1 + 4 = 5, so any such rule lives with the caller or the sender.
         */
        private int learnWord;
        private int unlearnWord;
        private int todayWord;
        private boolean isFirst;

        public int getLearnWordTotal() {
            return learnWordTotal;
        }

        public void setLearnWordTotal(int learnWordTotal) {
            this.learnWordTotal = learnWordTotal;
        }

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

        /**
         * Named isIsFirst so that bean introspection, which strips the is prefix from a boolean
         * getter, yields the property name isFirst, matching the field and the sample key.
         */
        public boolean isIsFirst() {
            return isFirst;
        }

        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }
    }
}
