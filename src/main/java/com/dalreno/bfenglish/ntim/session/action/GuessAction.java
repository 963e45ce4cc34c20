/*
 * Adds an input-panel action that opens RealtimeTaskActivity for a result. When that screen
 * returns task details, it wraps them in a TaskAttachment and sends them to the current session as
 * a custom message. The launch in onClick and the handling in onActivityResult are linked by the
 * request code 100.
 */
package com.dalreno.bfenglish.ntim.session.action;

import android.content.Intent;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.ntim.session.extension.TaskAttachment;
import com.dalreno.bfenglish.ui.RealtimeTaskActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class GuessAction extends BaseAction {

    public GuessAction() {
        // These are the icon selector and the label string shown for this action in the input
        // panel.
        super(R.drawable.message_plus_guess_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), RealtimeTaskActivity.class);
        getActivity().startActivityForResult(intent, makeRequestCode(100));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the returned Intent is null, nothing is sent.
        if (data != null && requestCode == 100) {
            String title = data.getStringExtra("title");
            String content = data.getStringExtra("content");
            String url = data.getStringExtra("url");
            String type = data.getStringExtra("questionType");
            boolean isExam = data.getBooleanExtra("isExam", false);
            // A missing questionId extra defaults to 0, so the attachment then carries the string
            // "0"; an extra of 42 becomes "42".
            String questionId = data.getIntExtra("questionId", 0) + "";
            TaskAttachment taskAttachment = new TaskAttachment(title, content, url, type, isExam, questionId);
            IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), taskAttachment);
            sendMessage(message);
        }
    }
}
