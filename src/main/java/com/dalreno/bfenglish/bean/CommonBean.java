/*
 * Three independent string fields; each stays null until its setter is called.
 */
package com.dalreno.bfenglish.bean;

/**
 * Shared small answer: the share url, the upload url (file) or the chat team accid.
 */
public class CommonBean {
    private String url;
    private String file;
    /**
     * The field and its accessors use this exact spelling.
     */
    private String netteaseAccid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getNetteaseAccid() {
        return netteaseAccid;
    }

    public void setNetteaseAccid(String netteaseAccid) {
        this.netteaseAccid = netteaseAccid;
    }
}
