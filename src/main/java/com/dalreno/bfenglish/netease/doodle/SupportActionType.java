/*
 * One shared registry maps each paint type to a MyPath subclass; DoodleView asks newAction for a
 * fresh object for every stroke, local or received.
 */
package com.dalreno.bfenglish.netease.doodle;

import android.util.SparseArray;

/**
 * Registry of the action classes a DoodleView may draw with, by paint type (ActionTypeEnum value).
 */
public class SupportActionType {

    private static final SupportActionType INSTANCE = new SupportActionType();

    private final SparseArray<Class<? extends MyPath>> types = new SparseArray<>();

    public static SupportActionType getInstance() {
        return INSTANCE;
    }

    public void addSupportActionType(int type, Class<? extends MyPath> clazz) {
        // Registering a type again replaces its class.
        types.put(type, clazz);
    }

    /**
     * A new, empty action of the class registered for this paint type, or null when none is.
     */
    MyPath newAction(int type) {
        Class<? extends MyPath> clazz = types.get(type);
        if (clazz == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; when creation fails it throws instead
            // of returning null, which is kept for an unregistered type.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
