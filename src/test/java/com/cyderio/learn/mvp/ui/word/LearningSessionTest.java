/*
 * Opens the plan of WordScreens.TASK and learns day 2 page by page through learnPage, checking
 * after each page which word ids the backend has saved in list 3. That list starts with day 1's
 * words 13–18. Day 2's twelve words come as a page of ten and a page of two, so a third tap on
 * learn finds nothing left, finishes the task and hides the learn button. A second test checks
 * that leaving the report with Back does not post the key that its button posts.
 */
package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.cyderio.learn.mvp.ui.word.fragment.home.LearnFragment;
import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendState;

/**
 * A whole day of the word plan, every card answered right: each page goes through
 * listening (154), meaning (972), the round's report and spelling + fill-blank (50), then is saved
 * as learned; when no page is left, the task is finished.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningSessionTest {

    private WordScreens screens;
    private IndexPlanActivity plan;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
        plan = screens.openPlan(WordScreens.TASK);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** One page: 154 → 972 → report (its button goes on) → 50 (each word twice). */
    private void learnPage(List<String> words) {
        // Cards follow the order of words in stages 154 and 972. Stage 50 runs the whole list
        // twice, so the words 11 and 12 give the cards 11, 12, 11, 12.
        screens.learn(plan);
        assertEquals(words, screens.learnStage(154));
        assertEquals(words, screens.learnStage(972));
        // Recording starts just before the report, so key 705 can only come from its button.
        List<Integer> events = screens.events();
        screens.goOnFromReport();
        assertTrue(events.contains(705));
        List<String> twice = new ArrayList<>(words);
        twice.addAll(words);
        assertEquals(twice, screens.learnStage(50));
    }

    @Test
    public void everyWordOfTheDayIsLearnedAndTheTaskFinished() {
        learnPage(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
        // Page 1 is appended after day 1's words 13–18.
        assertEquals(Arrays.asList("13", "14", "15", "16", "17", "18", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"),
                BackendState.savedWordIds(WordScreens.MEMBER, WordScreens.TASK, 3));
        learnPage(Arrays.asList("11", "12"));
        screens.learn(plan);
        // The third tap starts no round, so the wait is on the backend marking the task finished.
        assertTrue(screens.until(() -> BackendState.isFinished(WordScreens.TASK)));
        View learnButton = WordScreens.fragment(plan, LearnFragment.class).getView().findViewById(R.id.btn_learn);
        assertTrue(screens.until(() -> learnButton.getVisibility() == View.GONE));
        // That last tap started no screen.
        assertTrue(screens.noneStarted());
        assertEquals(Arrays.asList("13", "14", "15", "16", "17", "18", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"),
                BackendState.savedWordIds(WordScreens.MEMBER, WordScreens.TASK, 3));
        // List 2 keeps only day 1's difficult words, since every card was answered right.
        assertEquals(Arrays.asList("13", "15", "16", "17", "18"), BackendState.savedWordIds(WordScreens.MEMBER, WordScreens.TASK, 2));
    }

    @Test
    public void theBackKeyClosesTheRoundsReportWithoutGoingOn() {
        screens.learn(plan);
        screens.learnStage(154);
        screens.learnStage(972);
        List<Integer> events = screens.events();
        Activity report = screens.open(LearnReportActivity.class);
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(report.isFinishing());
        // Back finishes the report without posting 705, unlike the report's button.
        assertFalse(events.contains(705));
    }
}
