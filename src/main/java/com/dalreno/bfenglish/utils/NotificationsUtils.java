/*
 * Builds the intent for the app's notification settings, choosing the page by Android version. It
 * starts the intent from an activity for a result, or from any other Context as a new task.
 */
package com.dalreno.bfenglish.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the member can turn the app's notifications on.
 */
public class NotificationsUtils {

    /**
     * Opens the app's notification settings (the app details page before Android 8). From an
     * activity the page is started for a result with the given request code.
     */
    public static void startAppInfo(Context context, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Settings.EXTRA_APP_PACKAGE selects which app's notification page is opened.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-activity Context without FLAG_ACTIVITY_NEW_TASK
            // throws; the request code is unused on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
