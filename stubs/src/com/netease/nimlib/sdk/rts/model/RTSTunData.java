// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.rts.model): one packet on an RTS data tunnel.
package com.netease.nimlib.sdk.rts.model;

/**
 * Sent: account is the receiver (null = every other member). Received: account is the sender.
 */
public class RTSTunData {

    private final String channelId;
    private final String account;
    private final byte[] data;
    private final int length;

    public RTSTunData(String channelId, String account, byte[] data, int length) {
        this.channelId = channelId;
        this.account = account;
        this.data = data;
        this.length = length;
    }

    /** The session id. */
    public String getChannelId() {
        return channelId;
    }

    public String getAccount() {
        return account;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
