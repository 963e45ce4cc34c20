/*
 * Robolectric tests of ClozeActivity that use a Screens harness, created before each test and
 * closed after it. The first test opens the screen the way the study tab does and expects two
 * pages, the first loading the task gestalt page. It then plays the page's side by posting the
 * answer to the backend and calling the gestalt bridge method. Finally it checks that the pager
 * advanced and that the BackendState row was stored and scored. The second test starts the screen
 * with exam extras and checks the single page's exam URL.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendState;

/** Cloze: today's passages 2201–2202 (study tab), each a gestalt.html page; and one sent as an IM exam task. */
@RunWith(RobolectricTestRunner.class)
public class ClozeActivityTest {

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
    public void theAnswerThePageSubmitsIsStoredAndScoredAndTheScreenMovesOn() throws Exception {
        ClozeActivity cloze = screens.build(ClozeActivity.class, screens.studyTab(ClozeActivity.class));
        ViewPager pager = screens.pages(cloze, R.id.cloze_ViewPager, 2);
        WebView page = Screens.webView(Screens.page(pager, 0));
        // The query carries the passage id, total=2 to match the two pages the pager was asked to
        // hold, and branch=1.
        assertEquals(BackendState.baseUrl() + "task/html/gestalt.html?id=2201&total=2&branch=1", Screens.url(page));

        // The learner picks B, A, B and taps 提交: the page posts the answer, then calls gestalt().
        Screens.http("api/member/learning/questions/submit.do", "id=2201&answer=B%2CA%2CB");
        Screens.jsBridge(page, "gestalt");
        // The pager moving from item 0 to item 1 is the only sign the test has that gestalt()
        // moved the screen on.
        assertTrue(screens.until(() -> pager.getCurrentItem() == 1));
        JsonObject row = BackendState.row("taskQuestions", 2201);
        assertEquals("B,A,B", row.get("answer").getAsString());
        assertTrue(row.get("completeStatus").getAsBoolean());
        assertTrue(row.get("correct").getAsBoolean());
    }

    @Test
    public void anImExamTaskOpensItsViewOnlyPage() {
        // With from=Topic and isExam the screen is built for one topic rather than the study tab,
        // so the pager holds a single page.
        ClozeActivity cloze = screens.build(ClozeActivity.class, new Intent(screens.host, ClozeActivity.class)
                .putExtra("from", "Topic").putExtra("topicId", "5101").putExtra("isExam", true));
        ViewPager pager = screens.pages(cloze, R.id.cloze_ViewPager, 1);
        // The exam URL carries only the topicId as id, with no total or branch parameters.
        assertEquals(BackendState.baseUrl() + "imexam/html/gestalt.html?id=5101", Screens.url(Screens.webView(Screens.page(pager, 0))));
    }
}
