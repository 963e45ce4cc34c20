// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the client's connection state.
package com.netease.nimlib.sdk;

/**
 * The states the stand-in reports to online-status observers: LOGINED after a login, UNLOGIN after
 * a logout.
 */
public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINED;

    /**
     * Whether the SDK gives up logging in again by itself (kicked out, wrong token...). None of
     * these states is such an end state.
     */
    public boolean wontAutoLogin() {
        return false;
    }
}
