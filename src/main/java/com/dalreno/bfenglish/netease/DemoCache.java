/*
 * Static holder for the IM account. It is a plain static field, so it lasts only as long as the
 * process and has no locking. getUserInfo builds a new NimUserInfo on every call whose getName
 * reads MyApp.getName() when it is called, so a changed member name shows up without rebuilding
 * anything.
 */
package com.dalreno.bfenglish.netease;

import com.dalreno.bfenglish.application.MyApp;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * The NetEase IM account signed in on this device (set after IM login, cleared on sign-out) and
 * its profile.
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * The signed-in member's profile as IM user info; its name is the member's name.
     */
    public static NimUserInfo getUserInfo() {
        return new NimUserInfo() {
            @Override
            public String getName() {
                return MyApp.getName();
            }
        };
    }
}
