// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg): sending messages and deleting them from history.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.CloudFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The stand-in keeps one message history for the process, in NimCloud (see NimCloud.messages()).
 */
public class MsgService {

    /** Stores the message as sent by the logged-in account; fails (1000) when not logged in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimCloud.sendMessage(message) ? CloudFuture.<Void>success(null) : CloudFuture.<Void>failure(1000);
    }

    public void deleteChattingHistory(IMMessage message) {
        NimCloud.deleteMessage(message);
    }
}
