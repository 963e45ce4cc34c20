/*
 * Carries what is known on entering a classroom: room and schedule identifiers, the teacher, and
 * the list of PPT entries. Only the nested PptsBean implements Serializable, so a single entry can
 * be passed where Serializable is required, while a RoomBean as a whole cannot.
 */
package com.dalreno.bfenglish.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进入教室（api/room/lesson/enter.do）
 */
public class RoomBean {
    /**
     * roomid is a String while scheduleId, teacher and lessonId are ints; an int never set reads
     * 0, which cannot be told apart from a real 0.
     */
    private String roomid;
    private int scheduleId;
    private int teacher;
    private int lessonId;
    private String teacherUsername;
    private String name;
    private String avatar;
    /**
     * getPpts and getPPT hand out this one list object, so a change made through either is seen by
     * both.
     */
    private List<PptsBean> ppts;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getTeacher() {
        return teacher;
    }

    public void setTeacher(int teacher) {
        this.teacher = teacher;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getTeacherUsername() {
        return teacherUsername;
    }

    public void setTeacherUsername(String teacherUsername) {
        this.teacherUsername = teacherUsername;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<PptsBean> getPpts() {
        return ppts;
    }

    public void setPpts(List<PptsBean> ppts) {
        this.ppts = ppts;
    }

    /**
     * Same value as getRoomid(); BookingListFragment spells it this way.
     */
    public String getRoomId() {
        return roomid;
    }

    /**
     * Same list as getPpts(); BookingListFragment spells it this way.
     */
    public List<PptsBean> getPPT() {
        return ppts;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
     * changing fields makes older serialized forms fail to deserialize.
     */
    public static class PptsBean implements Serializable {
        private String title;
        private String keyword;
        private int videoId;
        /**
         * status reads false until set, and its getter is isStatus.
         */
        private boolean status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
