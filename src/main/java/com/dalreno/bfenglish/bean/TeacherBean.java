/*
 * Holds a single image String for one courseware slide, null until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * 老师课件图片（api/teacher/schedule/ppt.do）
 */
public class TeacherBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
