/*
 * Checks one permission group for an activity and, on the first missing permission, asks for the
 * whole group and shows the reason. Because false comes back before the member answers, callers
 * stop and try again later.
 */
package com.dalreno.bfenglish.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Checks the runtime permissions that recording and file exercises need. When one is missing it
 * is requested and a Snackbar on the given view says why, and the check answers false.
 */
public class PermissionsUtil {

    /**
     * Distinct codes let the activity's onRequestPermissionsResult tell the microphone request
     * from the storage request.
     */
    private static final int REQUEST_VOICE = 301;
    private static final int REQUEST_SCAN = 302;

    /**
     * The microphone, for recorded answers and dubbing.
     */
    public static boolean requsetVoice(Activity activity, View view) {
        return check(activity, view, REQUEST_VOICE, "需要录音权限，请允许后重试",
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Reading and writing storage, where recordings and downloaded files are kept.
     */
    public static boolean requsetScan(Activity activity, View view) {
        return check(activity, view, REQUEST_SCAN, "需要存储权限，请允许后重试",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean check(Activity activity, View view, int requestCode, String reason, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole group is requested, not only the missing permission; the answer
                // arrives later in the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                Snackbar.make(view, reason, Snackbar.LENGTH_LONG).show();
                return false;
            }
        }
        // True only when every permission in the group is already granted; nothing is requested in
        // that case.
        return true;
    }
}
