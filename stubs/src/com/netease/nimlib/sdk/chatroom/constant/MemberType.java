// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.constant): a chat-room member's role.
package com.netease.nimlib.sdk.chatroom.constant;

/**
 * CREATOR is the room's creator (the teacher); GUEST is anyone else who entered.
 */
public enum MemberType {
    CREATOR,
    GUEST
}
