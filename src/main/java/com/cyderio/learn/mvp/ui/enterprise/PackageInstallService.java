/*
 * Started once per install result. It reads the status extra, defaulting to failure when the extra
 * is absent. It logs the package name on success, or the status code and message otherwise, and
 * then stops only the start request it handled.
 */
package com.cyderio.learn.mvp.ui.enterprise;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;

/**
 * Target of the PendingIntent that {@link Enterprise#installPackage(String)} hands to the silent
 * install: logs the install result it receives (PackageInstaller's status extras), then stops.
 */
public class PackageInstallService extends Service {

    private static final String TAG = PackageInstallService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_SUCCESS) {
            LogUtils.iTag(TAG, "installed " + intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME));
        } else {
            LogUtils.eTag(TAG, "install failed, status " + status + ": "
                    + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        }
        // stopSelf(startId) stops the service only if no newer start has arrived, so a second
        // result delivered in the meantime is still handled.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
