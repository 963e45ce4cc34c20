/*
 * Hosts a WordsFragment in screens.host and waits until its list shows today's six words in order.
 * It clicks one word and follows the intent through WordsDetailActivity to WordDetailsActivity.
 * Finally it checks the web view's URL and that the page behind it, fetched from the test backend,
 * mentions the word.
 */
package com.dalreno.bfenglish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.sdk.widget.ScrollWebView;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.ui.WordsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import server.BackendState;

/** The word book (member 1001's today words 1–6, none studied yet: all new) and a word's details page. */
@RunWith(RobolectricTestRunner.class)
public class WordsFragmentTest {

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
    public void listsTheNewWordsAndAWordOpensItsDetailsPage() throws Exception {
        // commitNow attaches synchronously, so the list can be looked up on the host at once.
        screens.host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WordsFragment()).commitNow();
        ListView rows = ((PullToRefreshListView) screens.host.findViewById(R.id.words_ListView)).getRefreshableView();
        // Words load asynchronously; the count of name texts is polled until all 6 show.
        assertTrue(screens.until(() -> Screens.texts(rows, R.id.name_TextView).size() == 6));
        assertEquals(Arrays.asList("accurate", "accept", "brave", "climate", "desert", "energy"), Screens.texts(rows, R.id.name_TextView));

        // Position 3 counts every row the list adapter holds. The resulting intent must carry
        // wordId "3", the word whose page later contains "brave".
        rows.performItemClick(null, 3, 3);
        Intent details = screens.next(WordsDetailActivity.class);
        assertEquals("3", details.getStringExtra("wordId"));
        // Building WordsDetailActivity with that intent makes it start WordDetailsActivity, which
        // screens.open then builds.
        screens.build(WordsDetailActivity.class, details);
        ScrollWebView page = screens.open(WordDetailsActivity.class).findViewById(R.id.webView);
        String url = page.getUrl();
        // The page address is the backend's base URL plus the word page with the same wordId.
        assertEquals(BackendState.baseUrl() + "word/html/word.html?wordId=3", url);
        // Fetches the page itself; the \A delimiter makes Scanner return the whole stream as one
        // token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("brave"));
        }
    }
}
