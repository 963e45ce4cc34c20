/*
 * Plain holder. Both fields stay null until set, and nothing checks that file holds a usable url.
 */
package com.cyderio.learn.mvp.model.bean;

/**
 * One recorded lesson video: its file url and description.
 */
public class VideoLesson {
    private String file;
    private String description;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
