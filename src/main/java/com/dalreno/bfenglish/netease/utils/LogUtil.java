/*
 * Static wrappers that pass tag and message straight on to android.util.Log at info, debug or
 * error level, adding nothing.
 */
package com.dalreno.bfenglish.netease.utils;

import android.util.Log;

/**
 * Logging for the IM and classroom code, on Android's log.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
