// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.constant): the fields of an IM user info.
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * The user-info fields the app updates: display name and avatar URL.
 */
public enum UserInfoFieldEnum {
    Name,
    AVATAR
}
