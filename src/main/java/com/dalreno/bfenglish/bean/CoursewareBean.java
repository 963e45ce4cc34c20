package com.dalreno.bfenglish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 课件
 */
@Entity
public class CoursewareBean {
    @Id(autoincrement = true)
    private Long Id;
    private String coursewareId; //课件Id
    private String coursewarePath;

    public String getCoursewarePath() {
        return coursewarePath;
    }

    public void setCoursewarePath(String coursewarePath) {
        this.coursewarePath = coursewarePath;
    }

    public String getCoursewareId() {
        return this.coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    @Generated(hash = 900304493)
    public CoursewareBean(Long id, String coursewareId, String coursewarePath) {
        this.Id = id;
        this.coursewareId = coursewareId;
        this.coursewarePath = coursewarePath;
    }

    @Generated(hash = 1482468047)
    public CoursewareBean() {
    }
}
