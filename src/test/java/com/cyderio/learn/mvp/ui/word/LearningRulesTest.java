/*
 * Covers two rules of a learning round on page 1 of WordScreens.TASK, driving the cards through
 * WordScreens with chosen wrong tries. A wrong meaning opens that word's details, posts key 168
 * and reruns stage 972 with just that word. A word missed at three stages ends up in saved list 2
 * next to day 1's difficult words, while a word missed twice at a single stage does not.
 */
package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendState;

/** The stage rules a learning session rests on: mistaken words come back, often-missed words become difficult. */
@RunWith(RobolectricTestRunner.class)
public class LearningRulesTest {

    private static final List<String> PAGE_1 = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");

    private WordScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
        screens.learn(screens.openPlan(WordScreens.TASK));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void wrongMeaningRunsTheRoundAgainWithThatWord() {
        screens.learnStage(154);
        List<Integer> events = screens.events();
        // The wrong try adds no card: all ten words still come once each, in order.
        assertEquals(PAGE_1, screens.learnStage(972, "3"));
        Intent details = screens.next(WordDetailsActivity.class);
        assertEquals("3", details.getStringExtra("WORD_ID"));
        assertTrue(events.contains(168));
        // The rerun holds only the mistaken word, answered right this time.
        assertEquals(Collections.singletonList("3"), screens.learnStage(972));
        screens.goOnFromReport();
        // Stage 50 shows each of the ten words twice, giving 20 cards.
        assertEquals(20, screens.learnStage(50).size());
    }

    @Test
    public void wordMissedThreeTimesIsSavedAsDifficult() {
        // word 2: wrong at listening, meaning and spelling; word 5: wrong twice at listening only
        screens.learnStage(154, "2", "5", "5");
        // The listening mistakes did not rerun stage 154: the next screen is already stage 972.
        screens.learnStage(972, "2");
        screens.next(WordDetailsActivity.class);
        screens.learnStage(972);
        screens.goOnFromReport();
        assertEquals(20, screens.learnStage(50, "2").size());
        screens.next(WordDetailsActivity.class);
        // After the stage-50 mistake, the round reruns with word 2's two cards.
        assertEquals(Arrays.asList("2", "2"), screens.learnStage(50));
        assertTrue(BackendState.savedWordIds(WordScreens.MEMBER, WordScreens.TASK, 3).containsAll(PAGE_1));
        assertEquals(Arrays.asList("13", "15", "16", "17", "18", "2"),
                BackendState.savedWordIds(WordScreens.MEMBER, WordScreens.TASK, 2));
    }
}
