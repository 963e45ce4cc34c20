// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.api): the UIKit's entry point (login, sessions).
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Logs in and out through AuthService. The session screens are not part of the stand-in yet:
 * starting a session does nothing.
 */
public class NimUIKit {

    /** Logs in; the callback gets onSuccess(info), or onFailed(302) for an unknown account or wrong token. */
    public static AbortableFuture<LoginInfo> login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        future.setCallback(callback);
        return future;
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        return NimCloud.loggedInAccount();
    }

    /** Would open the chat with one account. */
    public static void startP2PSession(Context context, String account) {
    }

    /** Would open the chat of a team (group). */
    public static void startTeamSession(Context context, String teamId) {
    }
}
