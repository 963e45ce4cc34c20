// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): the notice of being put out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

/**
 * The room left involuntarily and why.
 */
public class ChatRoomKickOutEvent {

    /** Why the member was put out: the room was closed, or a manager removed it. */
    public enum ChatRoomKickOutReason {
        CHAT_ROOM_INVALID,
        KICK_OUT_BY_MANAGER
    }

    private final String roomId;
    private final ChatRoomKickOutReason reason;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason) {
        this.roomId = roomId;
        this.reason = reason;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }
}
