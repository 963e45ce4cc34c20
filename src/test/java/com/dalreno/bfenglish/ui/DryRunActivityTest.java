/*
 * Drives DryRunActivity through one Screens harness per test. hub() builds the screen from an
 * intent and waits until the list holds a header plus one row per question type. open() taps a row
 * by its type name so the intent of the exercise it starts can be checked. setUp grants
 * permissions before the harness is created, and tearDown closes it. The practice test covers a
 * nine-type lesson and handing it in. The exam test covers starting the countdown, handing in
 * through a confirm dialog, and the locked and report views that follow.
 */
package com.dalreno.bfenglish.ui;

import static com.dalreno.bfenglish.ExerciseScreens.row;
import static com.dalreno.bfenglish.ExerciseScreens.stored;
import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The hub of a lesson's practice (opened by the classroom with from="DryRun" and the lesson's
 * scheduleId; lesson 603 has questions of all nine types) and of a mock exam (opened from the
 * study tab with from="Exam"; exam 701 is not started yet, 30 minutes long).
 */
@RunWith(RobolectricTestRunner.class)
public class DryRunActivityTest {

    /**
     * Created anew in setUp and closed in tearDown; every build, wait and intent check in a test
     * goes through this one instance.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before the harness exists, so they are in place before any
        // screen is built.
        ExerciseScreens.grantPermissions();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Opens the hub and waits for its rows (the list's first child is its header). */
    private DryRunActivity hub(Intent intent, int types) {
        DryRunActivity hub = screens.build(DryRunActivity.class, intent);
        ListView list = hub.findViewById(R.id.dry_ListView);
        // The adapter counts the header as an item, so nine question types give a count of ten;
        // the assertion fails the test if that count is never reached.
        assertTrue(screens.until(() -> list.getAdapter().getCount() == types + 1));
        // Laying the hub out makes the list create its child views, which row() searches by their
        // name text.
        Screens.layout(hub);
        return hub;
    }

    /** Taps the row of this question type. */
    private static void open(DryRunActivity hub, String type) {
        // row() finds the list child whose name text equals type; the tap goes to that row's inner
        // layout rather than to the row itself.
        tap(row(hub.findViewById(R.id.dry_ListView), R.id.name_TextView, type).findViewById(R.id.dry_RelativeLayout));
    }

    /** The list's header (title, countdown, start button), scrolled back into view. */
    private static View header(DryRunActivity hub) {
        ListView list = hub.findViewById(R.id.dry_ListView);
        // After rows have been opened the list may be scrolled, so selecting position 0 and laying
        // out again puts the header back as child 0.
        list.setSelection(0);
        Screens.layout(hub);
        return list.getChildAt(0);
    }

    @Test
    public void practiceRowsOpenTheLessonsExercisesAndHandingInTellsTheClassroom() {
        DryRunActivity hub = hub(new Intent(screens.host, DryRunActivity.class)
                .putExtra("from", "DryRun").putExtra("scheduleId", "603"), 9);
        // The listening row's summary counts done and open questions for lesson 603: none done,
        // two left.
        assertEquals("已完成：0道题；未完成：2道题",
                Screens.text(row(hub.findViewById(R.id.dry_ListView), R.id.name_TextView, "听力题"), R.id.content_TextView));

        // types and exercises are parallel arrays: the row at index i must start the activity at
        // the same index, so both must keep the same order.
        String[] types = {"单选题", "完形填空", "阅读理解", "读文章", "英译汉", "汉译英", "作文", "听力题", "附件题"};
        List<Class<? extends Activity>> exercises = Arrays.asList(ChoiceActivity.class, ClozeActivity.class,
                ComprehensionActivity.class, ReadActivity.class, EnglishTranslationActivity.class,
                ChineseTranslationActivity.class, CompositionActivity.class, AuditionActivity.class, EnclosureActivity.class);
        for (int i = 0; i < types.length; i++) {
            open(hub, types[i]);
            // screens.next returns the intent of the next started screen, expected to be of this
            // class, so every tap must start exactly that screen.
            Intent exercise = screens.next(exercises.get(i));
            assertEquals("DryRun", exercise.getStringExtra("from"));
            assertEquals("603", exercise.getStringExtra("scheduleId"));
            // Before handing in, exercises open editable; the default of true makes a missing
            // isCommit extra fail the check.
            assertFalse(exercise.getBooleanExtra("isCommit", true));
        }

        // The recorder is set up before the tap so the finishPractice message posted on hand-in is
        // captured; the list fills as messages arrive.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        tap(hub.findViewById(R.id.commit_Button));
        assertEquals(Collections.singletonList("finishPractice"), events);
        // Once the lesson is handed in, the commit button hides and later taps open exercises with
        // isCommit true.
        assertEquals(View.GONE, hub.findViewById(R.id.commit_Button).getVisibility());
        open(hub, "听力题");
        assertTrue(screens.next(AuditionActivity.class).getBooleanExtra("isCommit", false));
    }

