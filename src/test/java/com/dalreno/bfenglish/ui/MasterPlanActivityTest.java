/*
 * Drives MasterPlanActivity. setUp builds the screen and waits until the member's name shows,
 * which marks the plan as loaded, so every test starts from loaded data. The book lesson list and
 * the video course list each show two items at first, and their more buttons load the rest.
 * shown() lays the screen out and reads the titles the list has drawn. Both tests check that more
 * hides once everything is listed.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The study plan (study tab → plan icon): 5 book lessons (2 taken) and 3 video courses, 2 of each at first. */
@RunWith(RobolectricTestRunner.class)
public class MasterPlanActivityTest {

    private Screens screens;
    /**
     * Built fresh in setUp for each test.
     */
    private MasterPlanActivity plan;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        plan = screens.build(MasterPlanActivity.class, new Intent(screens.host, MasterPlanActivity.class));
        assertTrue(screens.until(() -> Screens.text(plan, R.id.name_TextView).equals("小明")));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The titles the list shows. */
    private List<String> shown(int listId) {
        Screens.layout(plan);
        ListView list = plan.findViewById(listId);
        List<String> titles = new ArrayList<>();
        // Child views are the rows the list has laid out, not the adapter's whole data, which is
        // why shown() lays out first.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(Screens.text(list.getChildAt(i), R.id.title_TextView));
        }
        return titles;
    }

    @Test
    public void showsThePlanAndPagesTheBookLessons() {
        assertEquals("2", Screens.text(plan, R.id.class_Num));
        assertEquals("Lesson 3 Colours", Screens.text(plan, R.id.lessonName_TextView));
        assertEquals("背诵 Lesson 2 课文，完成练习册第 3 页", Screens.text(plan, R.id.task_TextView));
        // The total matches the seven rows the list reaches after every more tap.
        assertEquals("7节课", Screens.text(plan, R.id.total_TextView));
        assertEquals(Arrays.asList("Lesson 1 Greetings", "Lesson 2 Numbers"), shown(R.id.plan_ListView));

        View more = plan.findViewById(R.id.planMore_TextView);
        more.performClick();
        // Each tap adds two rows, 2 → 4 → 6; the third tap adds the seventh and hides more.
        assertTrue(screens.until(() -> shown(R.id.plan_ListView).size() == 4));
        more.performClick();
        assertTrue(screens.until(() -> shown(R.id.plan_ListView).size() == 6));
        assertEquals("Lesson 5 Food and drinks", shown(R.id.plan_ListView).get(4));
        more.performClick();
        assertTrue(screens.until(() -> shown(R.id.plan_ListView).size() == 7));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aVideoCourseOpensItsRecordedLessons() {
        View more = plan.findViewById(R.id.classMore_TextView);
        more.performClick();
        // A single tap on the course list's more loads all three courses and hides the button.
        assertTrue(screens.until(() -> ((ListView) plan.findViewById(R.id.class_ListView)).getAdapter().getCount() == 3));
        assertEquals(View.GONE, more.getVisibility());

        ListView courses = plan.findViewById(R.id.class_ListView);
        Screens.layout(plan);
        // Position 2 is the third course; its id and name are passed to RecordingActivity.
        courses.performItemClick(courses.getChildAt(2), 2, 2);
        Intent intent = screens.next(RecordingActivity.class);
        assertEquals("303", intent.getStringExtra("shopLessonId"));
        assertEquals("英语语法入门", intent.getStringExtra("name"));
    }
}
