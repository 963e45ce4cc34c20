/*
 * Relays meeting-control events to ChatRoomRTSFragment2: a reject or status notice whose account
 * equals the fragment's room id refreshes the whiteboard controls, and a reject also clears the
 * shared RTS-open flag; the other callbacks do nothing.
 */
package com.dalreno.bfenglish.netease.fragment;

import android.text.TextUtils;

import com.dalreno.bfenglish.netease.helper.ChatRoomMemberCache;

import java.util.List;

/**
 * ChatRoom观察者
 */
class RoomMeetingControlObserver implements ChatRoomMemberCache.MeetingControlObserver {
    private final ChatRoomRTSFragment2 fragment;

    RoomMeetingControlObserver(ChatRoomRTSFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccept(String account) {

    }

    @Override
    public void onReject(String account) {
        // The flag is cleared before switchWhiteboard runs, so the controls read the closed state.
        if (!account.equals(fragment.roomInfo.getRoomId())) {
            return;
        }
        ChatRoomMemberCache.getInstance().setRTSOpen(false);
        fragment.switchWhiteboard();
    }

    @Override
    public void onStatusNotify(String account, List<String> permissions) {
        // Returns early when there is no room info or an empty room id, before any comparison.
        if (fragment.roomInfo == null || TextUtils.isEmpty(fragment.roomInfo.getRoomId()) || !fragment.roomInfo.getRoomId().equals(account)) {
            return;
        }
        // The refresh goes through the fragment's post rather than running inline.
        fragment.post(() -> fragment.switchWhiteboard());
    }

    @Override
    public void onHandsUp(String account, String chatRoomId) {

    }

    @Override
    public void onHandsDown(String account, String chatRoomId) {

    }

    @Override
    public void onSendMyPermission(String account, String chatRoomId) {

    }

    @Override
    public void onSaveMemberPermission(String account, List<String> permissions) {

    }

    @Override
    public void onPermissionResponse(String account, List<String> permissions) {

    }
}
