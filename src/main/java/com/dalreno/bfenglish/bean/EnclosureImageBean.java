/*
 * Pairs the two forms of one uploaded image path. Both are plain Strings set independently, and
 * nothing here checks that fullUrl matches mUrl.
 */
package com.dalreno.bfenglish.bean;

/**
 * 附件题上传的图片
 * mUrl is the relative path sent back on submit, fullUrl the prefixed URL used for display.
 */
public class EnclosureImageBean {
    private String mUrl;
    private String fullUrl;

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
