/*
 * Groups the data for a study page: an exam summary, a level-exam flag, a progress number, dub
 * totals, and three lists of today's word tasks, dubs and question counts. Each list is stored by
 * reference, so a caller that mutates the list returned by a getter changes this bean. The static
 * nested classes model the entries and need no enclosing instance.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 描述 学习页面表示层的MainModel
 */

public class WordTaskBean {

    /**
     * exams : {"id":15,"name":"B2水平测试","limitTime":60,"completeStatus":true}
     * levelExams : false
     * progress : 2.8
     * totalDub : 152
     * surplusDub : 151
     * todayWords : [{"taskName":"递增的词汇","wordTaskId":12,"totalCount":156,"finishWordNum":2648,"finish":false,"totalDays":39,"todayWordsNum":4,"day":2,"taskAllocationId":23,"todayFinishWordNum":5}]
     * dubs : [{"id":55,"wordId":16,"wordPhonogram":"ˈstʊdnt","wordName":"student"}]
     */

    private ExamsBean exams;
    /**
     * levelExams defaults to false and is independent of exams; nothing ties the flag to whether
     * exams is set.
     */
    private boolean levelExams;
    /**
     * progress is a double stored as given, 2.8 in the sample, with no range enforced here.
     */
    private double progress;
    private int totalDub;
    /**
     * surplusDub is not derived from totalDub or from the dubs list; in the sample 152 and 151 are
     * separate values set by the sender.
     */
    private int surplusDub;
    /**
     * All three lists start null, not empty, so iterate only after a null check.
     */
    private List<TodayWordsBean> todayWords;
    private List<DubsBean> dubs;
    private List<TodayQuestionsBean> todayQuestions;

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

    public ExamsBean getExams() {
        return exams;
    }

    public void setExams(ExamsBean exams) {
        this.exams = exams;
    }

    public boolean isLevelExams() {
        return levelExams;
    }

    public void setLevelExams(boolean levelExams) {
        this.levelExams = levelExams;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public List<TodayWordsBean> getTodayWords() {
        return todayWords;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getTodayWords.
     */
    public void setTodayWords(List<TodayWordsBean> todayWords) {
        this.todayWords = todayWords;
    }

    public List<DubsBean> getDubs() {
        return dubs;
    }

    public void setDubs(List<DubsBean> dubs) {
        this.dubs = dubs;
    }

    public List<TodayQuestionsBean> getTodayQuestions() {
        return todayQuestions;
    }

    public void setTodayQuestions(List<TodayQuestionsBean> todayQuestions) {
        this.todayQuestions = todayQuestions;
    }

    /**
     * Entry type for the todayQuestions list; type is free text, the counts default to 0, and no
     * code checks that completed plus unCompleted matches number.
     */
    public static class TodayQuestionsBean {
        private int id;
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
     * id : 15
     * name : B2水平测试
     * limitTime : 60
     * completeStatus : true
     */

    public static class ExamsBean {
        /**
         * Exam summary held in the exams field; fields left unset stay at 0, null or false.
         */
        private int id;
        private String name;
        /**
         * limitTime is a bare int; its unit is not fixed by this class.
         */
        private int limitTime;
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

    /**
     * taskName : 递增的词汇
     * wordTaskId : 12
     * totalCount : 156
     * finishWordNum : 2648
     * finish : false
     * totalDays : 39
     * todayWordsNum : 4//今天中文
     * day : 2
     * taskAllocationId : 23
     * todayFinishWordNum : 5//已完成的中文
     */

    public static class TodayWordsBean {
        /**
         * This TodayWordsBean is a separate type from StudyWordsBean.TodayWordsBean, so imports
         * must name the right enclosing class. In the sample, totalCount 156 equals totalDays 39
         * times todayWordsNum 4, but no code here computes or checks that product.
         */
        private String taskName;
        private int wordTaskId;
        private int totalCount;
        /**
         * finishWordNum is not bounded by totalCount here; the sample holds 2648 against 156.
         */
        private int finishWordNum;
        /**
         * finish is stored as sent and not computed from the counts, so it can disagree with them.
         */
        private boolean finish;
        private int totalDays;
        private int todayWordsNum;
        private int day;
        private int taskAllocationId;
        private int todayFinishWordNum;

        public int getWordTaskId() {
            return wordTaskId;
        }

        public void setWordTaskId(int wordTaskId) {
            this.wordTaskId = wordTaskId;
        }

        public int getFinishWordNum() {
            return finishWordNum;
        }

        public void setFinishWordNum(int finishWordNum) {
            this.finishWordNum = finishWordNum;
        }

        public int getTotalDays() {
            return totalDays;
        }

        public void setTotalDays(int totalDays) {
            this.totalDays = totalDays;
        }

        public int getTodayFinishWordNum() {
            return todayFinishWordNum;
        }

        public void setTodayFinishWordNum(int todayFinishWordNum) {
            this.todayFinishWordNum = todayFinishWordNum;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getTaskAllocationId() {
            return taskAllocationId;
        }

        public void setTaskAllocationId(int taskAllocationId) {
            this.taskAllocationId = taskAllocationId;
        }

        public int getTodayWordsNum() {
            return todayWordsNum;
        }

        public void setTodayWordsNum(int todayWordsNum) {
            this.todayWordsNum = todayWordsNum;
        }
    }

}
