// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.business.session.actions): an action of the chat input panel.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A button of the "+" panel (icon and title resources). The session screen binds it to itself
 * (setContainer, setIndex) and hands back the results of the activities it starts, with the
 * request code decoded: makeRequestCode puts the action's index above the low 8 bits.
 */
public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private Activity activity;
    private String account;
    private SessionTypeEnum sessionType;
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    /** Binds the action to the session screen and the conversation (account, type) it shows. */
    public void setContainer(Activity activity, String account, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The conversation's account (or team id). */
    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** requestCode (0..255) tagged with this action's index; the session screen decodes it as (code >> 8) - 1 and code & 0xff. */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /** Sends the message to the conversation. */
    protected void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    public abstract void onClick();

    /** The result of an activity this action started, with its own request code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
