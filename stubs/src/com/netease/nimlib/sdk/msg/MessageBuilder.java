// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg): makes the messages the app sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.UUID;

/**
 * Builds outgoing messages from the logged-in account.
 */
public class MessageBuilder {

    /** A custom message (the attachment is its body) to sessionId, from the logged-in account. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new CustomMessage(sessionId, sessionType, attachment);
    }

    private static final class CustomMessage implements IMMessage {

        private final String uuid = UUID.randomUUID().toString();
        private final long time = System.currentTimeMillis();
        private final String fromAccount = NimCloud.loggedInAccount();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgAttachment attachment;

        CustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.attachment = attachment;
        }

        @Override
        public String getUuid() {
            return uuid;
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
            return MsgDirectionEnum.Out;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }
    }
}
