/*
 * Subclass of ChatRoomRTSFragment2 that adds only one entry point. That entry point passes a
 * session id and room info on to the parent's setParams.
 */
package com.dalreno.bfenglish.netease.fragment;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

/**
 * The whiteboard page of the first classroom screen (ClassRoomActivity). It is built with new and
 * setArguments (roomInfo as Serializable, sessionId, scheduleId, from, teacher) and otherwise is
 * ChatRoomRTSFragment2, whose layout and _ViewBinding it uses.
 */
@Deprecated
public class ChatRoomRTSFragment extends ChatRoomRTSFragment2 {

    /**
     * Opens the board of another session (the whiteboard page, roomId + "1") in this room.
     */
    public void initRTSView(String sessionId, ChatRoomInfo roomInfo) {
        // The parent's setParams takes the room info first, so the two arguments are swapped
        // relative to this method's own order.
        setParams(roomInfo, sessionId);
    }
}
