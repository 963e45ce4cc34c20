/*
 * Holds one int, page. It is 0 until set, so a new PageBean with no setter call already carries
 * the closed-document value.
 */
package com.dalreno.bfenglish.bean;

/**
 * 课件翻页（EventBus 事件）
 * page : the current page, 1-based; 0 means the document was closed
 */
public class PageBean {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
