// Stand-in for the MIUI enterprise SDK (com.miui.enterprise.sdk): app policies of an in-memory device and silent installs.
package com.miui.enterprise.sdk;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's app policies, kept in fields: whitelist, disallowed apps, restriction mode,
 * per-app settings, trusted app stores, device admin and owner. Getters hand out copies of what
 * was set. A silent install reads the APK and reports the result through the PendingIntent with
 * {@link PackageInstaller}'s status extras.
 */
public class ApplicationManager {

    private static ApplicationManager sInstance;

    private List<String> applicationWhiteList = new ArrayList<>();
    private List<String> disallowedRunningAppList = new ArrayList<>();
    private int applicationRestriction;
    private final Map<String, Integer> applicationSettings = new HashMap<>();
    private List<String> trustedAppStore = new ArrayList<>();
    private boolean trustedAppStoreEnabled;
    private ComponentName deviceAdmin;
    private ComponentName deviceOwner;

    public static synchronized ApplicationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApplicationManager();
        }
        return sInstance;
    }

    public void setApplicationSettings(String packageName, int flags) {
        applicationSettings.put(packageName, flags);
    }

    public List<String> getApplicationWhiteList() {
        return new ArrayList<>(applicationWhiteList);
    }

    public void setApplicationWhiteList(List<String> packages) {
        applicationWhiteList = new ArrayList<>(packages);
    }

    /**
     * @param mode 0 none, 1 only the whitelist may run, 2 the disallowed list may not run
     */
    public void setApplicationRestriction(int mode) {
        // This value is only stored. Unlike the MIUI SDK, the stub stops no app from running, and
        // it does not enforce the whitelist or the disallowed list either.
        applicationRestriction = mode;
    }

    public void setDisallowedRunningAppList(List<String> packages) {
        disallowedRunningAppList = new ArrayList<>(packages);
    }

    public void enableTrustedAppStore(boolean enabled) {
        trustedAppStoreEnabled = enabled;
    }

    public List<String> getTrustedAppStore() {
        return new ArrayList<>(trustedAppStore);
    }

    /**
     * Sets the trusted app stores to the given list (an empty list resets it).
     */
    public void addTrustedAppStore(List<String> packages) {
        trustedAppStore = new ArrayList<>(packages);
    }

    /**
     * Installs the APK at path and sends the result through pendingIntent: EXTRA_STATUS
     * STATUS_SUCCESS with EXTRA_PACKAGE_NAME, or STATUS_FAILURE_INVALID with EXTRA_STATUS_MESSAGE
     * when the file is not an APK.
     */
    public void installPackageWithPendingIntent(String path, PendingIntent pendingIntent) {
        Context context = Utils.getApp();
        // Nothing is installed here: an APK that the package manager can parse is simply reported
        // as a successful install.
        PackageInfo info = new File(path).isFile()
                ? context.getPackageManager().getPackageArchiveInfo(path, 0) : null;
        Intent result = new Intent();
        if (info != null) {
            result.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
            result.putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, info.packageName);
        } else {
            result.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_INVALID);
            result.putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "not an APK: " + path);
        }
        try {
            pendingIntent.send(context, 0, result);
        } catch (PendingIntent.CanceledException e) {
            // the PendingIntent was cancelled: nobody waits for the result any more
        }
    }

    public boolean setDeviceAdmin(ComponentName admin) {
        // This always returns true and only stores the value; unlike the MIUI SDK, it does not
        // change the device's admin or owner.
        deviceAdmin = admin;
        return true;
    }

    public boolean setDeviceOwner(ComponentName owner, int userId) {
        deviceOwner = owner;
        return true;
    }
}
