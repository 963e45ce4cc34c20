/*
 * Opens today's words the way a learner reaches them: the main screen, the report icon, then the
 * first task row of the study report. Before that, one answer for today word 601 is submitted. The
 * test then checks StudyWordsFragment's counts, its search-as-you-type list, the intent its start
 * button sends and the word book page. Intents that other screens would handle are only read from
 * screens.next, not built into activities.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.fragment.StudyWordsFragment;
import com.dalreno.bfenglish.fragment.WordsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Today's words (member 1001's plan "第一组": six words in groups of three, 300 s rest; "accurate"
 * studied), reached as the app reaches it: the study tab's report, its "词烙" row.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Today's words, opened from the study report's word row. */
    private WordsActivity words() throws Exception {
        // One word is recorded as answered before the screens open; this is why the studied count
        // below reads 1.
        Screens.http("api/today/word/start/learn/submit.do?memberId=1001&todayWordId=601&method=0&answer=1&type=", null);
        MainActivity main = screens.main();
        Screens.layout(main);
        screens.click(main.findViewById(R.id.report_ImageView));
        StudyReportActivity report = screens.open(StudyReportActivity.class);
        // The report's pager holds three pages, and the task feedback list is on the first of
        // them.
        ListView tasks = Screens.page(screens.pages(report, R.id.report_ViewPager, 3), 0).findViewById(R.id.taskFeedback_ListView);
        assertTrue(screens.until(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0));
        // Clicking the first task row is what opens WordsActivity.
        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        return screens.open(WordsActivity.class);
    }

    @Test
    public void showsTodaysCountsFindsWordsAsTypedStartsStudyingAndHasTheWordBook() throws Exception {
        WordsActivity screen = words();
        View study = Screens.fragment(screen, StudyWordsFragment.class).getView();
        assertTrue(screens.until(() -> Screens.text(study, R.id.name_TextView).equals("第一组")));
        // In order, these are target 6, day 1, already studied 1, today 6 and completed 0.
        assertEquals(Arrays.asList("6", "1", "1", "6", "0"), Arrays.asList(Screens.text(study, R.id.target_Words),
                Screens.text(study, R.id.day_TextView), Screens.text(study, R.id.already_Words),
                Screens.text(study, R.id.today_Words), Screens.text(study, R.id.complete_Words)));
        assertEquals("继续学习", Screens.text(study, R.id.start_Button));

        ((EditText) study.findViewById(R.id.study_EditText)).append("b");
        ListView found = study.findViewById(R.id.search_ListView);
        // Typing "b" narrows the search results to brave alone, and the search panel becomes
        // visible.
        assertTrue(screens.until(() -> Screens.texts(found, R.id.name_TextView).equals(Arrays.asList("brave"))));
        assertEquals(View.VISIBLE, study.findViewById(R.id.search_LinearLayout).getVisibility());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // Tapping the result opens the word's detail screen with its id "3" as a string extra.
        assertEquals("3", screens.next(WordsDetailActivity.class).getStringExtra("wordId"));
        ((EditText) study.findViewById(R.id.study_EditText)).setText("");
        // Clearing the text hides the search panel again.
        assertEquals(View.GONE, study.findViewById(R.id.search_LinearLayout).getVisibility());

        screens.click(study.findViewById(R.id.start_Button));
        Intent studying = screens.next(StudyWordsActivity.class);
        assertEquals("study", studying.getStringExtra("from"));
        // groupNum 3 and restTime 300 come from the plan shown on this fragment.
        assertEquals(3, studying.getIntExtra("groupNum", -1));
        assertEquals(300, studying.getIntExtra("restTime", -1));

        TextView book = screen.findViewById(R.id.wordBook_TextView);
        screens.click(book);
        // The word book is the pager's page 1, and its tab text turns #00838F when selected.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.words_ViewPager)).getCurrentItem());
        assertEquals(Color.parseColor("#00838F"), book.getCurrentTextColor());
        Screens.layout(screen);
        ListView bookWords = ((PullToRefreshListView) Screens.fragment(screen, WordsFragment.class).getView()
                .findViewById(R.id.words_ListView)).getRefreshableView();
        // "accurate", answered wrongly, is in the hard words.
        assertTrue(screens.until(() -> Screens.texts(bookWords, R.id.name_TextView).size() == 5));
        // The list holds five seed words in this order, and accurate is not among them.
        assertEquals(Arrays.asList("accept", "brave", "climate", "desert", "energy"), Screens.texts(bookWords, R.id.name_TextView));
    }
}
