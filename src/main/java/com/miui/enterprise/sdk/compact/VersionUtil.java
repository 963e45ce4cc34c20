/*
 * Returns true only when DeviceManager's API version string equals NEW_VERSION exactly; the compat
 * wrappers then call slot-less overloads.
 */
package com.miui.enterprise.sdk.compact;

import com.miui.enterprise.sdk.DeviceManager;

/**
 * SDK区分版本判断类
 */
public class VersionUtil {
    private static final String NEW_VERSION = "MIUI-ENT-3.0";

    public static boolean isMiui10Version() {
        String version = DeviceManager.getInstance().getAPIVersion();
        return NEW_VERSION.compareTo(version) == 0;
    }
}
