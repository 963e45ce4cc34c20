/*
 * Drives the class tab of the main screen through Robolectric against backend data held in
 * BackendState, and checks what the live and recorded pages show and what taps do. Each test gets
 * a fresh Screens in setUp, which tearDown closes. liveList opens tab 1 and waits for the expected
 * number of lesson rows; row and titles read the laid-out children and recognise a lesson row by
 * its download button. download watches the list's adapter for progress texts and returns once
 * GreenDaoUtils records the schedule as downloaded. Some tests change the bookLessons table before
 * or during a run to change what the app is served next.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.CoursewareBean;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.dialog.TipDialog;
import com.dalreno.bfenglish.fragment.ClassFragment;
import com.dalreno.bfenglish.fragment.DirectFragment2;
import com.dalreno.bfenglish.fragment.RecordingFragment;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.netease.nimlib.sdk.NimCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendState;

/**
 * The class tab of the main screen (member 1001 signed in with IM account stu1001): its live and
 * recorded pages, the booked live lessons (406 "Lesson 10 Hobbies" starting in 5 minutes, 409
 * "Lesson 11 Travel" in two days), a lesson's courseware downloaded before class and entering the
 * classroom.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {

    /**
     * Created anew for each test in setUp and closed in tearDown, so no screen state is shared
     * between tests.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The class tab's live list once it shows this many lessons. */
    private ListView liveList(MainActivity main, int lessons) {
        // Tab index 1 is the class tab; its live page is then found as the DirectFragment2 of the
        // main activity.
        screens.tab(main, 1);
        DirectFragment2 live = Screens.fragment(main, DirectFragment2.class);
        // The pull-to-refresh wrapper holds the actual ListView, so rows are read from
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) live.getView().findViewById(R.id.class_ListView)).getRefreshableView();
        // Only rows with a download button count, so other children of the list are ignored; the
        // assertion fails the test if the count is never reached.
        assertTrue(screens.until(() -> titles(main, list).size() == lessons));
        return list;
    }

    /** The titles of the lessons the list shows. */
    private static List<String> titles(MainActivity main, ListView list) {
        Screens.layout(main);
        List<String> titles = new ArrayList<>();
        // Only children that are laid out now are visited, so a lesson scrolled out of view would
        // not be listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.download_Button) != null) {
                titles.add(Screens.text(list.getChildAt(i), R.id.title_TextView));
            }
        }
        return titles;
    }

    /** The row of the lesson with this title, as laid out now. */
    private static View row(MainActivity main, ListView list, String title) {
        Screens.layout(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.download_Button) != null && Screens.text(row, R.id.title_TextView).equals(title)) {
                return row;
            }
        }
        // Throwing fails the calling test at once when no laid-out lesson row carries the title.
        throw new AssertionError("no row " + title);
    }

    private static boolean shown(View row, int viewId) {
        // The view must exist in the row; a missing id throws a NullPointerException instead of
        // answering false.
        return row.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    private static boolean booked(int bookLessonId) {
        // Reads the backend table directly, so it tells what the server side holds, not what the
        // list shows.
        return bookLesson(bookLessonId) != null;
    }

    private static JsonObject bookLesson(int bookLessonId) {
        // Linear scan of bookLessons: the first entry whose bookLessonId matches is returned, and
        // null means none matches.
        for (JsonElement lesson : BackendState.table("bookLessons")) {
            if (lesson.getAsJsonObject().get("bookLessonId").getAsInt() == bookLessonId) {
                return lesson.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Taps the row's download button and waits until the lesson's courseware is recorded as
     * downloaded; answers the progress the row showed each time the list was redrawn meanwhile.
     */
    private List<String> download(MainActivity main, ListView list, String title, String scheduleId) {
        List<String> progress = new ArrayList<>();
        // On each change every adapter position is rebuilt with getView(i, null, list), so rows
        // not laid out are checked as well; only the row with this title and a visible progress
        // layout adds text.
        DataSetObserver watcher = new DataSetObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (row != null && row.findViewById(R.id.title_TextView) != null
                            && Screens.text(row, R.id.title_TextView).equals(title) && shown(row, R.id.progress_LinearLayout)) {
                        String shown = Screens.text(row, R.id.progress_TextView);
                        // Consecutive repeats are dropped, so redraws at one percentage add a
                        // single entry; for example 0%, 0%, 33% records 0%, 33%.
                        if (progress.isEmpty() || !progress.get(progress.size() - 1).equals(shown)) {
                            progress.add(shown);
                        }
                    }
                }
            }
        };
        // Registered before the click so the first progress change is already seen.
        list.getAdapter().registerDataSetObserver(watcher);
        row(main, list, title).findViewById(R.id.download_Button).performClick();
        // The download counts as done when the local database holds the schedule's entry with
        // isDownload set; the null check comes first because the entry does not exist until the
        // download is recorded.
        assertTrue(screens.until(() -> GreenDaoUtils.getSingleTon().queryDownloadCourseware(scheduleId) != null
                && GreenDaoUtils.getSingleTon().queryDownloadCourseware(scheduleId).getIsDownload()));
        // Unregistered so later changes to the list no longer append to the returned progress.
        list.getAdapter().unregisterDataSetObserver(watcher);
        return progress;
    }

    /** The file recorded under the key, which must hold what the stand-in serves at the path. */
    private static void recorded(String key, String served) throws Exception {
        CoursewareBean bean = GreenDaoUtils.getSingleTon().queryCourseware(key);
        // The key is the assertion message, so a failure names the courseware that was not
        // recorded.
        assertNotNull(key, bean);
        File file = new File(bean.getCoursewarePath());
        // The expected bytes are fetched over HTTP from the backend's files/ route and compared
        // byte for byte with the saved file; try-with-resources closes the stream.
        try (InputStream in = new URL(BackendState.baseUrl() + "files/" + served).openStream()) {
            assertTrue(key, Arrays.equals(Screens.readAll(in), Files.readAllBytes(file.toPath())));
        }
    }

    @Test
    public void theClassTabSwitchesBetweenLiveAndRecordedLessons() {
        MainActivity main = screens.main();
        screens.tab(main, 1);
        ClassFragment classes = Screens.fragment(main, ClassFragment.class);
        // The pager is expected to hold two pages: the live page at index 0 and the recorded page
        // at index 1.
        ViewPager pager = screens.pages(main, R.id.class_ViewPager, 2);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof DirectFragment2);
        TextView live = classes.getView().findViewById(R.id.direct_TextView);
        TextView recorded = classes.getView().findViewById(R.id.recording_TextView);

        // Choosing the recorded label moves the pager to page 1, colours that label #00838F and
        // turns the live label white; the live tap below checks the reverse.
        screens.click(recorded);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#00838F"), recorded.getCurrentTextColor());
        assertEquals(Color.WHITE, live.getCurrentTextColor());
        RecordingFragment recordings = Screens.fragment(main, RecordingFragment.class);
        ListView courses = ((PullToRefreshListView) recordings.getView().findViewById(R.id.record_ListView)).getRefreshableView();
        // The recorded courses load asynchronously, so the laid-out rows are searched on each poll
        // until the seeded course name appears.
        assertTrue(screens.until(() -> {
            Screens.layout(main);
            for (int i = 0; i < courses.getChildCount(); i++) {
                View row = courses.getChildAt(i);
                if (row.findViewById(R.id.name_TextView) != null && Screens.text(row, R.id.name_TextView).equals("少儿英语自然拼读")) {
                    return true;
                }
            }
            return false;
        }));

        screens.click(live);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.parseColor("#00838F"), live.getCurrentTextColor());
        assertEquals(Color.WHITE, recorded.getCurrentTextColor());
    }

    @Test
    public void listsTheBookedLessonsCancelsOneAndBooksMore() {
        MainActivity main = screens.main();
        // Both booked lessons, 406 and 409, must be listed before any row is read.
        ListView list = liveList(main, 2);
        assertEquals(Arrays.asList("Lesson 10 Hobbies", "Lesson 11 Travel"), titles(main, list));
        View today = row(main, list, "Lesson 10 Hobbies");
        assertEquals("老师：Ms. Wang", Screens.text(today, R.id.teacher_TextView));
        assertEquals("会议号：88705", Screens.text(today, R.id.num_TextView));
        // Lesson 10 starts today: no cancelling; lesson 11 starts in two days.
        assertFalse(shown(today, R.id.cancel_TextView));
        View later = row(main, list, "Lesson 11 Travel");
        assertTrue(shown(later, R.id.cancel_TextView));

        // The tip area opens a TipDialog and its know button dismisses it; Screens.showing answers
        // null once no such dialog shows.
        later.findViewById(R.id.tip_RelativeLayout).performClick();
        TipDialog tip = Screens.showing(TipDialog.class);
        assertNotNull(tip);
        tip.findViewById(R.id.know_Button).performClick();
        assertNull(Screens.showing(TipDialog.class));

        // Cancelling removes the booking on the server side: the list reloads with lesson 10
        // alone, booking 409 is gone from BackendState and 406 stays.
        later.findViewById(R.id.cancel_TextView).performClick();
        assertTrue(screens.until(() -> titles(main, list).equals(Arrays.asList("Lesson 10 Hobbies"))));
        assertFalse(booked(409));
        assertTrue(booked(406));

        // The ordering button must lead to OrderingActivity as the next activity started.
        screens.click(Screens.fragment(main, DirectFragment2.class).getView().findViewById(R.id.ordering_Button));
        screens.next(OrderingActivity.class);
    }

    @Test
    public void downloadsALessonsCoursewareFileByFileWithItsProgress() throws Exception {
        // Downloads are served before the main screen opens, so the courseware requests can be
        // answered.
        Screens.serveDownloads();
        MainActivity main = screens.main();
        ListView list = liveList(main, 2);
        // Lesson 11's class (schedule 706) has a video and two slides.
        List<String> progress = download(main, list, "Lesson 11 Travel", "706");
        // Three files step by a third each and the shown value is rounded down: 1/3 gives 33%, 2/3
        // gives 66% rather than 67%, 3/3 gives 100%.
        assertEquals(Arrays.asList("0%", "33%", "66%", "100%"), progress);
        // Each courseware key must point to a file equal to the one served at its path: the video
        // and both slides.
        recorded("8061video", "course/302/2.mp4");
        recorded("80601PPT", "course/302/cover.png");
        recorded("80602PPT", "course/301/slide-2.png");
        View row = row(main, list, "Lesson 11 Travel");
        // Once the download has finished, the row hides both the download button and the progress
        // layout.
        assertFalse(shown(row, R.id.download_Button));
        assertFalse(shown(row, R.id.progress_LinearLayout));
        // It starts in two days: no entering yet.
        assertFalse(shown(row, R.id.enter_Button));
    }

    @Test
    public void aDownloadedLessonShowsItsEnterButtonAndEnteringOpensTheClassroom() {
        Screens.serveDownloads();
        Screens.allow(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = screens.main();
        ListView list = liveList(main, 2);
        // Before its download even lesson 10, which starts in minutes, shows no enter button; the
        // button shows after the courseware is recorded.
        assertFalse(shown(row(main, list, "Lesson 10 Hobbies"), R.id.enter_Button));
        download(main, list, "Lesson 10 Hobbies", "705");
        View row = row(main, list, "Lesson 10 Hobbies");
        assertTrue(shown(row, R.id.enter_Button));

        // entering finds each file of the courseware downloaded: none is fetched again
        List<String> fetched = new ArrayList<>();
        // The global monitor of the FileDownloader library sees every task request; each task's
        // URL is recorded, and batch requests are ignored.
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            @Override
            public void onRequestStart(int count, boolean serial, FileDownloadListener listener) {
            }

            @Override
            public void onRequestStart(BaseDownloadTask task) {
                fetched.add(task.getUrl());
            }

            @Override
            public void onTaskBegin(BaseDownloadTask task) {
            }

            @Override
            public void onTaskStarted(BaseDownloadTask task) {
            }

            @Override
            public void onTaskOver(BaseDownloadTask task) {
            }
        });
        row.findViewById(R.id.enter_Button).performClick();
        Intent room = screens.next(ClassRoomActivity4.class);
        // Released as soon as the classroom has started, so the recording covers only the entry.
        FileDownloadMonitor.releaseGlobalMonitor();
        assertEquals(Collections.emptyList(), fetched);
        // The classroom extras come from lesson 10's booking: its schedule 705, its room 1705, its
        // teacher and its slides.
        assertEquals("1705", room.getStringExtra("ROOM_ID"));
        assertFalse(room.getBooleanExtra("EXTRA_MODE", true));
        assertEquals("705", room.getStringExtra("SCHEDULE"));
        assertEquals("901", room.getStringExtra("TEACHER"));
        assertEquals("Lesson 10 Hobbies", room.getStringExtra("CLASS_NAME"));
        assertEquals("teacher01", room.getStringExtra("TEACHER_ACCOUNT"));
        assertEquals("Ms. Wang", room.getStringExtra("TEACHER_NAME"));
        // The teacher's avatar is passed as a full URL under the backend's files/ route.
        assertEquals(BackendState.baseUrl() + "files/course/301/cover.png", room.getStringExtra("TEACHER_AVATAR"));
        // getSerializableExtra returns a Serializable, so the cast to the slide list is unchecked.
        @SuppressWarnings("unchecked")
        List<RoomBean.PptsBean> ppts = (List<RoomBean.PptsBean>) room.getSerializableExtra("ppts");
        List<String> slides = new ArrayList<>();
        for (RoomBean.PptsBean ppt : ppts) {
            slides.add(ppt.getVideoId() + " " + ppt.getTitle());
        }
        // Each slide is identified by its video id and title, in the order the extra holds them.
        assertEquals(Arrays.asList("8054 Warm-up", "8055 Talk about hobbies", "8056 Practice"), slides);
        // After entering, the IM session is logged in with the member's account stu1001.
        assertEquals("stu1001", NimCloud.loggedInAccount());
    }

    /** The cancel link compares whole dates: a lesson on the first of next month can be cancelled. */
    @Test
    public void aLessonOnTheFirstOfNextMonthCanBeCancelled() {
        // Lesson 11 is moved to 10:00 on the first of next month; when run on the 30th, that start
        // is one day later but has a smaller day of the month, which a comparison of days alone
        // would misjudge.
        LocalDateTime start = LocalDateTime.now().toLocalDate().withDayOfMonth(1).plusMonths(1).atTime(10, 0);
        JsonObject lesson = bookLesson(409);
        // Both the epoch milliseconds, converted with the system zone, and the formatted start are
        // rewritten, so the two fields agree.
        lesson.addProperty("startDateTime", start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        lesson.addProperty("startTime", start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        // The booking is changed before the main screen opens, so the list's first load already
        // shows the new start.
        MainActivity main = screens.main();
        ListView list = liveList(main, 2);
        assertTrue(shown(row(main, list, "Lesson 11 Travel"), R.id.cancel_TextView));
    }

    /** Entering lesson 10 while lesson 11's courseware downloads: one classroom (lesson 10's), the download still finishes. */
    @Test
    public void enteringWhileAnotherLessonDownloadsOpensOneClassroomAndTheDownloadFinishes() {
        Screens.serveDownloads();
        Screens.allow(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = screens.main();
        ListView list = liveList(main, 2);
        download(main, list, "Lesson 10 Hobbies", "705");
        // Lesson 11's download is started but not awaited, so it is still running when lesson 10
        // is entered.
        row(main, list, "Lesson 11 Travel").findViewById(R.id.download_Button).performClick();
        row(main, list, "Lesson 10 Hobbies").findViewById(R.id.enter_Button).performClick();
        // The one classroom started is lesson 10's, schedule 705.
        assertEquals("705", screens.next(ClassRoomActivity4.class).getStringExtra("SCHEDULE"));
        assertTrue(screens.until(() -> GreenDaoUtils.getSingleTon().queryDownloadCourseware("706") != null
                && GreenDaoUtils.getSingleTon().queryDownloadCourseware("706").getIsDownload()));
        // No other activity follows that classroom, even though lesson 11's download ends after
        // the entry.
        assertTrue(screens.noneStarted());
        // With lesson 11's download finished, its row no longer shows progress.
        assertFalse(shown(row(main, list, "Lesson 11 Travel"), R.id.progress_LinearLayout));
    }

    /** The server refuses lesson 11's file list (its booking is gone meanwhile): that download ends, and lesson 10's still runs. */
    @Test
    public void aRefusedFileListEndsThatDownloadAndAnotherLessonStillDownloads() {
        Screens.serveDownloads();
        MainActivity main = screens.main();
        ListView list = liveList(main, 2);
        // Booking 409 is removed after the list has loaded, so the row is still shown while the
        // server now refuses its file list.
        BackendState.table("bookLessons").remove(bookLesson(409));
        row(main, list, "Lesson 11 Travel").findViewById(R.id.download_Button).performClick();
        // The refusal shows as a toast carrying the server's message; the test waits for it.
        assertTrue(screens.until(() -> "未预约该课程".equals(Screens.toast())));
        assertFalse(shown(row(main, list, "Lesson 11 Travel"), R.id.progress_LinearLayout));
        // download asserts completion, so lesson 10 must still download after the refused one.
        download(main, list, "Lesson 10 Hobbies", "705");
    }
}
