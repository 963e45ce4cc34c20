// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg): sending messages, deleting them from history, the custom attachment parser.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.CloudFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Messages go through NimCloud to the other members of their session (see NimCloud.send); each
 * account's history is kept there.
 */
public class MsgService {

    /** Sends the message: fails with 1000 when not logged in, 803 when not a member of the team. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // resend is ignored, so a resend goes out like a first send, whereas the real SDK uses it
        // to mark a retry of a failed message.
        if (NimCloud.loggedInAccount() == null) {
            return CloudFuture.failure(1000);
        }
        return CloudFuture.of(NimCloud.send(message), null);
    }

    /** Deletes the message from the logged-in account's history. */
    public void deleteChattingHistory(IMMessage message) {
        NimCloud.deleteMessage(message);
    }

    /** The parser received custom messages' attachments go through. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCloud.setAttachmentParser(parser);
    }
}
