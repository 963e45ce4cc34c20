/*
 * Opens another member's finished dub (record 2001 of topic 501 by member 1002) and checks the
 * header, the ranking list and both kinds of like. setUp serves the download files and waits until
 * the author's name has loaded, so every test starts from a filled screen. The like helper reads
 * which resource the header like icon was created from, which is how the liked and unliked states
 * are told apart. The backend's praise counts confirm that each toggle reached the server.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendState;

/** 小红's dub of topic 501 (record 2001, liked by member 1001), opened from the topic's ranking. */
@RunWith(RobolectricTestRunner.class)
public class OtherDubbingActivity1Test {

    private Screens screens;
    private OtherDubbingActivity1 work;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        // The author's clips are downloaded before their part of the screen shows, so the file
        // server must run before the screen is built.
        Screens.serveDownloads();
        Intent intent = new Intent(screens.host, OtherDubbingActivity1.class)
                .putExtra("recordId", "2001").putExtra("dubId", "501").putExtra("memberId", "1002");
        work = screens.build(OtherDubbingActivity1.class, intent);
        // Waiting on the name means the detail request has returned; every test below assumes
        // loaded data.
        assertTrue(screens.until(() -> Screens.text(work, R.id.name_TextView).equals("小红")));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private int like() {
        // The Robolectric shadow of the Drawable gives the resource id it was created from, so
        // states are compared by resource rather than by image.
        return shadowOf(((ImageView) work.findViewById(R.id.fabulous_ImageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheAuthorTheTopicAndTheRanking() {
        assertEquals("Unit 1: Hello, I'm Tom", Screens.text(work, R.id.topic_TextView));
        assertEquals(3, ((ListView) work.findViewById(R.id.student_ListView)).getAdapter().getCount());
        // the author's clips come down one by one; then their part of the screen shows
        assertTrue(screens.until(() -> work.findViewById(R.id.other_LinearLayout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theHeaderLikeTogglesOnTheStandIn() {
        // The member has already liked record 2001, so the icon starts highlighted.
        assertEquals(R.mipmap.icon_fabulous_highlight, like());
        work.findViewById(R.id.fabulous_ImageView).performClick();
        assertTrue(screens.until(() -> like() == R.mipmap.icon_fabulous_normal));
        // Unliking brings the stored count down to 2, and liking again brings it back to 3 below.
        assertEquals(2, BackendState.praises(2001));
        work.findViewById(R.id.fabulous_ImageView).performClick();
        assertTrue(screens.until(() -> like() == R.mipmap.icon_fabulous_highlight));
        assertEquals(3, BackendState.praises(2001));
    }

    @Test
    public void likingAClassmatesRowKeepsThisDubOnScreen() {
        assertTrue(screens.until(() -> work.findViewById(R.id.other_LinearLayout).getVisibility() == View.VISIBLE));
        Screens.layout(work);
        ListView ranking = work.findViewById(R.id.student_ListView);
        // The row is found by its name text, and its like label is tapped as a user would.
        ExerciseScreens.tap(ExerciseScreens.row(ranking, R.id.name_TextView, "小刚").findViewById(R.id.fabulous_TextView));
        // The count on record 2002 is read from the server, because the row only changes after the
        // list reloads.
        assertTrue(screens.until(() -> BackendState.praises(2002) == 2));
        // the reload shows the new count on 小刚's row, and still 小红's dub
        assertTrue(screens.until(() -> Screens.text(ExerciseScreens.row(ranking, R.id.name_TextView, "小刚"), R.id.fabulous_TextView).equals("2")));
        // Reloading the ranking after a row like must not swap the displayed dub for the liked
        // one.
        assertEquals("小红", Screens.text(work, R.id.name_TextView));
    }
}
