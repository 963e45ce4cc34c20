// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model): stand-in only, the message object that MessageBuilder and NimCloud make.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.UUID;

/**
 * Not a class of the real SDK. A message as one account holds it: a sent one (Out) or the copy a
 * receiver gets (In, same uuid). The sender's nick is its user info's Name, else its account.
 */
public final class CloudMessage implements IMMessage {

    private final String uuid;
    private final long time;
    private final String fromAccount;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final MsgAttachment attachment;
    private final MsgDirectionEnum direct;

    /** A null uuid gets a new one. */
    public CloudMessage(String uuid, long time, String fromAccount, String sessionId, SessionTypeEnum sessionType,
                        String content, MsgAttachment attachment, MsgDirectionEnum direct) {
        this.uuid = uuid == null ? UUID.randomUUID().toString() : uuid;
        this.time = time;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
        this.attachment = attachment;
        this.direct = direct;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        Object name = NimCloud.userInfo(fromAccount, UserInfoFieldEnum.Name);
        return name == null ? fromAccount : name.toString();
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }
}
