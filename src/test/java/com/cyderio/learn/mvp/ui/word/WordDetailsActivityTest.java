/*
 * Starts WordDetailsActivity with a word id and a version, then reads the URL that its
 * ScrollWebView loaded, relative to the shared backend's base URL. Version 426 must load info.html
 * and version 389 must load word.html, both with the wordId as the query.
 */
package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;

import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Word details: the server's page of the asked version, for the word. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailsActivityTest {

    private WordScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /**
     * Returns the URL loaded for wordId at version; for example, 7 and 426 give
     * word/html/info.html?wordId=7 under the base URL.
     */
    private String pageOf(String wordId, int version) {
        WordDetailsActivity.start(screens.host, wordId, version);
        ScrollWebView page = screens.open(WordDetailsActivity.class).findViewById(R.id.webView);
        return page.getUrl();
    }

    @Test
    public void newVersionLoadsInfoPage() throws Exception {
        assertEquals(BackendServer.shared().baseUrl() + "word/html/info.html?wordId=7", pageOf("7", 426));
    }

    @Test
    public void oldVersionLoadsWordPage() throws Exception {
        assertEquals(BackendServer.shared().baseUrl() + "word/html/word.html?wordId=7", pageOf("7", 389));
    }
}
