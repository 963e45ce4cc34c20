/*
 * Shows toasts through one reused Toast, so a new message replaces the text of the toast on screen
 * instead of queuing another. The shorthand methods use the application context from MyApp,
 * captured when the class loads. showToast is the only place that creates or updates the shared
 * Toast.
 */
package com.dalreno.bfenglish.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.dalreno.bfenglish.application.MyApp;


public class ToastUtils {

    private static Toast mToast;
    @SuppressLint("StaticFieldLeak")
    private static Context context = MyApp.getApp().getApplicationContext();

    public static void showToastLong(String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(int message) {
        // An int argument is treated as a string resource id, not as text, and is resolved through
        // the application context.
        showToast(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int message) {
        showToast(context, context.getString(message), Toast.LENGTH_LONG);
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String message, int duration) {
        // After the first toast is created, the context passed in is ignored and the existing
        // toast just gets the new text and duration before being shown again.
        if (mToast != null) {
            mToast.setText(message);
            mToast.setDuration(duration);
        } else {
            mToast = Toast.makeText(context, message, duration);
        }
        mToast.show();
    }

    public static void showToast(Context context, int id, int duration) {
        showToast(context, context.getResources().getString(id), duration);
    }
}
