// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.rts): the events of an RTS session's tunnels.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

/**
 * Told on the main thread. The stand-in reports onConnectResult (200) on one's own join, and
 * onUserJoin / onUserLeave for the other members.
 */
public interface RTSChannelStateObserver {

    void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String recordFile);

    void onChannelEstablished(String sessionId, RTSTunnelType tunType);

    void onUserJoin(String sessionId, RTSTunnelType tunType, String account);

    void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event);

    void onDisconnectServer(String sessionId, RTSTunnelType tunType);

    void onError(String sessionId, RTSTunnelType tunType, int code);

    void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int value);
}
