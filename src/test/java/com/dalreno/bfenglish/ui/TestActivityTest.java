/*
 * Runs the level test under Robolectric. For each level, answerLevel reads from the backend's
 * levelQuestions table which questions that level holds, waits until the pager holds exactly that
 * many pages with the first question matching, and then answers each page according to its
 * fragment kind: it swipes a card on a choice page, fills cloze and reading pages, and answers the
 * rest as listening. The test passes level 0 entirely right and level 1 entirely wrong. It then
 * checks the report intent's memberLV, the member row saved on the backend, the MyEvent messages
 * posted, and the report screen's texts.
 */
package com.dalreno.bfenglish.ui;

import static com.dalreno.bfenglish.ExerciseScreens.currentPage;
import static com.dalreno.bfenglish.ExerciseScreens.page;
import static com.dalreno.bfenglish.ExerciseScreens.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.ChoiceFragment;
import com.dalreno.bfenglish.fragment.ClozeFragment2;
import com.dalreno.bfenglish.fragment.ComprehensionFragment2;
import com.dalreno.bfenglish.widget.NoScrollViewPager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendState;

/**
 * The level test (study tab, task type 4; no extras): from level 0, each level asks a choice, a cloze,
 * a reading and a listening question, scored on the device; 80 % moves up a level, less ends the test
 * at the level reached.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted first, before the harness or any screen is created.
        ExerciseScreens.grantPermissions();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Answers every page of this level, all right or all wrong, as the learner (or the page's script) does. */
    private void answerLevel(TestActivity test, int level, boolean right) throws Exception {
        // Question ids in the table's order; the pager is expected to present them in this same
        // order.
        List<Integer> asked = new ArrayList<>();
        for (JsonElement row : BackendState.table("levelQuestions")) {
            if (row.getAsJsonObject().get("level").getAsInt() == level) {
                asked.add(row.getAsJsonObject().get("questionId").getAsInt());
            }
        }
        NoScrollViewPager pager = test.findViewById(R.id.test_ViewPager);
        // Matching both the page count and the first question id confirms the pager now holds this
        // level's questions, not the pages of the level before.
        assertTrue(screens.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == asked.size()
                && question(page(pager, 0)).getQuestionId() == asked.get(0)));
        for (int i = 0; i < asked.size(); i++) {
            // A final copy of i, so the lambda below can capture it.
            int position = i;
            // The pager moves on by itself after each answer, so the test waits for it to reach
            // this position.
            assertTrue(screens.until(() -> pager.getCurrentItem() == position));
            Screens.layout(test);
            Fragment page = currentPage(pager);
            ChoiceBean question = question(page);
            assertEquals(asked.get(i).intValue(), question.getQuestionId());
            if (page instanceof ChoiceFragment) {
                // A choice page's cards come from its first options entry; the loop stops at the
                // first card whose isChecked equals right, so right=false picks the first card
                // that is not checked.
                List<ChoiceBean.OptionsBean.AsBean> cards = question.getOptions().get(0).getAs();
                int card = 0;
                while (cards.get(card).isChecked() != right) {
                    card++;
                }
                // The chosen card is swiped up by its index in the RecyclerView.
                ExerciseScreens.swipeUp(ExerciseScreens.find(page.getView(), RecyclerView.class), card);
            } else if (page instanceof ClozeFragment2 || page instanceof ComprehensionFragment2) {
                ExerciseScreens.answerLevelPage(page.getView(), right);
            } else {
                // Any page that is neither a choice, cloze nor reading page is treated as
                // listening and given the question's right or wrong answer list.
                ExerciseScreens.answerListening(page, right ? ExerciseScreens.rightAnswers(question) : ExerciseScreens.wrongAnswers(question));
            }
        }
    }

    @Test
    public void allRightMovesUpALevelAndTheSavedLevelShowsOnTheReport() throws Exception {
        // Registered before the test screen is built, so messages posted during both levels are
        // collected.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        TestActivity test = screens.build(TestActivity.class, new Intent(screens.host, TestActivity.class));
        answerLevel(test, 0, true);
        // Level 0 answered right moves the test up to level 1; level 1 answered wrong ends it,
        // with level 1 reached.
        answerLevel(test, 1, false);

        Intent report = screens.next(TestReportActivity.class);
        // The default of -1 makes a missing extra fail the check.
        assertEquals(1, report.getIntExtra("memberLV", -1));
        // The first row of the members table is the test member, and its memberLV is what the app
        // saved.
        JsonObject member = BackendState.table("members").get(0).getAsJsonObject();
        assertEquals(Screens.MEMBER, member.get("memberId").getAsInt());
        assertEquals(1, member.get("memberLV").getAsInt());
        assertTrue(events.contains("updateMine"));
        assertTrue(events.contains("updateStudyWord"));

        TestReportActivity shown = screens.build(TestReportActivity.class, report);
        assertTrue(screens.until(() -> Screens.text(shown, R.id.level_TextView).equals("Lv.1")));
        assertEquals("入门级", Screens.text(shown, R.id.name_TextView));
        // Level 1 shows two filled stars out of five.
        assertEquals("★★☆☆☆", Screens.text(shown, R.id.fluent_TextView));
    }
}
