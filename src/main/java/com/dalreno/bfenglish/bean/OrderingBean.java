/*
 * Describes one lesson open for booking: two ids, name, teacher, avatar and two int counts. The
 * accessors read and write their fields directly.
 */
package com.dalreno.bfenglish.bean;

/**
 * 可预约的课程
 */
public class OrderingBean {
    /**
     * id and lessonId are separate int keys; nothing here derives one from the other.
     */
    private int id;
    private int lessonId;
    private String name;
    private String teacher;
    private String avatar;
    /**
     * count and total are independent ints, and the class does not keep count at or below total. A
     * difference such as total - count can therefore be negative; for example, total 10 and count
     * 12 give -2.
     */
    private int count;
    private int total;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
