/*
 * Drives FeedBackActivity as Mine opens it, with no extras. Submitting an empty box must show a
 * toast, keep the screen open and leave the backend's feedbacks table empty. Submitting text must
 * then store exactly one row for the logged-in member and close the screen.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendState;

/** Feedback from Mine's feedback row: an empty box sends nothing, a text is stored for member 1001. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void anEmptyBoxSendsNothingAndATextIsStored() throws Exception {
        // MineFragment: new Intent(getActivity(), FeedBackActivity.class), no extras.
        FeedBackActivity screen = screens.build(FeedBackActivity.class, new Intent(screens.host, FeedBackActivity.class));
        screen.findViewById(R.id.submit_Button).performClick();
        // The condition always holds, so this call only lets queued main-thread work run before
        // the toast is read.
        screens.until(() -> true);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, BackendState.table("feedbacks").size());

        ((EditText) screen.findViewById(R.id.feedback_EditText)).setText("单词发音能再慢一点吗？");
        screen.findViewById(R.id.submit_Button).performClick();
        // The screen is destroyed only after the backend answered, so the success toast and the
        // stored row are checked after this wait.
        assertTrue(screens.until(screen::isDestroyed));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendState.table("feedbacks").size());
        JsonObject stored = BackendState.table("feedbacks").get(0).getAsJsonObject();
        // Screens.MEMBER is the logged-in member id the stored row must carry.
        assertEquals(Screens.MEMBER, stored.get("memberId").getAsInt());
        assertEquals("单词发音能再慢一点吗？", stored.get("content").getAsString());
    }
}
