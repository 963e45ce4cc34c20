/*
 * Robolectric test of CompositionActivity opened from the study tab, with a fresh Screens harness
 * per test. It collects MyEvent messages, checks the page's hint text, and types an answer into
 * the one page. After tapping commit, it waits for the activity to be destroyed. It then checks
 * that the BackendState row holds the exact text marked complete and that an updateStudyWord event
 * was posted.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendState;

/** Composition: today's 2701 ("My Weekend") from the study tab. */
@RunWith(RobolectricTestRunner.class)
public class CompositionActivityTest {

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
    public void theCompositionIsStoredAndTheScreenCloses() {
        // Subscribing before the screen is built means events posted at any point in its life land
        // in the list.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        CompositionActivity composition = screens.build(CompositionActivity.class, screens.studyTab(CompositionActivity.class));
        View page = Screens.page(screens.pages(composition, R.id.composition_ViewPager, 1), 0);
        assertEquals("提示词：park, friends, happy", Screens.text(page, R.id.tip_TextView));
        String text = "Last Sunday I went to the park with my friends. We played games and were very happy.";
        ((EditText) page.findViewById(R.id.composition_EditText)).setText(text);
        page.findViewById(R.id.commit_Button).performClick();

        // Destruction is the sign that the commit round trip finished, so the row and event checks
        // only run after it.
        assertTrue(screens.until(composition::isDestroyed));
        JsonObject row = BackendState.row("taskQuestions", 2701);
        assertEquals(text, row.get("answer").getAsString());
        assertTrue(row.get("completeStatus").getAsBoolean());
        // contains rather than equals, since other events may also be posted around the commit.
        assertTrue(events.contains("updateStudyWord"));
    }
}
