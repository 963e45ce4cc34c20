/*
 * Renders a TaskAttachment message as a two-line card and, on tap, opens the exercise screen
 * matching the attachment's question type. bindContentView copies the attachment's type, url,
 * question id and exam flag into fields, and onItemClick reads them. A tap therefore acts on
 * whichever message was last bound to this holder. The url is passed to the opened screen as its
 * topic id.
 */
package com.dalreno.bfenglish.ntim.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.ntim.session.extension.TaskAttachment;
import com.dalreno.bfenglish.ui.AuditionActivity;
import com.dalreno.bfenglish.ui.ChineseTranslationActivity;
import com.dalreno.bfenglish.ui.ChoiceActivity;
import com.dalreno.bfenglish.ui.ClozeActivity;
import com.dalreno.bfenglish.ui.CompositionActivity;
import com.dalreno.bfenglish.ui.ComprehensionActivity;
import com.dalreno.bfenglish.ui.EnclosureActivity;
import com.dalreno.bfenglish.ui.EnglishTranslationActivity;
import com.dalreno.bfenglish.ui.ReadActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class MsgViewHolderMyGuess extends MsgViewHolderBase {

    private TextView titleTextView;
    private TextView contentTextView;
    /**
     * Reused across taps; each branch of onItemClick replaces it before starting an activity.
     */
    private Intent intent;
    /**
     * The question type string from the attachment; it selects the target screen in onItemClick.
     */
    private String type;
    /**
     * The attachment url, sent as the topicId extra; an empty value turns taps into no-ops.
     */
    private String url;
    /**
     * The question id, used only by the READING branch as its scheduleId.
     */
    private String questionId;
    /**
     * The exam flag from the attachment, sent as isExam by every branch except READING.
     */
    private boolean exam;

    public MsgViewHolderMyGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // This layout holds the title and content text views looked up in inflateContentView.
        return R.layout.nim_message_item_my_guess;
    }

    @Override
    protected void inflateContentView() {
        // The title goes into the view with id nim_message_item_text_body and the content into
        // content_TextView.
        titleTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        contentTextView = (TextView) findViewById(R.id.content_TextView);
    }

    @Override
    protected void bindContentView() {

        // A message without an attachment leaves the views and the cached fields as they were
        // after any earlier bind.
        if (message.getAttachment() == null) return;
        TaskAttachment attachment = (TaskAttachment) message.getAttachment();
        String title = attachment.getTitle();
        String content = attachment.getContent();
        type = attachment.getQuestionType();
        exam = attachment.getExam();
        url = attachment.getUrl();
        questionId = attachment.getQuestionId();
        titleTextView.setText(title);
        contentTextView.setText(content);

        // Incoming messages get black text and outgoing ones white, with the direction taken from
        // the isReceivedMessage override below.
        if (isReceivedMessage()) {
            titleTextView.setTextColor(Color.parseColor("#000000"));
            contentTextView.setTextColor(Color.parseColor("#000000"));
        } else {
            titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
            contentTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    protected boolean isReceivedMessage() {
        // Direction is decided only by the message's MsgDirectionEnum, where In means received.
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @Override
    protected void onItemClick() {

        // With no url there is no topic to open, so a tap does nothing.
        if(TextUtils.isEmpty(url)){
            return;
        }

        // Each recognised type maps to one screen; for example, "CHOOSE" opens ChoiceActivity and
        // "LISTEN" opens AuditionActivity. An unrecognised type matches no branch, so nothing
        // starts. Most branches send the same extras: empty scheduleId and mockId, isCommit false,
        // from "Topic", topicId set to the url, and the exam flag.
        if (type.equals("CHOOSE")) {
            intent = new Intent(context, ChoiceActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("GESTALT")) {
            intent = new Intent(context, ClozeActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("COMPREHENSION")) {
            intent = new Intent(context, ComprehensionActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("READING")) {
            intent = new Intent(context, ReadActivity.class);
            intent.putExtra("scheduleId", questionId);
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            context.startActivity(intent);
        } else if (type.equals("ENGLISH")) {
            intent = new Intent(context, EnglishTranslationActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("CHINESE")) {
            intent = new Intent(context, ChineseTranslationActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("WRITING")) {
            intent = new Intent(context, CompositionActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("LISTEN")) {
            intent = new Intent(context, AuditionActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("isCommit", false);
            intent.putExtra("mockId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        } else if (type.equals("ADJUNCT")) {
            intent = new Intent(context, EnclosureActivity.class);
            intent.putExtra("scheduleId", "");
            intent.putExtra("from", "Topic");
            intent.putExtra("topicId", url);
            intent.putExtra("isExam", exam);
            context.startActivity(intent);
        }
    }
}
