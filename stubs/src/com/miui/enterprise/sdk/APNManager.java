// Stand-in for the MIUI enterprise SDK (com.miui.enterprise.sdk): the APNs of an in-memory device.
package com.miui.enterprise.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The device's APNs, kept in memory. Each APN added gets a uri; it belongs to a label and a SIM
 * slot (the calls without a slot use one slot for the whole device). Each slot has an active
 * APN and an active mode.
 */
public class APNManager {

    private static final int ALL_SLOTS = -1;
    private static final String URI_PREFIX = "content://telephony/carriers/";

    private static APNManager sInstance;

    private final List<Apn> apns = new ArrayList<>();
    private final Map<Integer, String> activeApn = new HashMap<>();
    private final Map<Integer, Integer> activeMode = new HashMap<>();
    private int lastId;

    private static class Apn {
        int slot;
        String label;
        String uri;
        APNConfig config;
    }

    public static synchronized APNManager getInstance() {
        if (sInstance == null) {
            sInstance = new APNManager();
        }
        return sInstance;
    }

    private Apn find(String label, String uri, int slot) {
        for (Apn apn : apns) {
            if (apn.slot == slot && apn.label.equals(label) && apn.uri.equals(uri)) {
                return apn;
            }
        }
        return null;
    }

    public List<APNConfig> getAPNList(String label) {
        return getAPNList(label, ALL_SLOTS);
    }

    public List<APNConfig> getAPNList(String label, int slot) {
        List<APNConfig> list = new ArrayList<>();
        for (Apn apn : apns) {
            if (apn.slot == slot && apn.label.equals(label)) {
                list.add(apn.config);
            }
        }
        return list;
    }

    /**
     * @return the uris of the APNs whose settings hold every given column value
     */
    public List<String> queryApn(Map<String, String> columnAndValue) {
        List<String> uris = new ArrayList<>();
        for (Apn apn : apns) {
            if (apn.config.values.entrySet().containsAll(columnAndValue.entrySet())) {
                uris.add(apn.uri);
            }
        }
        return uris;
    }

    public APNConfig getAPN(String label, String uri) {
        return getAPN(label, uri, ALL_SLOTS);
    }

    public APNConfig getAPN(String label, String uri, int slot) {
        Apn apn = find(label, uri, slot);
        return apn == null ? null : apn.config;
    }

    public void addAPN(String label, APNConfig config) {
        addAPN(label, config, ALL_SLOTS);
    }

    public void addAPN(String label, APNConfig config, int slot) {
        Apn apn = new Apn();
        apn.slot = slot;
        apn.label = label;
        apn.uri = URI_PREFIX + (++lastId);
        apn.config = config;
        apns.add(apn);
    }

    public void deleteAPN(String label, String uri) {
        deleteAPN(label, uri, ALL_SLOTS);
    }

    public void deleteAPN(String label, String uri, int slot) {
        for (Iterator<Apn> it = apns.iterator(); it.hasNext(); ) {
            Apn apn = it.next();
            if (apn.slot == slot && apn.label.equals(label) && apn.uri.equals(uri)) {
                it.remove();
            }
        }
    }

    public void editAPN(String label, String uri, APNConfig config) {
        editAPN(label, uri, config, ALL_SLOTS);
    }

    public void editAPN(String label, String uri, APNConfig config, int slot) {
        Apn apn = find(label, uri, slot);
        if (apn != null) {
            apn.config = config;
        }
    }

    public void activeAPN(String label, String uri) {
        activeAPN(label, uri, ALL_SLOTS);
    }

    public void activeAPN(String label, String uri, int slot) {
        if (find(label, uri, slot) != null) {
            // This only records the uri; the MIUI SDK would switch the device's data connection to
            // this APN.
            activeApn.put(slot, uri);
        }
    }

    public void setAPNActiveMode(int mode) {
        setAPNActiveMode(mode, ALL_SLOTS);
    }

    public void setAPNActiveMode(int mode, int slot) {
        activeMode.put(slot, mode);
    }

    public int getAPNActiveMode() {
        return getAPNActiveMode(ALL_SLOTS);
    }

    public int getAPNActiveMode(int slot) {
        Integer mode = activeMode.get(slot);
        return mode == null ? 0 : mode;
    }
}
