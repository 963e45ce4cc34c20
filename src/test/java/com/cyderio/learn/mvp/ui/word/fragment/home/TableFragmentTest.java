/*
 * Checks the three pages of the Word table tab's pager in turn: for each page it takes the
 * fragment's list, runs the looper until the list holds the expected number of rows, shows the
 * page, lays out its rows and reads the name in the first row. The expected counts and first words
 * sit in parallel arrays indexed by page.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.cyderio.learn.mvp.ui.word.WordScreens;
import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Word table tab: today's new words, the difficult words and the learned words. */
@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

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
    public void listsNewDifficultAndCompletedWords() {
        IndexPlanActivity plan = screens.openPlan(WordScreens.TASK);
        ViewPager lists = WordScreens.fragment(plan, TableFragment.class).getView().findViewById(R.id.viewpager);
        // Page order is new words (12), difficult words (5), learned words (6), the same counts
        // the Learn and Review tests read from the same seeded task.
        int[] expected = {12, 5, 6};
        String[] first = {"accurate", "ladder", "ladder"};
        for (int i = 0; i < 3; i++) {
            // getItem returns the fragment the pager adapter holds for page i; its view must
            // already exist, or getView returns null and the lookup throws.
            RecyclerView words = ((FragmentPagerAdapter) lists.getAdapter()).getItem(i)
                    .getView().findViewById(R.id.recyclerView);
            // The lambda below needs an effectively final copy of expected[i].
            int count = expected[i];
            assertTrue(screens.until(() -> words.getAdapter().getItemCount() == count));
            // The page is made current before rows lays out its list, so row 0 can be read.
            lists.setCurrentItem(i);
            screens.rows(plan, words);
            assertEquals(first[i], WordScreens.text(words, 0, R.id.tv_name));
        }
    }
}
