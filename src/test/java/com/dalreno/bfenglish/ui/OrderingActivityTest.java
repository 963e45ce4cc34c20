/*
 * Exercises the class booking list end to end against the in-memory backend. First the four open
 * schedules are read off the rows. Then a booking is refused by setting the member's lesson
 * balance to zero, and is accepted once the balance is restored. The booking table, the member's
 * plan and the reloaded list must all show the accepted booking. Closing the result dialog brings
 * up the courseware prompt, and confirming it finishes the screen and posts one ScheduleIdBean and
 * one Messenger event for schedule 702. Both helpers walk the visible list children, so they only
 * see rows that have been laid out.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.ScheduleIdBean;
import com.dalreno.bfenglish.dialog.BookingDialog;
import com.dalreno.bfenglish.dialog.ConfirmDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendState;

/** Booking a class: the 4 open schedules (701–704) listed, 702 booked, its courseware download asked for. */
@RunWith(RobolectricTestRunner.class)
public class OrderingActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The rows the list shows, each as "title | teacher | seats" (header and footer rows skipped). */
    private List<String> shown(OrderingActivity screen, ListView list) {
        // A layout pass makes the ListView create child views for newly loaded data; without it
        // getChildCount can still be zero.
        Screens.layout(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only schedule rows contain the book button, which is how the pull-to-refresh header
            // and footer are left out.
            if (row.findViewById(R.id.ordering_Button) != null) {
                rows.add(Screens.text(row, R.id.title_TextView) + " | " + Screens.text(row, R.id.teacher_TextView) + " | " + Screens.text(row, R.id.num_TextView));
            }
        }
        return rows;
    }

    /** Taps the book button of the row whose title starts with this text. */
    private static void book(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by prefix, so "Lesson 7" finds the "Lesson 7 Animals" row; every
            // row that matches is tapped, not just the first.
            if (row.findViewById(R.id.ordering_Button) != null && Screens.text(row, R.id.title_TextView).startsWith(title)) {
                row.findViewById(R.id.ordering_Button).performClick();
            }
        }
    }

    @Test
    public void listsTheSchedulesAndBookingOneAddsItToTheMembersLessons() throws Exception {
        // DirectFragment2's book button: ActivityUtils.startActivity(OrderingActivity.class), no extras.
        OrderingActivity screen = screens.build(OrderingActivity.class, new Intent(screens.host, OrderingActivity.class));
        // The pull-to-refresh widget wraps the list; getRefreshableView returns the inner ListView
        // whose children are the rows.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ordering_ListView)).getRefreshableView();
        // Rows arrive from the backend asynchronously, so the test polls until all four are laid
        // out.
        assertTrue(screens.until(() -> shown(screen, list).size() == 4));
        assertEquals(Arrays.asList(
                "Lesson 6 Weather | 老师：Ms. Wang | 上课人数：0/6",
                "Lesson 7 Animals | 老师：Mr. Smith | 上课人数：0/6",
                "Lesson 8 My school | 老师：Ms. Wang | 上课人数：0/1",
                "Lesson 9 Shopping | 老师：Mr. Smith | 上课人数：0/6"), shown(screen, list));

        // With none of the member's lessons left, the server refuses and the screen shows why.
        JsonObject account = BackendState.table("lessonAccounts").get(0).getAsJsonObject();
        // The test relies on the server reading this account row as it is now, so a balance of 0
        // makes the next booking fail.
        account.addProperty("lessons", 0);
        book(list, "Lesson 7");
        assertTrue(screens.until(() -> "剩余课时不足".equals(Screens.toast())));
        // A refused booking must not open the success dialog.
        assertNull(Screens.showing(BookingDialog.class));
        // The balance is restored before the real booking so that it can go through.
        account.addProperty("lessons", 20);

        // These subscriptions start only now, so anything posted during the refused attempt stays
        // out of the exact lists checked at the end.
        List<String> schedules = screens.events(ScheduleIdBean.class, ScheduleIdBean::getScheduleId);
        List<String> messengers = screens.events(Messenger.class, m -> m.getKey() + ":" + m.getValue());
        book(list, "Lesson 7");
        assertTrue(screens.until(() -> Screens.showing(BookingDialog.class) != null));
        boolean booked = false;
        for (com.google.gson.JsonElement lesson : BackendState.table("bookLessons")) {
            // The |= keeps the result true once any row matches; Screens.MEMBER is the member
            // whose plan is fetched below with memberId=1001.
            booked |= lesson.getAsJsonObject().get("memberId").getAsInt() == Screens.MEMBER
                    && lesson.getAsJsonObject().get("scheduleId").getAsInt() == 702;
        }
        assertTrue(booked);
        // The plan is read straight from the server, independent of what the screen shows.
        assertTrue(Screens.http("api/member/plan/list?memberId=1001&type=0&pageNumber=1&pageSize=10", null).contains("Lesson 7 Animals"));
        // The reload leaves the booked class out.
        assertTrue(screens.until(() -> shown(screen, list).size() == 3));

        // Closing the booking dialog with its button is what brings up the ConfirmDialog checked
        // next.
        Screens.showing(BookingDialog.class).findViewById(R.id.know_Button).performClick();
        ConfirmDialog confirm = Screens.showing(ConfirmDialog.class);
        // The dialog's title view sits inside its content view, so it is looked up under
        // android.R.id.content.
        assertEquals("是否下载课件？", Screens.text(confirm.findViewById(android.R.id.content), R.id.title_TextView));
        confirm.findViewById(R.id.sure_TextView).performClick();
        assertTrue(screens.until(screen::isFinishing));
        assertEquals(Arrays.asList("702"), schedules);
        // Each Messenger event is recorded as key:value, and exactly one must have been posted,
        // carrying the booked schedule 702.
        assertEquals(Arrays.asList("359:702"), messengers);
    }
}
