// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.rts.constant): the tunnels of an RTS session.
package com.netease.nimlib.sdk.rts.constant;

/**
 * DATA carries the whiteboard/classroom data; AUDIO the voice tunnel (the stand-in opens only DATA).
 */
public enum RTSTunnelType {
    AUDIO,
    DATA
}
