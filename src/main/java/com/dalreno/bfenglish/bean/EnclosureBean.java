/*
 * Describes one attachment together with the client-side state of its download. The fields
 * downloadUrl, name, size and type describe the file, and position sits beside a set of flags,
 * alreadyDownloadUrl and progress that change as the download moves along. All accessors read or
 * write their fields directly.
 */
package com.dalreno.bfenglish.bean;

/**
 * 附件题的附件（客户端从题目的 image 字段解析出来）
 * size is in KB; position is the index in the enclosure list; progress is a percentage 0-100.
 */
public class EnclosureBean {
    private String downloadUrl;
    private String name;
    /**
     * size is a double, so a value such as 12.5 keeps its fraction; format it before display to
     * avoid long decimals.
     */
    private double size;
    private String type;
    private int position;
    /**
     * download, downloading and waitDownload are three separate booleans, and the class does not
     * stop more than one of them from being true. Code that moves a file from waiting to running
     * to done should clear the previous flag when it sets the next one.
     */
    private boolean download;
    /**
     * alreadyDownloadUrl is null until set and is independent of downloadUrl; nothing here copies
     * one into the other.
     */
    private String alreadyDownloadUrl;
    private boolean downloading;
    private boolean waitDownload;
    private int progress;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getAlreadyDownloadUrl() {
        return alreadyDownloadUrl;
    }

    public void setAlreadyDownloadUrl(String alreadyDownloadUrl) {
        this.alreadyDownloadUrl = alreadyDownloadUrl;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isWaitDownload() {
        return waitDownload;
    }

    public void setWaitDownload(boolean waitDownload) {
        this.waitDownload = waitDownload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
