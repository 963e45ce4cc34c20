/*
 * Robolectric test of ComprehensionActivity opened from the study tab, with a Screens harness made
 * and closed around each test. The pager holds two reading pages. For each one, the test plays the
 * page's side: it posts the answers to the backend, then calls the topicInfo bridge method. The
 * first call must move the pager to the second page. The second call must destroy the activity,
 * after which each passage's stored score and the updateStudyWord event are checked.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendState;

/** Reading comprehension: today's passages 2301–2302 (study tab), each a reading.html page. */
@RunWith(RobolectricTestRunner.class)
public class ComprehensionActivityTest {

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
    public void eachPassageAnsweredIsStoredAndTheLastClosesTheScreen() throws Exception {
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        ComprehensionActivity reading = screens.build(ComprehensionActivity.class, screens.studyTab(ComprehensionActivity.class));
        ViewPager pager = screens.pages(reading, R.id.comprehension_ViewPager, 2);
        WebView first = Screens.webView(Screens.page(pager, 0));
        // The query gives this passage's id, total=2 for the two pages, and branch=1.
        assertEquals(BackendState.baseUrl() + "task/html/reading.html?id=2301&total=2&branch=1", Screens.url(first));

        // Each page posts the chosen answers, then reports the result through topicInfo.
        Screens.http("api/member/learning/questions/submit.do", "id=2301&answer=B%2CA");
        // topicInfo(true, "") is the page's report of a finished passage; on a page that is not
        // the last, the screen moves to the next item.
        Screens.jsBridge(first, "topicInfo", true, "");
        assertTrue(screens.until(() -> pager.getCurrentItem() == 1));
        WebView second = Screens.webView(Screens.page(pager, 1));
        Screens.http("api/member/learning/questions/submit.do", "id=2302&answer=C%2CA");
        Screens.jsBridge(second, "topicInfo", true, "");
        // The same report on the last page closes the screen instead of paging.
        assertTrue(screens.until(reading::isDestroyed));

        // 2301 was answered B,A and is scored wrong, while 2302 was answered C,A and is scored
        // right, by the backend's answer key.
        assertEquals(false, BackendState.row("taskQuestions", 2301).get("correct").getAsBoolean());
        assertEquals(true, BackendState.row("taskQuestions", 2302).get("correct").getAsBoolean());
        assertTrue(events.contains("updateStudyWord"));
    }
}
