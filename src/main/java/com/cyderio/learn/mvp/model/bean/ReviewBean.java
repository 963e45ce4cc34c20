/*
 * Describes one review session: the day, group counts, task ids, rest time and total, plus the
 * words split into groups. ReviewBean is Serializable. Its word list is made of Content groups,
 * and each group holds a group number, its WordBean list and a checked flag that implements the
 * Optional selection contract.
 */
package com.cyderio.learn.mvp.model.bean;

import com.cyderio.learn.widget.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReviewBean implements Serializable {

    private int day;

    private int groupCount;
    private int groupNum;
    private boolean hasNext;
    private int taskAllocationId;

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    private int restTime;
    /**
     * The JSON key "tatal" is read into total, so renaming that key here would stop total from
     * being filled.
     */
    @SerializedName("tatal")
    private int total;
    private int wordTaskId;
    /**
     * The JSON key "wordIds" fills this list of groups. Each Content also has its own wordIds
     * field, which holds the words themselves.
     */
    @SerializedName("wordIds")
    private List<Content> words;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWordTaskId() {
        return wordTaskId;
    }

    public void setWordTaskId(int wordTaskId) {
        this.wordTaskId = wordTaskId;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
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

    public List<Content> getWords() {
        return words;
    }

    public void setWords(List<Content> words) {
        this.words = words;
    }

    /**
     * A selectable word group whose checked flag is kept on the object and starts out false.
     */
    public static class Content implements Optional {
        private int groupNum;
        private List<WordBean> wordIds;
        private boolean isChecked;

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public List<WordBean> getWordIds() {
            return wordIds;
        }

        public void setWordIds(List<WordBean> wordIds) {
            this.wordIds = wordIds;
        }

        @Override
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            // Goes through setChecked, so an override of setChecked also governs toggling.
            setChecked(!isChecked);
        }
    }
}
