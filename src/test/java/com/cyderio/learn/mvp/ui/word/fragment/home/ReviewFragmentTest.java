/*
 * Checks the Review tab of the plan screen for WordScreens.TASK. setUp opens the plan and passes
 * the ReviewFragment's group list through WordScreens.rows so its rows can be read by adapter
 * position. The first test reads the summary text and each group's words; the second clicks the
 * first group, answers every card through WordScreens.answerAll, takes the WordDetailsActivity
 * intent that follows, then opens the report and checks its counts and row list.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.cyderio.learn.mvp.ui.word.ReviewLearningActivity;
import com.cyderio.learn.mvp.ui.word.ReviewReportActivity;
import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.mvp.ui.word.WordScreens;
import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The Review tab: the difficult words in groups; a group reviewed card by card, then its report. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {

    private WordScreens screens;
    /**
     * Kept as a field because the summary text lives in the plan activity, outside the fragment's
     * view.
     */
    private IndexPlanActivity plan;
    private RecyclerView groups;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
        plan = screens.openPlan(WordScreens.TASK);
        // Passing the list through screens.rows before any test reads it lets
        // findViewHolderForAdapterPosition and WordScreens.text reach row views by position.
        groups = screens.rows(plan, WordScreens.fragment(plan, ReviewFragment.class).getView().findViewById(R.id.recyclerView));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void listsTheDifficultWordsInGroups() {
        // Five difficult words split into two groups: three in the first and two in the second,
        // matching the word lists checked below.
        assertEquals("难词共5个，分2组", ((TextView) plan.findViewById(R.id.tv_review_info)).getText().toString());
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("第1组", WordScreens.text(groups, 0, R.id.tv_group));
        // A group's words are joined by commas with no spaces, in the order shown.
        assertEquals("ladder,narrow,ocean", WordScreens.text(groups, 0, R.id.tv_words));
        assertEquals("patient,quiet", WordScreens.text(groups, 1, R.id.tv_words));
    }

    @Test
    public void reviewingAGroupEndsInItsReport() {
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        // open gives the screen the group click started as an activity the test can drive card by
        // card.
        ReviewLearningActivity review = screens.open(ReviewLearningActivity.class);
        // each word twice (spelling and fill-blank); "ladder" missed once
        List<String> cards = screens.answerAll(review, "13");
        // answerAll returns one string per card answered: three words with two cards each make
        // six, and comparing them as a set checks only which distinct values occurred, not their
        // order or repetitions.
        assertEquals(6, cards.size());
        assertEquals(new HashSet<>(Arrays.asList("13", "15", "16")), new HashSet<>(cards));
        // The detail screen's Intent is taken before the report is opened, so the report is what
        // open finds next.
        screens.next(WordDetailsActivity.class);

        ReviewReportActivity report = screens.open(ReviewReportActivity.class);
        // Two right out of three words is 66.6 percent, shown as 66%, so the report truncates the
        // rate rather than rounding it to 67.
        assertEquals("66%", ((TextView) report.findViewById(R.id.tv_correct_rate)).getText().toString());
        assertEquals("3", ((TextView) report.findViewById(R.id.tv_topic_count)).getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.tv_correct_count)).getText().toString());
        assertEquals("1", ((TextView) report.findViewById(R.id.tv_error_count)).getText().toString());
        RecyclerView words = screens.rows(report, report.findViewById(R.id.recyclerView));
        // Five rows: a header, the one wrong word, a second header, then the two right words (1 +
        // 1 + 1 + 2).
        assertEquals(5, words.getAdapter().getItemCount());
        assertEquals("错误单词", WordScreens.text(words, 0, R.id.tv_header));
        assertEquals("ladder", WordScreens.text(words, 1, R.id.tv_word));
        assertEquals("正确单词", WordScreens.text(words, 2, R.id.tv_header));
    }
}
