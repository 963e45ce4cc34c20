/*
 * Routes APN operations to the APNManager overload that fits the device's SDK. Each method calls
 * VersionUtil.isMiui10Version on every call. When it returns true, the method drops the slot
 * argument and calls the slot-less form; otherwise it forwards the slot as well. One shared
 * instance, created on the first getInstance call, holds the APNManager it obtained at
 * construction.
 */
package com.miui.enterprise.sdk.compact;

import com.miui.enterprise.sdk.APNConfig;
import com.miui.enterprise.sdk.APNManager;

import java.util.List;
import java.util.Map;

/**
 * 适配 APN SDK的不同版本实现差异
 */
public class APNManagerCompat {
    /**
     * Fetched once in the constructor; every method below delegates to it.
     */
    private APNManager mApnManager;
    private static APNManagerCompat mAPNManagerCompat;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the same object.
     */
    public static synchronized APNManagerCompat getInstance() {
        if (mAPNManagerCompat == null) {
            mAPNManagerCompat = new APNManagerCompat();
        }
        return mAPNManagerCompat;
    }

    private APNManagerCompat() {
        mApnManager = APNManager.getInstance();
    }

    /**
     * When the version check is true the slot is ignored, so the result is whatever the slot-less
     * overload returns for that label.
     */
    public List<APNConfig> getAPNList(String label, int slot) {
        if (VersionUtil.isMiui10Version()) {
            return mApnManager.getAPNList(label);
        }
        return mApnManager.getAPNList(label, slot);
    }

    /**
     * Returns null, not an empty list, when the version check is true, because no query is made;
     * callers must check for null.
     */
    public List<String> queryApn(Map<String, String> columnAndValue) {
        if (VersionUtil.isMiui10Version()) {
            return null;
        }
        return mApnManager.queryApn(columnAndValue);
    }

    public APNConfig getAPN(String label, String uri, int slot) {
        if (VersionUtil.isMiui10Version()) {
            return mApnManager.getAPN(label, uri);
        }
        return mApnManager.getAPN(label, uri, slot);
    }

    public void addAPN(String label, APNConfig config, int slot) {
        if (VersionUtil.isMiui10Version()) {
            mApnManager.addAPN(label, config);
        } else {
            mApnManager.addAPN(label, config, slot);
        }
    }

    public void deleteAPN(String label, String uri, int slot) {
        if (VersionUtil.isMiui10Version()) {
            mApnManager.deleteAPN(label, uri);
        }else {
            mApnManager.deleteAPN(label, uri, slot);
        }
    }

    public void editAPN(String label, String uri, APNConfig config, int slot) {
        if (VersionUtil.isMiui10Version()) {
            mApnManager.editAPN(label, uri, config);
        } else {
            mApnManager.editAPN(label, uri, config, slot);
        }
    }

    public void activeAPN(String label, String uri, int slot) {
        if (VersionUtil.isMiui10Version()) {
            mApnManager.activeAPN(label, uri);
        } else {
            mApnManager.activeAPN(label, uri, slot);
        }
    }

    /**
     * The mode is passed through unchanged; the slot only reaches the manager when the version
     * check is false, as in every method here.
     */
    public void setAPNActiveMode(int mode, int slot) {
        if (VersionUtil.isMiui10Version()) {
            mApnManager.setAPNActiveMode(mode);
        } else {
            mApnManager.setAPNActiveMode(mode, slot);
        }
    }

    public int getAPNActiveMode(int slot) {
        if (VersionUtil.isMiui10Version()) {
            return mApnManager.getAPNActiveMode();
        }
        return mApnManager.getAPNActiveMode(slot);
    }
}
