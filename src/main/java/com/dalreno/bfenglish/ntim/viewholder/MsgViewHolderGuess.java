/*
 * Shows a TaskAttachment message as plain chat text. It prefers the title and content and falls
 * back to the first part of the url-based flag.
 */
package com.dalreno.bfenglish.ntim.viewholder;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalreno.bfenglish.ntim.session.extension.TaskAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGuess extends MsgViewHolderText {

    private String[] split;
    private String url;

    public MsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * With a title, the result is the title, a newline, then the content: "Quiz" and "Q1" give
     * "Quiz\nQ1". Without a title, an empty flag is returned unchanged, and otherwise "abc+def"
     * yields "abc". The url is also cached here for onItemClick.
     */
    @Override
    protected String getDisplayText() {
        TaskAttachment attachment = (TaskAttachment) message.getAttachment();
        String flag = attachment.getFlag();
        String content = attachment.getContent();
        String title = attachment.getTitle();
        url = attachment.getUrl();
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(flag)) {
                return flag;
            } else {
                split = flag.split("\\+");
                return split[0];
            }
        } else {
            return title.concat("\n" + content);
        }
    }

    @Override
    protected void onItemClick() {
        Toast.makeText(context, "guess" + url, Toast.LENGTH_SHORT).show();
    }
}
