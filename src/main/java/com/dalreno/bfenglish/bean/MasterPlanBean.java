/*
 * Holds a member's overall plan: profile text, lesson and hour totals, an offline task note, and
 * two lesson lists, each paired with a "has more" flag. All members are plain fields with getters
 * and setters, and nothing derives one value from another. The list getters return the stored list
 * objects, so edits made through them change this bean.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 总体学习计划
 */
public class MasterPlanBean {
    private String avatar;
    private String name;
    /**
     * The lesson total is an int, but the two hour totals are doubles, so hours can be fractional,
     * such as 1.5, while lessons are whole counts.
     */
    private int accountLesson;
    private double accountHours;
    private double memberLessionHours;
    private String lessonName;
    private String offLineTask;
    /**
     * totalCount is set on its own and is not tied to the size of either list.
     */
    private int totalCount;
    /**
     * The flags are stored apart from the lists they describe. For example, memberBookLessons can
     * hold 2 items while hasMoreBookLesson is true, so paging decisions must read the flag, not
     * the list size.
     */
    private boolean hasMoreBookLesson;
    private boolean hasMoreVideoLesson;
    /**
     * Null until set, so an absent list and an empty list read differently.
     */
    private List<MemberBookLessonsBean> memberBookLessons;
    private List<MemberVideoLessonsBean> memberVideoLessons;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAccountLesson() {
        return accountLesson;
    }

    public void setAccountLesson(int accountLesson) {
        this.accountLesson = accountLesson;
    }

    public double getAccountHours() {
        return accountHours;
    }

    public void setAccountHours(double accountHours) {
        this.accountHours = accountHours;
    }

    public double getMemberLessionHours() {
        return memberLessionHours;
    }

    public void setMemberLessionHours(double memberLessionHours) {
        this.memberLessionHours = memberLessionHours;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getOffLineTask() {
        return offLineTask;
    }

    public void setOffLineTask(String offLineTask) {
        this.offLineTask = offLineTask;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasMoreBookLesson() {
        return hasMoreBookLesson;
    }

    public void setHasMoreBookLesson(boolean hasMoreBookLesson) {
        this.hasMoreBookLesson = hasMoreBookLesson;
    }

    public boolean isHasMoreVideoLesson() {
        return hasMoreVideoLesson;
    }

    public void setHasMoreVideoLesson(boolean hasMoreVideoLesson) {
        this.hasMoreVideoLesson = hasMoreVideoLesson;
    }

    public List<MemberBookLessonsBean> getMemberBookLessons() {
        return memberBookLessons;
    }

    public void setMemberBookLessons(List<MemberBookLessonsBean> memberBookLessons) {
        this.memberBookLessons = memberBookLessons;
    }

    public List<MemberVideoLessonsBean> getMemberVideoLessons() {
        return memberVideoLessons;
    }

    public void setMemberVideoLessons(List<MemberVideoLessonsBean> memberVideoLessons) {
        this.memberVideoLessons = memberVideoLessons;
    }

    public static class MemberBookLessonsBean {
        private String name;
        private String teacher;
        /**
         * A plain string; this class does not parse it or check it as a time.
         */
        private String startTime;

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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    public static class MemberVideoLessonsBean {
        /**
         * A long, matching CurriculumBean.shopLessonId, so one id can be carried from a video
         * lesson to a lesson package without narrowing.
         */
        private long shopLessonId;
        private String name;
        /**
         * A single image string here, while CurriculumBean keeps a list of image strings.
         */
        private String image;
        /**
         * videoCount and viewCount are separate ints that are set independently, with no range
         * check.
         */
        private int videoCount;
        private int viewCount;

        public long getShopLessonId() {
            return shopLessonId;
        }

        public void setShopLessonId(long shopLessonId) {
            this.shopLessonId = shopLessonId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }
}
