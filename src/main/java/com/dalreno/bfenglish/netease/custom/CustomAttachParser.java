/*
 * packData and parse are inverses over the same envelope. packData writes the type code and, when
 * present, the data object under "data". parse reads the code, creates the matching
 * CustomAttachment subclass and lets it fill itself from "data". For example,
 * {"type":101,"data":{...}} yields a MyAttachment filled from that object.
 */
package com.dalreno.bfenglish.netease.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalreno.bfenglish.ntim.session.extension.MyAttachment;
import com.dalreno.bfenglish.ntim.session.extension.TaskAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON of a received custom message back into its attachment by the type code: 100
 * TaskAttachment, 101 MyAttachment; any other code gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        CustomAttachment attachment;
        // getIntValue gives 0 when "type" is absent, which falls to the default branch and returns
        // null.
        switch (object.getIntValue(KEY_TYPE)) {
            case 100:
                attachment = new TaskAttachment();
                break;
            case 101:
                attachment = new MyAttachment();
                break;
            default:
                return null;
        }
        // getJSONObject gives null when "data" is absent, and fromJson then leaves the new
        // attachment's fields at their defaults.
        attachment.fromJson(object.getJSONObject(KEY_DATA));
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object leaves the "data" key out entirely, so parse on the receiving side
        // passes null to fromJson.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
