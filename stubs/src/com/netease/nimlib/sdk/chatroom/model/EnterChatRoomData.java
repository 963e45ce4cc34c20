// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): what to enter a chat room with.
package com.netease.nimlib.sdk.chatroom.model;

/**
 * The room to enter.
 */
public class EnterChatRoomData {

    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
