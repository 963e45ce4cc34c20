/*
 * Opens the study report from the main screen and checks today's task summary and that a task row
 * opens the words screen. It also checks how the calendar picks days. A future day is refused with
 * a toast and the shown date stays, while the 1st of this month loads that day's report and closes
 * the calendar. One answer is submitted over HTTP first so that the report has a single-choice
 * row. The tasks helper builds each adapter row itself instead of reading laid-out children, and
 * tap turns a date into a month page and a grid cell.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.widget.calendar.view.Calendar;
import com.dalreno.bfenglish.widget.calendar.view.MonthPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The study report, opened from the study tab's report icon (member 1001, who answered one of
 * today's single-choice questions and has studied none of today's six words yet).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyReportTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The task rows of the report, each as "name | rate | content". */
    private static List<String> tasks(ListView list) {
        List<String> rows = new ArrayList<>();
        // A null adapter counts as no rows, so polling can begin before the list is filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView without a recycled view builds the row anew, so rows that are not on screen
            // are read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(Screens.text(row, R.id.name_TextView) + " | " + Screens.text(row, R.id.corrects_TextView)
                    + " | " + Screens.text(row, R.id.content_TextView));
        }
        return rows;
    }

    /** Swipes the calendar to the day's month and taps the day (weeks start on Sunday). */
    private void tap(StudyReportActivity report, MonthPager calendar, LocalDate day) {
        LocalDate now = LocalDate.now();
        // Month pages are counted from CURRENT_DAY_INDEX, which is this month, and the offset is
        // the difference in months: going from November to the next January gives 1*12 + 1 - 11 =
        // 2 pages ahead.
        calendar.setCurrentItem(MonthPager.CURRENT_DAY_INDEX + (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue());
        Screens.layout(report);
        // The pager also keeps neighbouring months as children, so the page whose seed date falls
        // in the day's month has to be found.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            Calendar page = (Calendar) calendar.getChildAt(i);
            if (page.getSeedDate().getMonth() == day.getMonthValue() && page.getSeedDate().getYear() == day.getYear()) {
                // DayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 makes Sunday 0, which is
                // the number of leading cells before the 1st in a week starting on Sunday; in a
                // month starting on Wednesday (3), day 10 sits at cell 3 + 10 - 1 = 12.
                screens.click(page.getChildAt(day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1));
                return;
            }
        }
        // The test fails at once if no laid-out page holds that month, instead of quietly tapping
        // nothing.
        throw new AssertionError("no page for " + day);
    }

    @Test
    public void listsWhatWasAnsweredTodayOpensTodaysWordsAndPicksOnlyPastDays() throws Exception {
        // As the exercise screen sends it.
        Screens.http("api/member/learning/questions/submit.do", "id=2101&answer=A");
        MainActivity main = screens.main();
        Screens.layout(main);
        screens.click(main.findViewById(R.id.report_ImageView));
        StudyReportActivity report = screens.open(StudyReportActivity.class);
        // The report pager is expected to hold three pages, and page 0 is today's.
        ViewPager pages = screens.pages(report, R.id.report_ViewPager, 3);
        View today = Screens.page(pages, 0);
        ListView tasks = today.findViewById(R.id.taskFeedback_ListView);
        // The two task rows arrive asynchronously, so the test polls until both are there.
        assertTrue(screens.until(() -> tasks(tasks).size() == 2));
        assertEquals(Arrays.asList(
                "词烙 |  | 已学习：0个单词；未学习：6个单词",
                "单选题 | 正确率：100%； | 正确：1道题；错误：0道题"), tasks(tasks));
        // Tapping the first row, the words row, should launch WordsActivity, which screens.next
        // picks up.
        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        screens.next(WordsActivity.class);

        // A day after today, on next month's page of the calendar.
        String shownDay = Screens.text(today, R.id.time_TextView);
        screens.click(today.findViewById(R.id.open_ImageView));
        // The open icon must reveal the calendar before any of its days can be tapped.
        assertEquals(View.VISIBLE, today.findViewById(R.id.calendar_LinearLayout).getVisibility());
        MonthPager calendar = today.findViewById(R.id.calendar);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // The 1st of next month is always after today, whatever today is.
        tap(report, calendar, first.plusMonths(1));
        assertEquals("当前报告未生成", ShadowToast.getTextOfLatestToast());
        assertEquals(shownDay, Screens.text(today, R.id.time_TextView));
        // The 1st of this month: its report is asked for as "yyyy-M-1" (the review videos are today's).
        tap(report, calendar, first);
        assertTrue(screens.until(() -> Screens.text(today, R.id.time_TextView).startsWith(first.getYear() + "年" + first.getMonthValue() + "月1日")));
        // The 1st can be today only on the first day of a month, and only then must the review
        // videos show.
        boolean isToday = first.equals(LocalDate.now());
        assertTrue(screens.until(() -> (today.findViewById(R.id.review_RecyclerView).getVisibility() == View.VISIBLE) == isToday));
        // Picking a valid day also closes the calendar.
        assertEquals(View.GONE, today.findViewById(R.id.calendar_LinearLayout).getVisibility());
    }
}
