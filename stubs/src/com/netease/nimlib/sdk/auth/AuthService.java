// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth): logging the app in and out of IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.CloudFuture;
import com.netease.nimlib.sdk.NimCloud;

/**
 * Login succeeds when NimCloud knows the account with that token, else fails with 302.
 */
public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return CloudFuture.of(NimCloud.login(info.getAccount(), info.getToken()), info);
    }

    public void logout() {
        NimCloud.logout();
    }
}
