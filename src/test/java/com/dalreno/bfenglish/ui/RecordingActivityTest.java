/*
 * Opens recorded course 301, with its id and name as extras, and checks the episode grid, the
 * completion line and what tapping an episode does. setUp waits until the first episode's
 * description shows, so the course data has loaded before any test runs. Tapping the second
 * episode records a view on the backend and raises completion from one of three episodes to two.
 * Once the registered video plays, its first caption replaces the description.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendState;

/** The recorded course 301 (3 episodes, member 1001 has watched the first), opened from the study plan. */
@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

    private Screens screens;
    private RecordingActivity course;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        Intent intent = new Intent(screens.host, RecordingActivity.class)
                .putExtra("shopLessonId", "301").putExtra("name", "少儿英语自然拼读");
        course = screens.build(RecordingActivity.class, intent);
        // The description of the first episode shows only after the course response has been
        // applied.
        assertTrue(screens.until(() -> Screens.text(course, R.id.record_TextView).equals("第1集：字母 A 到 E 的发音")));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void showsTheEpisodesAndTheMembersCompletion() {
        assertEquals("少儿英语自然拼读", Screens.text(course, R.id.title_TextView));
        assertEquals(3, ((GridView) course.findViewById(R.id.class_GridView)).getAdapter().getCount());
        // One watched episode of three: 1/3 shown to three decimals is 33.333%; the leading spaces
        // are part of the displayed text.
        assertEquals("   我的课程完成度：33.333%", Screens.text(course, R.id.finish_TextView));
    }

    @Test
    public void aTappedEpisodeLoadsPlaysAndShowsItsCaptions() {
        // The episode file is registered as playable, lasting 60 000 ms, so the player can prepare
        // and play it; without it no caption would ever show.
        Screens.playable(BackendState.baseUrl() + "files/course/301/2.mp4", 60_000);
        GridView episodes = course.findViewById(R.id.class_GridView);
        // performItemClick at position 1 with id 1 fires the grid's item click listener as a real
        // tap on the second episode would.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        assertTrue(screens.until(() -> Screens.text(course, R.id.record_TextView).equals("第2集：字母 F 到 J 的发音")));
        // Exactly one view by the member, counted under 32, must now be on the backend.
        assertEquals(1, BackendState.views(Screens.MEMBER, 32));
        // Two of three watched: 2/3 shown to three decimals is 66.667%.
        assertEquals("   我的课程完成度：66.667%", Screens.text(course, R.id.finish_TextView));
        // the video plays; at 1 s its first caption replaces the description
        assertTrue(screens.until(() -> Screens.text(course, R.id.record_TextView).equals("F says /f/, as in fish.")));
    }
}
