// Stand-in for the NetEase IM SDK: an IM user's profile (only the member the app reads).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {

    String getName();
}
