/*
 * Holds the two path lists for uploaded files as independent references. The class does not check
 * that url and urlFull have the same size or order.
 */
package com.dalreno.bfenglish.bean;

import java.util.List;

/**
 * 上传文件的结果
 * url : relative paths, urlFull : full URLs (one entry per uploaded file)
 */
public class FileBean {
    private List<String> url;
    private List<String> urlFull;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getUrlFull() {
        return urlFull;
    }

    public void setUrlFull(List<String> urlFull) {
        this.urlFull = urlFull;
    }
}
