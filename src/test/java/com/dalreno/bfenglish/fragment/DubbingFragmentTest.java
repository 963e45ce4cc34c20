/*
 * Opens the dubbing pager on topic 501 through NewDubbingActivityTest.open, takes the
 * DubbingFragment's view, and waits for the topic title before each test runs. The tests read what
 * is on screen through the Screens helpers, check server-side effects through BackendState, and
 * catch started activities with screens.next. tearDown closes screens after every test.
 */
package com.dalreno.bfenglish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.StartDubbingBean;
import com.dalreno.bfenglish.ui.NewDubbingActivity;
import com.dalreno.bfenglish.ui.NewDubbingActivityTest;
import com.dalreno.bfenglish.ui.StartDubbingActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendState;

/** One dubbing topic (501, which member 1001 has not dubbed): what it shows, a like, and the start button. */
@RunWith(RobolectricTestRunner.class)
public class DubbingFragmentTest {

    private Screens screens;
    private NewDubbingActivity pager;
    private View topic;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        pager = NewDubbingActivityTest.open(screens, 501);
        topic = Screens.fragment(pager, DubbingFragment.class).getView();
        // until reports whether the condition came true. Asserting its result stops a test that
        // would otherwise read the view before the topic data has arrived.
        assertTrue(screens.until(() -> Screens.text(topic, R.id.topic_TextView).equals("Unit 1: Hello, I'm Tom")));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Each ranking row as "name praises". */
    private List<String> ranking() {
        // The pager is laid out first so that the ListView creates its row views. getChildCount
        // counts only the rows that have been laid out.
        Screens.layout(pager);
        ListView rows = topic.findViewById(R.id.student_ListView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(Screens.text(rows.getChildAt(i), R.id.name_TextView) + " " + Screens.text(rows.getChildAt(i), R.id.fabulous_TextView));
        }
        return shown;
    }

    private int star(int id) {
        // getCreatedFromResId gives the resource the drawable was built from, so the star checks
        // compare resource ids rather than pixels.
        return shadowOf(((ImageView) topic.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTopicItsDubbersAndRanking() {
        assertEquals("共有3人完成配音", Screens.text(topic, R.id.total_TextView));
        assertEquals(R.mipmap.icon_star_highlight, star(R.id.star_ImageView1));
        assertEquals(R.mipmap.icon_star_normal, star(R.id.star_ImageView2));
        assertEquals(3, ((RecyclerView) topic.findViewById(R.id.student_RecyclerView)).getAdapter().getItemCount());
        // Rows are read in list order, so this also checks the ranking order: 3, then 1, then 0
        // praises.
        assertEquals(Arrays.asList("小红 3", "小刚 1", "Lily 0"), ranking());
    }

    @Test
    public void aLikeCountsOnTheStandInAndInTheRanking() {
        ((ListView) topic.findViewById(R.id.student_ListView)).getChildAt(2).findViewById(R.id.fabulous_TextView).performClick();
        // Waits for the new count to show, and checks that the other two rows did not change.
        assertTrue(screens.until(() -> ranking().equals(Arrays.asList("小红 3", "小刚 1", "Lily 1"))));
        // Confirms that the like also reached the backend, counted against record 2003.
        assertEquals(1, BackendState.praises(2003));
    }

    @Test
    public void startAsksForTheSegmentsAndOpensTheRecorder() {
        View start = topic.findViewById(R.id.start_Button);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // next returns the Intent that started StartDubbingActivity2, which lets the test read its
        // extras.
        Intent intent = screens.next(StartDubbingActivity2.class);
        assertEquals("501", intent.getStringExtra("dubId"));
        StartDubbingBean bean = (StartDubbingBean) intent.getSerializableExtra("startDubbingBean");
        assertEquals("Unit 1: Hello, I'm Tom", bean.getName());
        // The bean carries the topic's three timing segments to the recorder.
        assertEquals(3, bean.getDubTimestamp().size());
    }

    /** The backend's ids go past int (a sample topic is 7860001977): such a topic shows and its start opens the recorder. */
    @Test
    public void aTopicWhoseIdPassesIntShowsAndStarts() {
        // Moves topic 502 to an id above the int range in the dubTopics and dubRecords tables
        // before the pager is opened on it.
        BackendState.renumber("dubId", 502, 7860001977L, "dubTopics", "dubRecords");
        View other = Screens.fragment(NewDubbingActivityTest.open(screens, 7860001977L), DubbingFragment.class).getView();
        assertTrue(screens.until(() -> Screens.text(other, R.id.topic_TextView).equals("Unit 2: At the zoo")));
        other.findViewById(R.id.start_Button).performClick();
        Intent intent = screens.next(StartDubbingActivity2.class);
        // The id travels as its full decimal string, with no truncation to int.
        assertEquals("7860001977", intent.getStringExtra("dubId"));
        assertEquals(2, ((StartDubbingBean) intent.getSerializableExtra("startDubbingBean")).getDubTimestamp().size());
    }
}
