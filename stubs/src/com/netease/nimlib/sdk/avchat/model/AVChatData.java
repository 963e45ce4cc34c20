// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat.model): the AVChat room one has joined.
package com.netease.nimlib.sdk.avchat.model;

/**
 * The joined room, one's account in it and the room's extra text (the stand-in's rooms carry none).
 */
public class AVChatData {

    private final String roomName;
    private final String account;
    private final String extra;

    public AVChatData(String roomName, String account, String extra) {
        this.roomName = roomName;
        this.account = account;
        this.extra = extra;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getAccount() {
        return account;
    }

    public String getExtra() {
        return extra;
    }
}
