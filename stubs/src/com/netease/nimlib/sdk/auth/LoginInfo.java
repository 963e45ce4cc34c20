// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth): the IM account and token to log in with.
package com.netease.nimlib.sdk.auth;

/**
 * An IM account (accid) and its token, as the backend hands them out.
 */
public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
