package com.dalreno.bfenglish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.ui.RecordingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendState;

/** The class tab's recorded lessons: the 3 video courses member 1001 bought (301–303), and one opened. */
@RunWith(RobolectricTestRunner.class)
public class RecordingFragmentTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The rows the list shows, each as "name | count | viewers" (header and footer rows skipped). */
    private List<String> shown(ListView list) {
        Screens.layout(screens.host);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.name_TextView) != null) {
                rows.add(Screens.text(row, R.id.name_TextView) + " | " + Screens.text(row, R.id.num_TextView) + " | " + Screens.text(row, R.id.people_TextView));
            }
        }
        return rows;
    }

    /** The fragment as the class tab adds it, once its list shows the 3 courses. */
    private ListView open() {
        RecordingFragment fragment = RecordingFragment.newInstance();
        screens.host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.record_ListView)).getRefreshableView();
        assertTrue(screens.until(() -> shown(list).size() == 3));
        return list;
    }

    /** Taps the card of the course whose name starts so; answers the Intent it started. */
    private Intent tap(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.name_TextView) != null && Screens.text(row, R.id.name_TextView).startsWith(name)) {
                row.findViewById(R.id.recording_CardView).performClick();
            }
        }
        return screens.next(RecordingActivity.class);
    }

    @Test
    public void listsTheBoughtCoursesAndARowOpensItsLessons() {
        ListView list = open();
        assertEquals(Arrays.asList(
                "少儿英语自然拼读 | 课程数量： 3集 | 观看人数: 3",
                "新概念英语青少版 1A | 课程数量： 2集 | 观看人数: 1",
                "英语语法入门 | 课程数量： 1集 | 观看人数: 0"), shown(list));

        Intent intent = tap(list, "新概念");
        assertEquals("302", intent.getStringExtra("shopLessonId"));
        assertEquals("新概念英语青少版 1A", intent.getStringExtra("name"));
    }

    /** The backend's ids go past int (a sample course is 7860002772): such a course is listed and opens. */
    @Test
    public void aCourseWhoseIdPassesIntIsListedAndOpens() {
        BackendState.renumber("shopLessonId", 303, 7860002772L, "shopLessons", "lessonPurchases");
        assertEquals("7860002772", tap(open(), "英语语法入门").getStringExtra("shopLessonId"));
    }
}
