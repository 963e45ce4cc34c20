// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo): updating one's IM user info.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.CloudFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

/**
 * Stores the fields for the logged-in account in NimCloud; fails (1000) when not logged in.
 */
public class UserService {

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        boolean updated = NimCloud.updateUserInfo(NimCloud.loggedInAccount(), fields);
        return updated ? CloudFuture.<Void>success(null) : CloudFuture.<Void>failure(1000);
    }
}
