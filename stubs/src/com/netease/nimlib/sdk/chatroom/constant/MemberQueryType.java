// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.constant): which members a member query returns.
package com.netease.nimlib.sdk.chatroom.constant;

/**
 * NORMAL: the room's fixed members (its creator); GUEST: everyone else who entered.
 */
public enum MemberQueryType {
    NORMAL,
    GUEST
}
