/*
 * Event payload carrying an int key, an optional value and an optional tag. Instances come only
 * from the static create overloads. Each setter returns this, so calls can be chained, as in
 * create().setKey(k).setValue(v). Fields not passed to create keep their defaults: 0 for the key,
 * null for the value and tag.
 */
package com.cyderio.sdk.event;

import android.support.annotation.Nullable;

public class Messenger {
    private int key;
    @Nullable
    private Object value;
    private Object tag;

    private Messenger() {
    }

    private Messenger(int key) {
        this.key = key;
    }

    private Messenger(int key, @Nullable Object value) {
        this.key = key;
        this.value = value;
    }

    private Messenger(int key, @Nullable Object value, Object tag) {
        this.key = key;
        this.value = value;
        this.tag = tag;
    }

    /**
     * The key defaults to 0 until setKey is called.
     */
    public static Messenger create() {
        return new Messenger();
    }

    public static Messenger create(int key) {
        return new Messenger(key);
    }

    public static Messenger create(int key, @Nullable Object value) {
        return new Messenger(key, value);
    }

    public static Messenger create(int key, @Nullable Object value, Object tag) {
        return new Messenger(key, value, tag);
    }

    public int getKey() {
        return key;
    }

    public Messenger setKey(int key) {
        this.key = key;
        return this;
    }

    @Nullable
    public Object getValue() {
        return value;
    }

    public Messenger setValue(@Nullable Object value) {
        this.value = value;
        return this;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public Messenger setTag(@Nullable Object tag) {
        this.tag = tag;
        return this;
    }
}
