/*
 * Holds only an int id, which is 0 until set. The class implements Serializable so instances can
 * go through standard Java serialization.
 */
package com.dalreno.bfenglish.bean;

import java.io.Serializable;

/**
 * One dubbing task of the day. Serializable: the list travels in a Bundle.
 */
public class DubsBean implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
