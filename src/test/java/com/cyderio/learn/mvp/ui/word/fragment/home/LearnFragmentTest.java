/*
 * Checks the Learn tab of the plan screen that WordScreens opens for WordScreens.TASK. setUp opens
 * the plan, takes the LearnFragment's view and runs the looper until the learn button shows, so
 * both tests read a tab that has finished loading. One test compares the dashboard texts; the
 * other clicks the learn button and inspects the Intent that starts LearningActivity.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyderio.learn.mvp.ui.word.LearningActivity;
import com.cyderio.learn.mvp.ui.word.WordScreens;
import com.cyderio.learn.tools.dao.WordEntry;
import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Learn tab of the word plan: the task's dashboard, and "learn" starting the first page's words. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    private WordScreens screens;
    /**
     * The LearnFragment's root view; every lookup by id in the tests goes through it.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
        tab = WordScreens.fragment(screens.openPlan(WordScreens.TASK), LearnFragment.class).getView();
        // The button becoming visible is the sign the tab has loaded; until returns false after
        // its time limit, and the assertion then fails the setup instead of letting the tests read
        // empty texts.
        assertTrue(screens.until(() -> tab.findViewById(R.id.btn_learn).getVisibility() == View.VISIBLE));
    }

    @After
    public void tearDown() {
        // Closes what this test's WordScreens opened, so the next test builds its own screens from
        // scratch.
        screens.close();
    }

    /**
     * Returns the text of the tab's view with this id as a String; the id must name a TextView, or
     * the cast throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheTask() {
        assertEquals("初中核心词汇", text(R.id.tv_task_name));
        // Each expected string embeds numbers from the seeded task data, such as 12 words for
        // today and 6 of 18 learned, so changing that data changes these texts.
        assertEquals("第2天 / 计划2天", text(R.id.tv_day));
        assertEquals("今日已学：0 / 12", text(R.id.tv_today));
        assertEquals("已学单词：6 / 18", text(R.id.tv_total));
    }

    @Test
    public void learnStartsListeningToTheFirstPage() {
        tab.findViewById(R.id.btn_learn).performClick();
        // next takes the Intent the click started; 154 is the first stage in the order
        // LocalDatabaseHelperTest checks (154, then 972, then 50).
        Intent learning = screens.next(LearningActivity.class);
        assertEquals(154, learning.getIntExtra("stage", -1));
        assertEquals(2, learning.getIntExtra("day", -1));
        List<String> ids = new ArrayList<>();
        // The words travel as a Parcelable ArrayList under "TASK_WORD_LIST"; only their word ids
        // are kept, in the order they arrive.
        for (WordEntry entry : learning.<WordEntry>getParcelableArrayListExtra("TASK_WORD_LIST")) {
            ids.add(entry.getWordId());
        }
        // The first page is ten words, ids 1 to 10 in this exact order, so a change in page size
        // or sorting fails here.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), ids);
    }
}
