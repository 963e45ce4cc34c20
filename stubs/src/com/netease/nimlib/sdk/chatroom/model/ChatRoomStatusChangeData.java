// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): a chat room's connection state change.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

/**
 * The room whose connection changed and its new state.
 */
public class ChatRoomStatusChangeData {

    public final String roomId;
    public final StatusCode status;

    public ChatRoomStatusChangeData(String roomId, StatusCode status) {
        this.roomId = roomId;
        this.status = status;
    }
}
