// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): a message sent in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * An IM message whose session is a chat room.
 */
public interface ChatRoomMessage extends IMMessage {
}
