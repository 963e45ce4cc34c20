/*
 * Drives the word exercise screens through Robolectric against word data and answer tables held in
 * BackendState. Sessions are started by study or from the word book's review page. page waits
 * until a pager position's fragment has loaded one of three exercise lists. answer tells the
 * exercise type by the visible layout and taps options from the seed word's sentence, pieces or
 * meanings, rightly or on purpose wrongly, and answerAll does so page by page until the session
 * finishes. Results are read from ResultActivity's lists and from the verdicts BackendState
 * recorded for each method.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.fragment.ReviewWordsFragment;
import com.dalreno.bfenglish.bean.RestBean;
import com.dalreno.bfenglish.bean.ReviewBean;
import com.dalreno.bfenglish.bean.TypeTwoBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendState;

/**
 * Word exercises of member 1001 (today words 1–6, groupNum 3, restTime 300), opened as
 * StudyWordsFragment, ResultActivity and the word book's review units open them, answered as a learner would, read back on the
 * result screen and in the stand-in's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyWordsActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        // The pages play the word's sound on their own; any sound plays for 0.8 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** StudyWordsFragment's start of a study group. */
    private StudyWordsActivity study(int groupNum) {
        // The extras are those of a study group start: from "study", the group size and a rest
        // time of 300.
        Intent intent = new Intent(screens.host, StudyWordsActivity.class)
                .putExtra("from", "study").putExtra("groupNum", groupNum).putExtra("restTime", 300);
        return screens.build(StudyWordsActivity.class, intent);
    }

    /** The view of the page at position, once it is the current page and its exercise has loaded. */
    private View page(StudyWordsActivity session, int position) {
        ViewPager pager = session.findViewById(R.id.words_ViewPager);
        // A one-element array lets the polling lambda hand the found view back out.
        View[] found = new View[1];
        assertTrue("page " + position + " did not load", screens.until(() -> {
            // Reset on each poll so a view found on an earlier pass is not reused.
            found[0] = null;
            for (Fragment fragment : session.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their position argument, held as a string, since the
                // fragment manager may hold more than one page.
                if (fragment.getArguments().getString("position").equals(String.valueOf(position))) {
                    found[0] = fragment.getView();
                }
            }
            // The pager must show this position and one of the page's three exercise lists must
            // have loaded.
            return pager.getCurrentItem() == position && found[0] != null && (loaded(found[0], R.id.typeOne_ListView)
                    || loaded(found[0], R.id.typeTwo_GridView) || loaded(found[0], R.id.typeThree_ListView));
        }));
        Screens.layout(session);
        return found[0];
    }

    private static boolean loaded(View page, int listId) {
        AdapterView<?> list = page.findViewById(listId);
        // A list counts as loaded when its parent is visible and its adapter holds at least one
        // option; a hidden parent means this page has another exercise type.
        return ((View) list.getParent()).getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0;
    }

    /** Taps the first option not yet chosen whose text passes. */
    private static void tap(AdapterView<?> list, Predicate<String> wanted) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TypeTwoBean option = (TypeTwoBean) list.getAdapter().getItem(i);
            // Options already selected are skipped, so two taps on the same text pick two separate
            // copies, for example two identical pieces.
            if (wanted.test(option.getStr()) && !option.isSelected()) {
                // Clicks with no view, passing position and id i, so the item click listener
                // handles option i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no unselected option passes the test.
        fail("no such option");
    }

    /**
     * Answers the page's exercise on the seed word, rightly or wrongly, and names its type:
     * "fill" (the sentence's words in order), "spell" (the pieces in order), "hear" or "see" (the
     * word's meaning among four).
     */
    private static String answer(View page, int wordId, boolean right) {
        JsonObject word = BackendState.word(String.valueOf(wordId));
        // The visible layout decides the type: the fill layout is checked first, then the spell
        // layout, and anything else is a meaning choice.
        if (page.findViewById(R.id.typeOne_LinearLayout).getVisibility() == View.VISIBLE) {
            List<String> groups = new ArrayList<>();
            // Each {...} group of the seed sentence is the answer to one blank, in sentence order;
            // for example "I {like} {tea}" gives like, then tea.
            for (Matcher group = Pattern.compile("\\{([^}]*)\\}").matcher(word.get("sentence").getAsString()); group.find(); ) {
                groups.add(group.group(1));
            }
            tapAll(page.findViewById(R.id.typeOne_ListView), groups, right);
            return "fill";
        }
        if (page.findViewById(R.id.typeTwo_LinearLayout).getVisibility() == View.VISIBLE) {
            assertEquals(word.get("wordChs").getAsString(), Screens.text(page, R.id.typeTwo_TextView));
            tapAll(page.findViewById(R.id.typeTwo_GridView), BackendState.pieces(String.valueOf(wordId)), right);
            return "spell";
        }
        List<String> meanings = new ArrayList<>();
        for (JsonElement meaning : word.getAsJsonArray("meanings")) {
            meanings.add(meaning.getAsString());
        }
        // A right answer taps the first option that is a meaning of the word, a wrong one the
        // first option that is not.
        tap(page.findViewById(R.id.typeThree_ListView), option -> meanings.contains(option) == right);
        // The meaning choice with the word shown in text is "see"; without that text it is "hear".
        if (page.findViewById(R.id.typeThree_TextView).getVisibility() == View.VISIBLE) {
            assertEquals(word.get("wordName").getAsString(), Screens.text(page, R.id.typeThree_TextView));
            return "see";
        }
        return "hear";
    }

    /** Taps these options in order, or backwards for a wrong answer. */
    private static void tapAll(AdapterView<?> list, List<String> inOrder, boolean right) {
        List<String> order = new ArrayList<>(inOrder);
        // Reversing makes the order wrong; a single option reversed stays the same, so it would
        // still be answered rightly.
        if (!right) {
            Collections.reverse(order);
        }
        for (String text : order) {
            tap(list, text::equals);
        }
    }

    /** The word names a result list shows. */
    private static List<String> names(ResultActivity result, int listId) {
        ListView list = result.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with getView(i, null, list), so every item is read, not only those
            // laid out.
            names.add(Screens.text(list.getAdapter().getView(i, null, list), R.id.name_TextView));
        }
        return names;
    }

    /** The stand-in's verdicts on the member's answers of this method (0 study, 1 detection), in order. */
    private static List<String> verdicts(int method) {
        List<String> verdicts = new ArrayList<>();
        for (JsonElement element : BackendState.table("todayWordAnswers")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("method").getAsInt() == method) {
                // For example a row with todayWordId 602 and right false reads "602 wrong".
                verdicts.add(row.get("todayWordId").getAsString() + (row.get("right").getAsBoolean() ? " right" : " wrong"));
            }
        }
        return verdicts;
    }

    /** Answers the session's pages in turn on these seed words, wrongly where wrong is true. */
    private List<String> answerAll(StudyWordsActivity session, int[] wordIds, boolean[] wrong) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < wordIds.length; i++) {
            // Page i is answered on wordIds[i], wrongly when wrong[i] is true.
            types.add(answer(page(session, i), wordIds[i], !wrong[i]));
        }
        // The session closes itself after its last page; if it never does, the test fails.
        assertTrue(screens.until(session::isFinishing));
        return types;
    }

    @Test
    public void aStudyGroupAnsweredWronglyOnceShowsOneWrongAndTwoRightWords() throws Exception {
        // one word was studied before this group, in a session left early
        Screens.http("api/today/word/start/learn/submit.do?memberId=1001&todayWordId=601&method=0&answer=1&type=", null);
        List<Integer> rests = screens.events(RestBean.class, RestBean::getRestTime);
        StudyWordsActivity session = study(3);
        assertEquals("单词学习", Screens.text(session, R.id.title_TextView));
        assertEquals(Arrays.asList("hear", "hear", "hear"),
                answerAll(session, new int[]{2, 3, 4}, new boolean[]{true, false, false}));
        // Exactly one rest event with the rest time of 300 is sent once the group ends.
        assertEquals(Collections.singletonList(300), rests);
        // The verdicts include the earlier answer on 601, so a three-word group gives four.
        assertEquals(Arrays.asList("601 wrong", "602 wrong", "603 right", "604 right"), verdicts(0));

        Intent intent = screens.next(ResultActivity.class);
        assertEquals("study", intent.getStringExtra("from"));
        ResultActivity result = screens.build(ResultActivity.class, intent);
        // The counts show after the result loads, so the total is awaited before the other counts
        // are read.
        assertTrue(screens.until(() -> Screens.text(result, R.id.num_TextView).equals("3")));
        assertEquals("1", Screens.text(result, R.id.errorNum_TextView));
        assertEquals("2", Screens.text(result, R.id.correctNum_TextView));
        assertEquals(Collections.singletonList("accept"), names(result, R.id.error_ListView));
        assertEquals(Arrays.asList("brave", "climate"), names(result, R.id.correct_ListView));
    }

    @Test
    public void aDetectionAfterStudyAsksFourKindsOfExerciseAndShowsTheOneMissed() {
        // A group of four words, so that the detection has a word of each exercise type.
        BackendState.table("todayWordPlans").get(0).getAsJsonObject().addProperty("groupNum", 4);
        StudyWordsActivity session = study(4);
        // new boolean[4] is all false, so every word is answered rightly.
        answerAll(session, new int[]{1, 2, 3, 4}, new boolean[4]);
        ResultActivity studied = screens.open(ResultActivity.class);
        assertTrue(screens.until(() -> Screens.text(studied, R.id.correctNum_TextView).equals("4")));

        // "Continue" starts the detection of the words studied.
        studied.findViewById(R.id.start_Button).performClick();
        Intent intent = screens.next(StudyWordsActivity.class);
        // The detection is started with an empty from and the number of words studied, 4.
        assertEquals("", intent.getStringExtra("from"));
        assertEquals(4, intent.getIntExtra("studyNum", 0));
        StudyWordsActivity detection = screens.build(StudyWordsActivity.class, intent);
        assertEquals("单词检测", Screens.text(detection, R.id.title_TextView));
        assertEquals(Arrays.asList("spell", "hear", "see", "fill"),
                answerAll(detection, new int[]{1, 2, 3, 4}, new boolean[]{false, true, false, false}));
        // Method 1 holds the detection answers only; the study answers of method 0 are not among
        // them.
        assertEquals(Arrays.asList("601 right", "602 wrong", "603 right", "604 right"), verdicts(1));

        ResultActivity result = screens.open(ResultActivity.class);
        assertTrue(screens.until(() -> Screens.text(result, R.id.num_TextView).equals("4")));
        assertEquals("检测结果", Screens.text(result, R.id.title_TextView));
        assertEquals(Collections.singletonList("accept"), names(result, R.id.error_ListView));
        assertEquals(Arrays.asList("accurate", "brave", "climate"), names(result, R.id.correct_ListView));
    }

    /** The word book's review page, once it lists its 2 units, with the second picked. */
    private View reviewPage(WordsActivity book) {
        screens.click(book.findViewById(R.id.reviewWords_TextView));
        Screens.layout(book);
        View page = Screens.fragment(book, ReviewWordsFragment.class).getView();
        ListView units = ((PullToRefreshListView) page.findViewById(R.id.review_ListView)).getRefreshableView();
        // The units load asynchronously; the wait ends once two rows with a words text are listed.
        assertTrue(screens.until(() -> Screens.texts(units, R.id.words_TextView).size() == 2));
        // Position 1 is the second unit.
        units.performItemClick(null, 1, 1);
        return page;
    }

    /** The word book closed before the server answers the review's start: the answer opens nothing, and does not crash. */
    @Test
    public void aReviewStartAnsweredAfterTheWordBookClosedOpensNothing() throws Exception {
        // Study answers for words 601 to 604 are submitted first, so the review page has units to
        // list.
        for (int id = 601; id <= 604; id++) {
            Screens.http("api/today/word/start/learn/submit.do?memberId=1001&todayWordId=" + id + "&method=0&answer=1&type=", null);
        }
        ActivityController<WordsActivity> book = Robolectric.buildActivity(WordsActivity.class, new Intent(screens.host, WordsActivity.class)).setup();
        reviewPage(book.get()).findViewById(R.id.start_Button).performClick();
        // The word book is destroyed right after the tap, before the answer to the review's start
        // arrives.
        book.pause().stop().destroy();
        // A two-second deadline gives a late answer time to arrive; the result of until is ignored
        // since the condition is only time passing.
        long answered = System.nanoTime() + 2_000_000_000L;
        screens.until(() -> System.nanoTime() > answered);
        // The late answer must have started no activity.
        assertTrue(screens.noneStarted());
    }

    @Test
    public void aReviewedUnitAnsweredWronglyOnceShowsItsResultAndTheUnitsReload() throws Exception {
        for (int id = 601; id <= 604; id++) {
            Screens.http("api/today/word/start/learn/submit.do?memberId=1001&todayWordId=" + id + "&method=0&answer=1&type=", null);
        }
        View page = reviewPage(screens.build(WordsActivity.class, new Intent(screens.host, WordsActivity.class)));
        ListView units = ((PullToRefreshListView) page.findViewById(R.id.review_ListView)).getRefreshableView();
        // The first unit lists three words joined by commas, the second one word.
        assertEquals(Arrays.asList("accurate,accept,brave", "climate"), Screens.texts(units, R.id.words_TextView));
        assertTrue(((ReviewBean.UnitsBean) units.getAdapter().getItem(1)).isSelected());

        screens.click(page.findViewById(R.id.start_Button));
        Intent intent = screens.next(StudyWordsActivity.class);
        assertEquals("review", intent.getStringExtra("from"));
        // The review is started with from "review" and a count passed as the string "1".
        assertEquals("1", intent.getStringExtra("count"));
        StudyWordsActivity review = screens.build(StudyWordsActivity.class, intent);
        assertEquals("单词复习", Screens.text(review, R.id.title_TextView));
        // Three words are answered, and only word 2 wrongly.
        answerAll(review, new int[]{1, 2, 3}, new boolean[]{false, true, false});

        ResultActivity result = screens.open(ResultActivity.class);
        assertTrue(screens.until(() -> Screens.text(result, R.id.num_TextView).equals("3")));
        assertEquals("复习结果", Screens.text(result, R.id.title_TextView));
        assertEquals(Collections.singletonList("accept"), names(result, R.id.error_ListView));
        assertEquals(Arrays.asList("accurate", "brave"), names(result, R.id.correct_ListView));

        // "Continue reviewing" closes the result and the units reload, the pick gone.
        screens.click(result.findViewById(R.id.start_Button));
        // The reload shows in the second unit no longer being selected while both units are still
        // listed.
        assertTrue(screens.until(() -> Screens.texts(units, R.id.words_TextView).size() == 2
                && !((ReviewBean.UnitsBean) units.getAdapter().getItem(1)).isSelected()));
    }
}
