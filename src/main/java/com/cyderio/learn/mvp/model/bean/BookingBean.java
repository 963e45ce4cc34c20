/*
 * Holds a member's booked lessons as plain data. BookingBean wraps a list of BookLessons, and each
 * BookLessons carries a lesson's identity, teacher, room, progress counters and state flags. Start
 * and end times are kept both as strings and as millisecond longs. Two accessors do more than
 * return a field: getNowMills supplies the current time when none was stored, and getNonNullImages
 * returns a filtered copy of the image list.
 */
package com.cyderio.learn.mvp.model.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingBean {

    /**
     * The field name starts with a capital letter, while its accessors are getBookLessons and
     * setBookLessons. Anything that maps by field name sees MemberBookLessons.
     */
    private List<BookLessons> MemberBookLessons;

    public List<BookLessons> getBookLessons() {
        return MemberBookLessons;
    }

    public void setBookLessons(List<BookLessons> bookLessons) {
        MemberBookLessons = bookLessons;
    }

    public static class BookLessons {

        private String name;
        private int bookLessonId;
        private String teacher;
        private String classroom;
        /**
         * startTime and endTime are strings kept alongside the millisecond values startDateTime
         * and endDateTime, and nothing here keeps the two forms in step.
         */
        private String startTime;
        private String endTime;
        private boolean supportCancel;
        private boolean enterStatus;
        private List<String> images;
        private int scheduleId;
        private int progress;
        private boolean isWaiting;
        private boolean endState;
        private int currentProgress;
        private int rate;
        /**
         * Starts at 1 instead of 0, so a bean whose maximum was never set reports 1.
         */
        private int maxProgress = 1;
        /**
         * Zero stands for "no time stored", which is the case getNowMills checks for.
         */
        private long nowMills;
        private long startDateTime;
        private long endDateTime;
        private String meetingId;

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBookLessonId() {
            return bookLessonId;
        }

        public void setBookLessonId(int bookLessonId) {
            this.bookLessonId = bookLessonId;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getClassroom() {
            return classroom;
        }

        public void setClassroom(String classroom) {
            this.classroom = classroom;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean isSupportCancel() {
            return supportCancel;
        }

        public void setSupportCancel(boolean supportCancel) {
            this.supportCancel = supportCancel;
        }

        public boolean isEnterStatus() {
            return enterStatus;
        }

        public void setEnterStatus(boolean enterStatus) {
            this.enterStatus = enterStatus;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getProgress() {
            return progress;
        }

        /**
         * Writes progress, which is a separate field from currentProgress and maxProgress; nothing
         * here ties the three together.
         */
        public void setProgress(int process) {
            this.progress = process;
        }

        public boolean isWaiting() {
            return isWaiting;
        }

        /**
         * The backing field is named isWaiting, while the accessor pair is isWaiting and
         * setWaiting.
         */
        public void setWaiting(boolean waiting) {
            isWaiting = waiting;
        }

        public boolean isEndState() {
            return endState;
        }

        public void setEndState(boolean endState) {
            this.endState = endState;
        }

        public long getStartDateTime() {
            return startDateTime;
        }

        public void setStartDateTime(long startDateTime) {
            this.startDateTime = startDateTime;
        }

        public long getEndDateTime() {
            return endDateTime;
        }

        public void setEndDateTime(long endDateTime) {
            this.endDateTime = endDateTime;
        }

        public int getCurrentProgress() {
            return currentProgress;
        }

        public void setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getMaxProgress() {
            return maxProgress;
        }

        public void setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
        }

        // falls back to the current time when no time has been set
        public long getNowMills() {
            // The fallback is read fresh on each call, so two calls on an unset bean can return
            // different values. Setting 0 again brings back this fallback.
            if (nowMills == 0) return TimeUtils.getNowMills();
            return nowMills;
        }

        public void setNowMills(long nowMills) {
            this.nowMills = nowMills;
        }

        /**
         * Builds a new list without the entries TextUtils.isEmpty rejects, which are null and
         * zero-length strings, and leaves the stored list unchanged. Example: ["a", "", null, "b"]
         * gives ["a", "b"].
         */
        public List<String> getNonNullImages() {
            List<String> images = new ArrayList<>();
            for (String image : getImages()) {
                if (!TextUtils.isEmpty(image)) {
                    images.add(image);
                }
            }
            return images;
        }
    }
}
