// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth): registration of online-status observers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Observers get LOGINED after each login and UNLOGIN after a logout.
 */
public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCloud.observeOnlineStatus(observer, register);
    }
}
