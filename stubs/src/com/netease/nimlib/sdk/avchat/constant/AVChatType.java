// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat.constant): audio-only or video call.
package com.netease.nimlib.sdk.avchat.constant;

/**
 * The kind of AVChat room to join.
 */
public enum AVChatType {
    AUDIO,
    VIDEO
}
