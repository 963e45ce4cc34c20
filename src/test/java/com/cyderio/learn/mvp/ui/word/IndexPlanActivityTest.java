/*
 * Opens the plan of WordScreens.TASK before each test and checks what the plan screen shows and
 * does. It must have three tabs in a fixed order and exactly one toolbar view carrying the search
 * text, which leads to SearchActivity. Back must finish the screen and post exactly one Messenger
 * key.
 */
package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The word-plan home of one task: its tabs, its search item and what Back tells the study tab. */
@RunWith(RobolectricTestRunner.class)
public class IndexPlanActivityTest {

    private WordScreens screens;
    private IndexPlanActivity plan;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
        plan = screens.openPlan(WordScreens.TASK);
    }

    @After
    public void tearDown() {
        // Pairs with the WordScreens made in setUp, so that each test starts from fresh screens.
        screens.close();
    }

    @Test
    public void showsLearnReviewAndWordTableTabs() {
        TabLayout tabs = plan.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("学习", tabs.getTabAt(0).getText().toString());
        assertEquals("复习", tabs.getTabAt(1).getText().toString());
        assertEquals("单词表", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void searchItemOpensTheWordSearch() {
        ArrayList<View> items = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the toolbar item by its shown text; exactly one match means
        // the item is there only once.
        plan.findViewById(R.id.toolbar).findViewsWithText(items, "搜索", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, items.size());
        items.get(0).performClick();
        screens.next(SearchActivity.class);
    }

    @Test
    public void backClosesThePlanAndTellsTheStudyTabToReload() {
        // Recording starts just before Back, so only keys posted from then on are seen; the list
        // fills as Messengers are posted.
        List<Integer> events = screens.events();
        plan.onBackPressed();
        assertTrue(plan.isFinishing());
        assertEquals(Collections.singletonList(322), events);
    }
}
