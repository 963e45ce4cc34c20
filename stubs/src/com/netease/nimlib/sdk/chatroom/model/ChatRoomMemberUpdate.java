// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom.model): the changes to one's own chat-room member record.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * The role extension (free key/values, e.g. the app's memberId) to store on the member.
 */
public class ChatRoomMemberUpdate {

    private Map<String, Object> extension;

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
