/*
 * Subclasses pass their type code to the constructor and implement parseData and packData.
 * fromJson and toJson wrap those two methods in the envelope handled by CustomAttachParser. toJson
 * ignores its send flag, so the same string is produced for sending and for local storage.
 */
package com.dalreno.bfenglish.netease.custom;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM message bodies: a type code (100 task, 101 team invitation) and the
 * subclass's fields, packed as {"type":code,"data":{...}} (see CustomAttachParser).
 */
public abstract class CustomAttachment implements MsgAttachment {

    /**
     * The code CustomAttachParser switches on to pick the subclass, so each subclass needs its own
     * value.
     */
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Fills the fields from the "data" object of a received message. */
    public void fromJson(JSONObject data) {
        // Null data skips parseData, so the subclass never receives null.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is not used; the output depends only on type and packData().
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
