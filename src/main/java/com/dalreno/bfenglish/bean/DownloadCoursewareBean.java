package com.dalreno.bfenglish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 首页已下载
 */
@Entity
public class DownloadCoursewareBean {
    @Id(autoincrement = true)
    private Long Id;
    private String scheduleId; //课件Id
    private boolean isDownload;
    private boolean isDownloading;

    public boolean getIsDownloading() {
        return this.isDownloading;
    }

    public void setIsDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getScheduleId() {
        return this.scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    @Generated(hash = 356632790)
    public DownloadCoursewareBean(Long id, String scheduleId, boolean isDownload,
            boolean isDownloading) {
        this.Id = id;
        this.scheduleId = scheduleId;
        this.isDownload = isDownload;
        this.isDownloading = isDownloading;
    }

    @Generated(hash = 520553682)
    public DownloadCoursewareBean() {
    }

}
