/*
 * Reads one boolean from the private "nim_settings" SharedPreferences through MyApp's application
 * object, so callers need no Context; a key that was never written reads as false.
 */
package com.dalreno.bfenglish.netease.utils;

import android.content.Context;

import com.dalreno.bfenglish.application.MyApp;

/**
 * Classroom settings.
 */
public class Preferences {

    private static final String KEY_RTS_RECORD = "rts_record";

    /**
     * Whether whiteboard (RTS) sessions are recorded on the server (off unless turned on).
     */
    public static boolean getRTSRecord() {
        return MyApp.getApp().getSharedPreferences("nim_settings", Context.MODE_PRIVATE)
                .getBoolean(KEY_RTS_RECORD, false);
    }
}
