/*
 * Wraps a single String, image, which is returned as stored and is null until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * 图片上传服务器
 * image : the upload URL
 */
public class ImageBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