    @Test
    public void aStartedMockExamHandedInIsEndedAndItsRowsLock() {
        Intent intent = new Intent(screens.host, DryRunActivity.class)
                .putExtra("from", "Exam").putExtra("examId", "701").putExtra("name", "五月英语模考");
        // The exam hub lists eight question types, one fewer than the lesson.
        DryRunActivity exam = hub(intent, 8);
        assertEquals("五月英语模考", Screens.text(exam, R.id.title_TextView));
        // the hub pauses its countdown 100 ms after the list came: let that pass before starting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        open(exam, "听力题");
        // Before the exam is started, tapping a row starts no screen at all.
        assertTrue(screens.noneStarted());

        View start = header(exam).findViewById(R.id.start_ImageView);
        tap(start);
        // The start button hides only once the start is accepted, and by then exam 701 has a
        // startedAt in the stored data.
        assertTrue(screens.until(() -> start.getVisibility() == View.GONE));
        assertTrue(stored("mockExams", 701).has("startedAt"));
        open(exam, "听力题");
        Intent listening = screens.next(AuditionActivity.class);
        assertEquals("Exam", listening.getStringExtra("from"));
        // The exam's id reaches the exercise under the scheduleId key, the same key a lesson uses.
        assertEquals("701", listening.getStringExtra("scheduleId"));
        assertFalse(listening.getBooleanExtra("isCommit", true));

        tap(exam.findViewById(R.id.commit_Button));
        // Handing in an exam asks for confirmation first; only the dialog's sure button ends the
        // exam and closes the hub.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView));
        assertTrue(screens.until(exam::isFinishing));
        assertTrue(stored("mockExams", 701).get("ended").getAsBoolean());

        // Reopened with the same intent, the ended exam hides the commit button and opens its
        // exercises read-only.
        DryRunActivity again = hub(intent, 8);
        assertEquals(View.GONE, again.findViewById(R.id.commit_Button).getVisibility());
        open(again, "听力题");
        // screens.open builds the next started screen, here the listening exercise with its two
        // questions.
        AuditionActivity locked = screens.open(AuditionActivity.class);
        NoScrollViewPager pages = locked.findViewById(R.id.audition_ViewPager);
        assertTrue(screens.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        for (int i = 0; i < 2; i++) {
            // Each page of an ended exam hides its own commit button, not just the hub's.
            assertEquals(View.GONE, Screens.page(pages, i).findViewById(R.id.commit_Button).getVisibility());
        }

        // the study report's view of it: the picture question left blank shows as wrong
        open(hub(new Intent(intent).putExtra("from", "ExamReport"), 8), "听力题");
        AuditionActivity report = screens.open(AuditionActivity.class);
        NoScrollViewPager analysed = report.findViewById(R.id.audition_ViewPager);
        assertTrue(screens.until(() -> analysed.getAdapter() != null && analysed.getAdapter().getCount() == 2));
        // Page 1 is the second question, the one left blank.
        assertEquals("  很遗憾，回答错误！", Screens.text(Screens.page(analysed, 1), R.id.state_TextView));
        assertEquals("解析：1. 露西想吃什么？", Screens.text(Screens.page(analysed, 1), R.id.mean_TextView));
    }
}
