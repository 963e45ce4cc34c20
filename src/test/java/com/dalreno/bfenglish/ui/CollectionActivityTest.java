/*
 * Robolectric tests of the member's favourites list and of one favourite's article screen, sharing
 * a Screens harness that is rebuilt for each test. Small helpers open the list, reach its inner
 * ListView, count only the favourite rows and simulate a finger pulling the list up to page it.
 * One test grows the favourites table to check paging ten at a time. The other taps a row and
 * follows the intent into CollectionDetailActivity. It then replays each JSBridge call found in
 * the served HTML through the WebView's chrome client, and after the back button checks that the
 * list reloads from the changed table.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.MyEvent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendState;

/** The member's collection (Mine → 我的收藏: favourites 801–803) and one collected article. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private CollectionActivity open() {
        return screens.build(CollectionActivity.class, new Intent(screens.host, CollectionActivity.class));
    }

    private static ListView rows(CollectionActivity collection) {
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns; rows,
        // header and footer live on that inner view.
        return ((PullToRefreshListView) collection.findViewById(R.id.collection_ListView)).getRefreshableView();
    }

    /** How many favourites the list shows (it has a loading row above and below them). */
    private static int favourites(CollectionActivity collection) {
        ListView rows = rows(collection);
        // Example: ten favourites plus one loading row above and one below give an adapter count
        // of 12, and 12 - 1 - 1 = 10.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** Drags the list up from its end and lets go, as a finger would. */
    private static void pullUp(CollectionActivity collection) {
        ListView rows = rows(collection);
        // Selecting the last row and laying out puts the list at its end, so the drag reads as a
        // pull from the bottom rather than a scroll.
        rows.setSelection(rows.getCount() - 1);
        Screens.layout(collection);
        PullToRefreshListView list = collection.findViewById(R.id.collection_ListView);
        long now = SystemClock.uptimeMillis();
        // The finger lands at y=1500 and rises 900 pixels over 20 ms steps, and it lifts at y=600
        // where the last move stopped.
        float[] ys = {1500, 1400, 1000, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, actions[i], 500, ys[i], 0));
        }
    }

    @Test
    public void listsTheFavouritesTenAPage() {
        // Nine copies of the first favourite, with questionIds 901–909, take the table from three
        // rows to twelve. The first page therefore shows ten, and the pull-up loads the other two.
        for (int i = 1; i <= 9; i++) {
            JsonObject favorite = BackendState.table("favorites").get(0).getAsJsonObject().deepCopy();
            favorite.addProperty("questionId", 900 + i);
            BackendState.table("favorites").add(favorite);
        }
        CollectionActivity collection = open();
        assertTrue(screens.until(() -> favourites(collection) == 10));
        pullUp(collection);
        assertTrue(screens.until(() -> favourites(collection) == 12));
    }

    @Test
    public void aRowOpensItsArticleWhoseBridgeWorksAndBackReloadsTheList() throws Exception {
        CollectionActivity collection = open();
        assertTrue(screens.until(() -> favourites(collection) == 3));
        Screens.layout(collection);
        // Position 1 is the first favourite because position 0 is the loading row above the list;
        // the layout beforehand makes the child views exist.
        rows(collection).performItemClick(rows(collection).getChildAt(1), 1, 1);
        Intent intent = screens.next(CollectionDetailActivity.class);
        assertEquals("801", intent.getStringExtra("questionId"));
        CollectionDetailActivity article = screens.build(CollectionDetailActivity.class, intent);
        WebView page = article.findViewById(R.id.read_WebView);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertEquals(BackendState.baseUrl() + "favorite/html/article.html?memberId=1001&questionId=801", url);

        // The page's buttons call window.JSBridge.<method>(args), which the injected bridge sends
        // through prompt() to the page's chrome client; no JavaScript runs here, so the test
        // sends each call the page makes.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        // Set to true first so the test can see the page's finishRead call clear it.
        MyApp.isReadBack = true;
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // Using \A, the start of input, as the delimiter makes next() return the whole page as
            // one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher call = Pattern.compile("window\\.JSBridge\\.(\\w+)\\(([^)]*)\\)").matcher(html);
        while (call.find()) {
            // Single quotes become double quotes so the argument list parses as JSON; for example,
            // 'x' inside the call becomes ["x"].
            String args = "[" + call.group(2).replace('\'', '"') + "]";
            // The message is the SafeWebViewBridge: prefix followed by a JSON object naming the
            // method and args, and the JsPromptResult's reply callback does nothing.
            Shadows.shadowOf(page).getWebChromeClient().onJsPrompt(page, url,
                    "SafeWebViewBridge:{\"method\":\"" + call.group(1) + "\",\"args\":" + args + "}", "",
                    new JsPromptResult(result -> { }));
        }
        // The calls are found in document order, so the page's two buttons must post readAnswer
        // and then finishRead.
        assertEquals(Arrays.asList("readAnswer", "finishRead"), events);
        assertFalse(MyApp.isReadBack);
        assertEquals("已读完", ShadowToast.getTextOfLatestToast());

        // Removing a favourite on the backend before going back lets the reload show as the count
        // dropping from 3 to 2.
        BackendState.table("favorites").remove(0);
        article.findViewById(R.id.back_ImageView).performClick();
        assertTrue(screens.until(() -> favourites(collection) == 2));
    }
}
