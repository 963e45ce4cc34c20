/*
 * Starts SearchActivity from the WordScreens host, types two letters and reads the result rows:
 * two words, the first being accurate. Tapping the second row must start WordDetailsActivity with
 * that word's id and a VERSION extra of 389.
 */
package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Word search: typed letters find the words that start with them; a result opens its details. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private WordScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void typedLettersListTheWordsAndAResultOpensItsDetails() {
        SearchActivity.start(screens.host);
        SearchActivity search = screens.open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("ac");
        RecyclerView words = screens.rows(search, search.findViewById(R.id.recyclerView));
        assertEquals(2, words.getAdapter().getItemCount());
        assertEquals("accurate", WordScreens.text(words, 0, R.id.tv_name));
        assertEquals("接受", WordScreens.text(words, 1, R.id.tv_chs));

        // The row's view holder is looked up by adapter position, so the row must already be laid
        // out for the click.
        words.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = screens.next(WordDetailsActivity.class);
        assertEquals("2", details.getStringExtra("WORD_ID"));
        assertEquals(389, details.getIntExtra("VERSION", -1));
    }
}
