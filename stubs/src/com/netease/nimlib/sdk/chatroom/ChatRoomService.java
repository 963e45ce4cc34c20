// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.chatroom): entering chat rooms and updating one's member record.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.CloudFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts for the logged-in account on NimCloud's chat rooms. Failure codes: 404 no such room, 1000
 * not logged in / not in the room.
 */
public class ChatRoomService {

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = NimCloud.loggedInAccount();
        int code = NimCloud.enterChatRoom(data.getRoomId(), account);
        if (code != 200) {
            return CloudFuture.failure(code);
        }
        return CloudFuture.success(new EnterChatRoomResultData(NimCloud.chatRoomInfo(data.getRoomId()),
                NimCloud.chatRoomMember(data.getRoomId(), account)));
    }

    public void exitChatRoom(String roomId) {
        NimCloud.exitChatRoom(roomId, NimCloud.loggedInAccount());
    }

    /** The code of the last failed attempt to enter the room (0 if none). */
    public int getEnterErrorCode(String roomId) {
        return NimCloud.enterErrorCode(roomId);
    }

    /** Stores the update's extension on one's own member record; fails (1000) unless one has entered the room. */
    public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify,
                                                   Map<String, Object> notifyExtension) {
        // needNotify and notifyExtension are ignored, so no notice goes out, whereas the real SDK
        // tells the room's members of the change when needNotify is true.
        boolean updated = NimCloud.updateChatRoomMember(roomId, NimCloud.loggedInAccount(), update.getExtension());
        return updated ? CloudFuture.<Void>success(null) : CloudFuture.<Void>failure(1000);
    }

    /** The room's members of that kind (NORMAL: its creator, GUEST: the others), at most limit of them when limit > 0. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                                                                   int limit) {
        // The time argument is ignored and every call starts from the first member, unlike the
        // real SDK, which pages the member list from that time.
        List<ChatRoomMember> result = new ArrayList<>();
        for (ChatRoomMember member : NimCloud.chatRoomMembers(roomId)) {
            boolean fixed = member.getMemberType() == MemberType.CREATOR;
            if (fixed == (type == MemberQueryType.NORMAL) && (limit <= 0 || result.size() < limit)) {
                result.add(member);
            }
        }
        return CloudFuture.success(result);
    }
}
