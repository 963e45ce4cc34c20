/*
 * Writes the IM account and token into the private "nim_auth" preferences file, one edit per
 * value. apply() updates the in-memory preferences at once and writes to disk in the background.
 * Passing null to putString removes the key.
 */
package com.dalreno.bfenglish.netease.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalreno.bfenglish.application.MyApp;

/**
 * Keeps the NetEase IM account and token of the last login (null clears them on sign-out).
 */
public class AuthPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        getPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences getPreferences() {
        return MyApp.getApp().getSharedPreferences("nim_auth", Context.MODE_PRIVATE);
    }
}
