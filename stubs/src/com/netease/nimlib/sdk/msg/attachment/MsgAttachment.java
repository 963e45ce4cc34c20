// Stand-in for the NetEase IM SDK: the payload of a custom IM message.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * What a custom message carries; it travels as the JSON it gives, which the receiver's
 * MsgAttachmentParser turns back into an attachment.
 */
public interface MsgAttachment {

    /** The attachment as JSON text (send: for sending rather than for local storage). */
    String toJson(boolean send);
}
