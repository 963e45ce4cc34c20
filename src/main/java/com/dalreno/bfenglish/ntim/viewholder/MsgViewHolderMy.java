/*
 * Renders a MyAttachment message by opening the team session whose id the attachment carries.
 * Shortly afterwards it removes the message itself.
 */
package com.dalreno.bfenglish.ntim.viewholder;

import android.os.Handler;
import android.widget.Toast;

import com.dalreno.bfenglish.ntim.session.extension.MyAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderMy extends MsgViewHolderText {

    public MsgViewHolderMy(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        MyAttachment attachment = (MyAttachment) message.getAttachment();
        String flag = attachment.getFlag();
        // Each bind of this message starts the team chat named by the attachment's team id.
        NimUIKit.startTeamSession(context, flag);
        final IMMessage target = message;
        // After 1000 ms on the binding thread's looper, the message is deleted from the local chat
        // history and removed from the adapter's list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).deleteChattingHistory(target);
                getMsgAdapter().deleteItem(target, true);
            }
        }, 1000);
        // No text is shown for this message.
        return null;
    }

    @Override
    protected void onItemClick() {
        Toast.makeText(context, "guess", Toast.LENGTH_SHORT).show();
    }
}
