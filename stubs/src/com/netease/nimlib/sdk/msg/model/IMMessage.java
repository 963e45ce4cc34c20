// Stand-in for the NetEase IM SDK: one IM message (the members the app reads).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public interface IMMessage {

    String getUuid();

    String getFromAccount();

    String getFromNick();

    MsgDirectionEnum getDirect();

    long getTime();

    MsgAttachment getAttachment();
}
