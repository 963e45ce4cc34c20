/*
 * Holds the single int record id, which is 0 until set.
 */
package com.dalreno.bfenglish.bean;

/**
 * Result of submitting a dubbing: the id of the new record.
 */
public class CommitDubbingBean {
    private int recordId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
