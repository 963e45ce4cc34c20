/*
 * Covers two flows of the single-choice activity. In the first, a current question is answered by
 * dragging its card up, which stores and scores the row and opens an explanation screen whose next
 * button returns to the following question. In the second, a past day's report is opened: answered
 * questions appear as read-only explanation pages, and an unanswered one stays a question page.
 * Stored rows are read through BackendState and visible text through the Screens helpers.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.fragment.ChoiceExplanFragment;
import com.dalreno.bfenglish.fragment.ChoiceFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendState;

/** Single choice: today's questions 2101–2103 (study tab), and a past day's answered ones (study report). */
@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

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
    public void aCardSwipedUpIsStoredScoredAndExplained() {
        ChoiceActivity choice = screens.build(ChoiceActivity.class, screens.studyTab(ChoiceActivity.class));
        // One pager page for each of the three questions, 2101 to 2103.
        ViewPager pager = screens.pages(choice, R.id.choice_ViewPager, 3);
        ChoiceFragment question = Screens.fragment(choice, ChoiceFragment.class);
        assertEquals("1/3", Screens.text(question.getView(), R.id.num_TextView));
        // The card list is taken as the container's first child, so this cast relies on the layout
        // keeping the RecyclerView at index 0.
        RecyclerView cards = (RecyclerView) ((RelativeLayout) question.getView().findViewById(R.id.container)).getChildAt(0);
        // "I ___ to school every day.": the learner moves on to the second card, "B.goes" (wrong).
        cards.scrollToPosition(1);
        // scrollToPosition only requests the scroll. The layout pass makes the view holder at
        // position 1 exist before its text and item view are read.
        Screens.layout(choice);
        assertEquals("B.goes", Screens.text(cards, 1, R.id.answer_TextView));
        // Dragging the visible card 500 pixels upward is what submits it, storing that card's
        // letter, B, as the answer.
        Screens.drag(cards, cards.findViewHolderForAdapterPosition(1).itemView, 0, -500);

        // The explanation screen opens after the drag. The row is read only after it has opened,
        // so the answer is already stored.
        ChoiceExplanActivity explanation = screens.open(ChoiceExplanActivity.class);
        JsonObject row = BackendState.row("taskQuestions", 2101);
        assertEquals("B", row.get("answer").getAsString());
        assertTrue(row.get("completeStatus").getAsBoolean());
        // B is scored wrong because the correct answer is A, which the explanation's
        // correct_TextView shows.
        assertEquals(false, row.get("correct").getAsBoolean());
        assertEquals("  很遗憾，回答错误！", Screens.text(explanation, R.id.state_TextView));
        assertEquals("正确答案：A", Screens.text(explanation, R.id.correct_TextView));
        assertEquals("句意：我每天去上学。", Screens.text(explanation, R.id.mean_TextView));

        explanation.findViewById(R.id.next_Button).performClick();
        // The next button leaves the explanation, and the pager moves on to the second question.
        assertTrue(screens.until(() -> pager.getCurrentItem() == 1));
    }

    @Test
    public void aReportShowsAnsweredQuestionsReadOnly() {
        ChoiceActivity choice = screens.build(ChoiceActivity.class, new Intent(screens.host, ChoiceActivity.class)
                .putExtra("from", "ReportTask").putExtra("time", "2024-05-20"));
        ViewPager pager = screens.pages(choice, R.id.choice_ViewPager, 3);
        // 2111 (answered B, right) and 2112 (answered C, wrong) are explained, read-only; 2113 is still open.
        View right = Screens.page(pager, 0);
        assertEquals("1/3", Screens.text(right, R.id.num_TextView));
        assertEquals("  恭喜你，回答正确！", Screens.text(right, R.id.state_TextView));
        assertEquals("正确答案：B", Screens.text(right, R.id.correct_TextView));
        assertEquals("  很遗憾，回答错误！", Screens.text(Screens.page(pager, 1), R.id.state_TextView));
        // The page class tells answered from open: an explanation fragment for answered 2112, a
        // question fragment for still-open 2113.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof ChoiceExplanFragment);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof ChoiceFragment);
    }
}
