// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.rts.model): the session one has joined.
package com.netease.nimlib.sdk.rts.model;

/**
 * The extra text the session was created with (null when it was opened by a join).
 */
public class RTSData {

    private final String extra;

    public RTSData(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
