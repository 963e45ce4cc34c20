// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.entity): a list entry that is a header or an item.
package com.chad.library.adapter.base.entity;

/**
 * Either a section header (isHeader, header text) or an item (t).
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
