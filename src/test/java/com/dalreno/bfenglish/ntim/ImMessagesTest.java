/*
 * Logs stu1001 into NimCloud and opens the P2P chat with teacher01 the way a chat push does. It
 * injects messages with NimCloud.sendAs and reads the chat's RecyclerView once it holds an
 * expected count. The task-card test follows a tap into EnglishTranslationActivity in view-only
 * mode. The team-jump test checks that the message only starts the team chat. The picker test runs
 * the input panel's task action through RealtimeTaskActivity and TopicActivity, then hands the
 * picker's result back to the chat so it sends the card.
 */
package com.dalreno.bfenglish.ntim;

import static com.dalreno.bfenglish.ExerciseScreens.row;
import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.ntim.session.extension.MyAttachment;
import com.dalreno.bfenglish.ntim.session.extension.TaskAttachment;
import com.dalreno.bfenglish.ui.EnglishTranslationActivity;
import com.dalreno.bfenglish.ui.RealtimeTaskActivity;
import com.dalreno.bfenglish.ui.TopicActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's IM custom messages in the chat with the teacher (teacher01): the task card
 * (TaskAttachment) and the team jump (MyAttachment) as the teacher sends them, and the task
 * picker of the chat's input panel (GuessAction → RealtimeTaskActivity → TopicActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessagesTest {

    private static final String TEACHER = "teacher01";

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before any activity starts, so none asks for them.
        ExerciseScreens.grantPermissions();
        screens = new Screens();
        // The IM account is stored before login so the app side sees a saved account.
        Screens.saveImAccount();
        // 200 is the success code NimCloud.login returns.
        assertEquals(200, NimCloud.login("stu1001", "token1001"));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Opens the chat with the teacher as a chat push does (MessageDialog, type 11). */
    private SessionActivity chat() {
        NimUIKit.startP2PSession(screens.host, TEACHER);
        return screens.open(SessionActivity.class);
    }

    /** The chat's message list, once it shows this many messages, laid out. */
    private RecyclerView messages(SessionActivity chat, int count) {
        RecyclerView list = ExerciseScreens.find(chat.getWindow().getDecorView(), RecyclerView.class);
        // Messages arrive asynchronously; waits for exactly count items, then lays the chat out,
        // since findViewHolderForAdapterPosition returns null for unlaid positions.
        assertTrue(screens.until(() -> list.getAdapter().getItemCount() == count));
        Screens.layout(chat);
        return list;
    }

    /** The bubble of the message at position (the view its view holder made). */
    private static View bubble(RecyclerView messages, int position) {
        // The bubble is the parent of content_TextView, the view whose click opens the task.
        return (View) messages.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.content_TextView).getParent();
    }

    @Test
    public void aTaskCardOpensItsQuestionViewOnly() {
        SessionActivity chat = chat();
        // Sent as the teacher to stu1001, so it shows as a received message in the open chat.
        assertEquals(200, NimCloud.sendAs(TEACHER, "stu1001", SessionTypeEnum.P2P, null,
                new TaskAttachment("英译汉", "I like apples very much.", "5401", "ENGLISH", false, null)));
        RecyclerView messages = messages(chat, 1);
        // The card shows the task type as its title and the sentence as its content.
        assertEquals("英译汉", Screens.text(messages, 0, R.id.nim_message_item_text_body));
        assertEquals("I like apples very much.", Screens.text(messages, 0, R.id.content_TextView));

        tap(bubble(messages, 0));
        Intent question = screens.next(EnglishTranslationActivity.class);
        // "Topic" as from, together with the topicId, marks the question as opened from a card.
        assertEquals("Topic", question.getStringExtra("from"));
        assertEquals("5401", question.getStringExtra("topicId"));
        EnglishTranslationActivity english = screens.build(EnglishTranslationActivity.class, question);
        // The pager is waited on until it holds 1 page; page 0 is that question.
        View page = Screens.page(screens.pages(english, R.id.english_ViewPager, 1), 0);
        assertEquals("请把下面的句子翻译成中文：\nI like apples very much.", Screens.text(page, R.id.question_TextView));
        // No commit button: the question is view-only.
        assertEquals(View.GONE, page.findViewById(R.id.commit_Button).getVisibility());
    }

    @Test
    public void aTeamJumpOpensTheTeamChatAndLeavesNoCard() {
        SessionActivity chat = chat();
        assertEquals(200, NimCloud.sendAs(TEACHER, "stu1001", SessionTypeEnum.P2P, null, new MyAttachment("team3001")));
        // The team chat is started as soon as the message arrives, without a tap.
        Intent team = screens.next(SessionActivity.class);
        assertEquals("team3001", team.getStringExtra(SessionActivity.EXTRA_ACCOUNT));
        assertEquals(SessionTypeEnum.Team, team.getSerializableExtra(SessionActivity.EXTRA_TYPE));

        // Waiting for 0 items confirms the jump message is never shown as a card.
        messages(chat, 0);
        assertTrue(NimCloud.history("stu1001", TEACHER, SessionTypeEnum.P2P).isEmpty());
    }

    @Test
    public void thePickedTaskArrivesInTheChatAsATaskCard() {
        SessionActivity chat = chat();
        // The first Button in the chat's view tree is the panel's first action, labelled 任务.
        Button guess = ExerciseScreens.find(chat.getWindow().getDecorView(), Button.class); // the input panel's first action
        assertEquals("任务", guess.getText().toString());
        tap(guess);
        Intent pickerIntent = screens.next(RealtimeTaskActivity.class);
        RealtimeTaskActivity picker = screens.build(RealtimeTaskActivity.class, pickerIntent);
        ListView types = picker.findViewById(R.id.task_ListView);
        // 10 adapter entries: the header and nine task types.
        assertTrue(screens.until(() -> types.getAdapter().getCount() == 10)); // the header and nine types
        Screens.layout(picker);
        View cloze = row(types, R.id.name_TextView, "完形填空");
        // The click is given the row view and its real position, so the header offset is handled
        // by getPositionForView.
        types.performItemClick(cloze, types.getPositionForView(cloze), 0);

        // Picking a type starts TopicActivity, built here from that intent.
        TopicActivity topics = screens.open(TopicActivity.class);
        ListView tasks = topics.findViewById(R.id.topic_ListView);
        assertTrue(screens.until(() -> tasks.getAdapter().getCount() == 2));
        Screens.layout(topics);
        // Child 1 is the second topic row; its send button picks that task.
        tap(tasks.getChildAt(1).findViewById(R.id.send_Button));
        // Sending finishes both the topic list and the picker.
        assertTrue(screens.until(() -> topics.isFinishing() && picker.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not pass results back on its own, so the picker's result intent is
        // handed to the chat under the request intent that started it.
        shadowOf(chat).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        RecyclerView messages = messages(chat, 1);
        assertEquals("完形填空", Screens.text(messages, 0, R.id.nim_message_item_text_body));
        assertEquals("A Rainy Sunday", Screens.text(messages, 0, R.id.content_TextView));
        // The history looked up with the teacher's account first holds exactly the one card the
        // chat sent.
        List<IMMessage> teachers = NimCloud.history(TEACHER, "stu1001", SessionTypeEnum.P2P);
        assertEquals(1, teachers.size());
        TaskAttachment task = (TaskAttachment) teachers.get(0).getAttachment();
        // The attachment keeps the picked task's values: "5102" in url, "1202" as question id,
        // GESTALT as type, not an exam.
        assertEquals("5102", task.getUrl());
        assertEquals("GESTALT", task.getQuestionType());
        assertEquals("1202", task.getQuestionId());
        assertFalse(task.getExam());
    }
}
