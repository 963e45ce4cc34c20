// Stand-in for the MIUI enterprise SDK (com.miui.enterprise.sdk): device restrictions kept in memory.
package com.miui.enterprise.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Device restrictions by key (e.g. "disallow_factoryreset"), kept in memory.
 */
public class RestrictionsManager {

    private static RestrictionsManager sInstance;

    private final Map<String, Boolean> restrictions = new HashMap<>();

    public static synchronized RestrictionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new RestrictionsManager();
        }
        return sInstance;
    }

    public void setRestriction(String key, boolean value) {
        restrictions.put(key, value);
    }
}
