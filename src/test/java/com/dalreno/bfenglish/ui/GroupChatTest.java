/*
 * Drives the chat button on MainActivity. The tap must start SessionActivity for the class team
 * and leave the member logged in to IM. The test then builds that session screen from the same
 * intent and has the teacher send a message through NimCloud, which the open chat must show
 * without any tap. setUp saves the member's IM account before any screen is built, and tearDown
 * closes the harness. The final history check shows the message is also kept for a classmate who
 * never opened the chat.
 */
package com.dalreno.bfenglish.ui;

import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The class group chat: the main screen's chat button asks the backend for the member's class
 * team (seeded: team3001 "三年级一班", teacher01 and members 1001–1003), logs in to IM with the
 * member's account and opens the team's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        Screens.saveImAccount();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void theChatButtonOpensTheClassChatWhereTheTeacherWrites() {
        MainActivity main = screens.build(MainActivity.class, new Intent(screens.host, MainActivity.class));
        tap(main.findViewById(R.id.contact_View));
        Intent team = screens.next(SessionActivity.class);
        assertEquals("team3001", team.getStringExtra(SessionActivity.EXTRA_ACCOUNT));
        // The session is a team chat, not a one-to-one chat.
        assertEquals(SessionTypeEnum.Team, team.getSerializableExtra(SessionActivity.EXTRA_TYPE));
        assertEquals("stu1001", NimCloud.loggedInAccount());
        // The session screen is built from the very intent the button sent.
        SessionActivity chat = screens.build(SessionActivity.class, team);

        // The message is sent from outside the app, so the open session has to pick it up on its
        // own.
        assertEquals(200, NimCloud.sendAs("teacher01", "team3001", SessionTypeEnum.Team, "同学们好，今晚七点上课", null));
        RecyclerView messages = ExerciseScreens.find(chat.getWindow().getDecorView(), RecyclerView.class);
        // The chat holds only this message, so the adapter count reaches exactly one.
        assertTrue(screens.until(() -> messages.getAdapter().getItemCount() == 1));
        Screens.layout(chat);
        // Layout creates the row's view holder; before it, findViewHolderForAdapterPosition would
        // return null.
        ViewGroup row = (ViewGroup) messages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("同学们好，今晚七点上课", ((TextView) row.getChildAt(1)).getText().toString()); // the nick, then the bubble
        // a classmate who has not opened the chat has it too
        assertEquals(1, NimCloud.history("stu1003", "team3001", SessionTypeEnum.Team).size());
    }
}
