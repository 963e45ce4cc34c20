// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): the answer to entering a chat room.
package com.netease.nimlib.sdk.chatroom.model;

/**
 * The room entered and the caller's own member record in it.
 */
public class EnterChatRoomResultData {

    private final ChatRoomInfo roomInfo;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(ChatRoomInfo roomInfo, ChatRoomMember member) {
        this.roomInfo = roomInfo;
        this.member = member;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
