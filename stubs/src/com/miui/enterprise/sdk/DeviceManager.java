// Stand-in for the MIUI enterprise SDK (com.miui.enterprise.sdk): the device's SDK version.
package com.miui.enterprise.sdk;

/**
 * Device facts; here only the enterprise API version, which tells the compact wrappers which
 * set of calls the device takes.
 */
public class DeviceManager {

    private static final String API_VERSION = "MIUI-ENT-3.0";

    private static DeviceManager sInstance;

    public static synchronized DeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceManager();
        }
        return sInstance;
    }

    public String getAPIVersion() {
        return API_VERSION;
    }
}
