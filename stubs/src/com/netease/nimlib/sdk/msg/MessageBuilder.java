// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg): makes the messages the app sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CloudMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Builds outgoing messages from the logged-in account.
 */
public class MessageBuilder {

    /** A custom message (the attachment is its body) to sessionId, from the logged-in account. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new CloudMessage(null, System.currentTimeMillis(), NimCloud.loggedInAccount(), sessionId, sessionType,
                null, attachment, MsgDirectionEnum.Out);
    }

    /** A text message to sessionId, from the logged-in account. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new CloudMessage(null, System.currentTimeMillis(), NimCloud.loggedInAccount(), sessionId, sessionType,
                text, null, MsgDirectionEnum.Out);
    }
}
