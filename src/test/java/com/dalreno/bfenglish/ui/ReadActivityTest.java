/*
 * Reads two articles in turn, where each page is a WebView. The read helper waits for the page's
 * URL, submits the answer over HTTP as the page would, then fires the page's JavaScript bridge
 * call. The first call, "readInfo", moves the pager to page two, and the second, "complete",
 * closes the screen. At the end both questions must be marked complete on the backend and an
 * updateStudyWord event must have been posted. The main looper is moved on between the two
 * answers, because the screen drops a second answer that comes within 2 s of the first.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.time.Duration;
import java.util.List;

import server.BackendState;

/** Read article: today's articles 2401–2402 (study tab), each a common.html page. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The learner taps 读完了 once the page is there: it marks the article read, then calls the bridge. */
    private void read(ViewPager pager, int position, int id, String bridgeCall) throws Exception {
        WebView page = Screens.webView(Screens.page(pager, position));
        // The bridge call only makes sense once the page has loaded a URL.
        assertTrue(screens.until(() -> Screens.url(page) != null));
        Screens.http("api/member/learning/questions/submit.do", "id=" + id + "&answer=1");
        Screens.jsBridge(page, bridgeCall);
    }

    @Test
    public void eachArticleReadIsMarkedDoneAndTheLastClosesTheScreen() throws Exception {
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        ReadActivity read = screens.build(ReadActivity.class, screens.studyTab(ReadActivity.class));
        // The pager is expected to hold two pages, one per article.
        ViewPager pager = screens.pages(read, R.id.read_ViewPager, 2);
        // within 2 s of opening: the screen's own events do not hold the answer back
        read(pager, 0, 2401, "readInfo");
        assertTrue(screens.until(() -> pager.getCurrentItem() == 1));
        // a second answer within 2 s of the first would be dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The exact query of the second page's URL is pinned, so any change in how the URL is
        // built shows up here.
        assertEquals(BackendState.baseUrl() + "task/html/common.html?id=2402&memberId=1001&endState=1&questionId=1402&isOnly=0",
                Screens.url(Screens.webView(Screens.page(pager, 1))));
        read(pager, 1, 2402, "complete");
        assertTrue(screens.until(read::isDestroyed));

        // Both rows are read straight from the backend after the submits made in read.
        assertTrue(BackendState.row("taskQuestions", 2401).get("completeStatus").getAsBoolean());
        assertTrue(BackendState.row("taskQuestions", 2402).get("completeStatus").getAsBoolean());
        assertTrue(events.contains("updateStudyWord"));
    }
}
