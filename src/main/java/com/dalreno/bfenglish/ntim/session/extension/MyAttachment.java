/*
 * A custom message attachment with type code 101 that carries a single team id. packData writes it
 * and parseData reads it under the same "teamId" JSON key, so the two methods must change
 * together.
 */
package com.dalreno.bfenglish.ntim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.dalreno.bfenglish.netease.custom.CustomAttachment;

/**
 * 群邀请消息
 */

public class MyAttachment extends CustomAttachment {

    private String teamId;

    public MyAttachment() {
        super(101);
    }

    public MyAttachment(String teamId) {
        this();
        this.teamId = teamId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("teamId", teamId);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        teamId = data.getString("teamId");
    }

    public String getFlag() {
        return teamId;
    }
}
