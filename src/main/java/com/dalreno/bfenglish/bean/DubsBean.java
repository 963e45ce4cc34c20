package com.dalreno.bfenglish.bean;

import java.io.Serializable;

/**
 * One dubbing task of the day. Serializable: the list travels in a Bundle.
 */
public class DubsBean implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
