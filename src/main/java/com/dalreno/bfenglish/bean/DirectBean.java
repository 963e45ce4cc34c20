/*
 * Wraps the member's booked live lessons in one list. Each entry is a nested record that holds
 * lesson data next to two fields the client updates itself. All accessors store and return values
 * as given. Because the list and its entries are shared by reference, setting progress or waiting
 * on an entry changes the same object that every other holder sees.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * The member's booked live lessons.
 */
public class DirectBean {
    /**
     * This is null until setMemberBookLessons runs, so code that iterates over it must check for
     * null rather than expect an empty list.
     */
    private List<MemberBookLessonsBean> memberBookLessons;

    public List<MemberBookLessonsBean> getMemberBookLessons() {
        return memberBookLessons;
    }

    public void setMemberBookLessons(List<MemberBookLessonsBean> memberBookLessons) {
        this.memberBookLessons = memberBookLessons;
    }

    /**
     * One booked lesson. progress and waiting are client-side download state.
     */
    public static class MemberBookLessonsBean {
        /**
         * scheduleId and bookLessonId are separate int keys. Nothing here ties one to the other,
         * so pass the one that the receiving call expects.
         */
        private int scheduleId;
        private int bookLessonId;
        private String name;
        private String teacher;
        private String meetingId;
        private List<String> images;
        /**
         * startDateTime is a long and startTime is a String. Neither is derived from the other, so
         * whoever fills the entry must set both and keep them consistent.
         */
        private long startDateTime;
        private String startTime;
        /**
         * supportCancel and endState are independent booleans that are both false by default, so
         * an entry that was never filled reads as not cancellable and not ended.
         */
        private boolean supportCancel;
        private boolean endState;
        /**
         * No other field sets progress or waiting. They keep the last value written to them and go
         * back to 0 and false only when a new entry object is created.
         */
        private int progress;
        private boolean waiting;

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getBookLessonId() {
            return bookLessonId;
        }

        public void setBookLessonId(int bookLessonId) {
            this.bookLessonId = bookLessonId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public long getStartDateTime() {
            return startDateTime;
        }

        public void setStartDateTime(long startDateTime) {
            this.startDateTime = startDateTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public boolean isSupportCancel() {
            return supportCancel;
        }

        public void setSupportCancel(boolean supportCancel) {
            this.supportCancel = supportCancel;
        }

        public boolean isEndState() {
            return endState;
        }

        public void setEndState(boolean endState) {
            this.endState = endState;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isWaiting() {
            return waiting;
        }

        public void setWaiting(boolean waiting) {
            this.waiting = waiting;
        }
    }
}
