/*
 * Reads the IM notification switch from the private "nim_user" preferences file. When the key was
 * never written, as on a fresh install, the default true is returned. getStatusConfig returns a
 * new default-built config on every call, so changes made to one returned instance do not carry
 * over to the next call.
 */
package com.dalreno.bfenglish.netease.config;

import android.content.Context;

import com.dalreno.bfenglish.application.MyApp;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The member's NetEase IM notification settings, handed to NIMClient after each IM login.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /**
     * Whether IM messages raise status-bar notifications (on unless turned off).
     */
    public static boolean getNotificationToggle() {
        return MyApp.getApp().getSharedPreferences("nim_user", Context.MODE_PRIVATE)
                .getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The status-bar notification configuration (the SDK's defaults).
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        return new StatusBarNotificationConfig();
    }
}
