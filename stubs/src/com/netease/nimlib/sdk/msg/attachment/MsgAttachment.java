// Stand-in for the NetEase IM SDK: the payload of a custom IM message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
