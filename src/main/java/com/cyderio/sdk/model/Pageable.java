/*
 * Holds a page number and a page size; the one-argument constructor uses a page size of 10.
 */
package com.cyderio.sdk.model;

/**
 * Paging of a request body: page number and page size.
 */
public class Pageable {

    private int pageNumber;
    private int pageSize;

    public Pageable(int page) {
        this(page, 10);
    }

    public Pageable(int page, int size) {
        this.pageNumber = page;
        this.pageSize = size;
    }
}
