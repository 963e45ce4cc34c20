// Stand-in for the NetEase IM SDK: turns the JSON of a received custom message back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * The app registers one with MsgService.registerCustomAttachmentParser.
 */
public interface MsgAttachmentParser {

    /** The attachment for the JSON that MsgAttachment.toJson gave, or null for an unknown kind. */
    MsgAttachment parse(String attach);
}
