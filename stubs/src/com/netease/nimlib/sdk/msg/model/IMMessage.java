// Stand-in for the NetEase IM SDK: one IM message (the members the app and the session screen read).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {

    String getUuid();

    /** The conversation: the other account (P2P) or the team id. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getFromNick();

    MsgDirectionEnum getDirect();

    long getTime();

    /** The text of a text message. */
    String getContent();

    /** The body of a custom message, null for a text message. */
    MsgAttachment getAttachment();
}
