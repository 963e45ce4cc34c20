/*
 * Drives the listening activity through its choice, picture and blank pages in that order. Each
 * page is answered with the shared exercise helpers, and the test then checks the task row the app
 * writes into BackendState. The pager moves on by itself after an answer. at() waits for that move
 * before it touches the next page, and answered() polls until the saved row has an answer, so
 * every assertion runs only after the asynchronous save. The event list is subscribed before the
 * activity is built, so the update posted when the activity finishes is captured.
 */
package com.dalreno.bfenglish.ui;

import static com.dalreno.bfenglish.ExerciseScreens.answerListening;
import static com.dalreno.bfenglish.ExerciseScreens.page;
import static com.dalreno.bfenglish.ExerciseScreens.question;
import static com.dalreno.bfenglish.ExerciseScreens.stored;
import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.SeekBar;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.AuditionFragment;
import com.dalreno.bfenglish.fragment.AuditionPictureFragment;
import com.dalreno.bfenglish.fragment.AuditionWriteFragment;
import com.dalreno.bfenglish.widget.NoScrollViewPager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendState;

/**
 * Today's listening task (study tab, number 7: from="Study"): a choice page (task 2801), a picture
 * page (2802) and a page of blanks (2803), each with its recording.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditionActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built, so whatever it grants is in place when the pages
        // first load.
        ExerciseScreens.grantPermissions();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Waits until the pager shows this page, lays it out and returns it. */
    private Fragment at(AuditionActivity listening, NoScrollViewPager pager, int position) {
        // Fails the test if the pager never reaches the position while until waits. The layout
        // pass gives the page's views real sizes before the caller reads them.
        assertTrue(screens.until(() -> pager.getCurrentItem() == position));
        Screens.layout(listening);
        return page(pager, position);
    }

    /** The task row once the app has stored an answer in it. */
    private JsonObject answered(int id) {
        // Polls because the answer is saved asynchronously. The row is then fetched again, so the
        // caller gets the latest stored version, not the one first seen with an answer.
        assertTrue(screens.until(() -> stored("taskQuestions", id).has("answer")));
        return stored("taskQuestions", id);
    }

    @Test
    public void eachKindOfPageIsAnsweredStoredAndScored() {
        // Subscribed before build so that an event posted while the activity runs or finishes is
        // not missed.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        AuditionActivity listening = screens.build(AuditionActivity.class, new Intent(screens.host, AuditionActivity.class)
                .putExtra("from", "Study").putExtra("isCommit", false));
        NoScrollViewPager pager = listening.findViewById(R.id.audition_ViewPager);
        // The adapter is attached only after the task loads, so both null and count are checked.
        // Three pages are expected: choice, picture and blanks.
        assertTrue(screens.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));

        Fragment choice = at(listening, pager, 0);
        assertTrue(choice instanceof AuditionFragment);
        String recording = question(choice).getFile();
        assertEquals(BackendState.baseUrl() + "files/listen/1801.amr", recording);
        // Makes the recording playable with a length of 12000 ms. The seek bar's max, checked
        // after the tap starts playback, must equal that length.
        Screens.playable(recording, 12_000);
        tap(choice.getView().findViewById(R.id.voice_ImageView));
        SeekBar played = choice.getView().findViewById(R.id.sb_audition_play_progress);
        assertTrue(screens.until(() -> played.getMax() == 12_000));
        // The two picks are stored comma-joined as "A,B", and the row marks this pair as not
        // correct.
        answerListening(choice, "A", "B");
        assertEquals("A,B", answered(2801).get("answer").getAsString());
        assertFalse(answered(2801).get("correct").getAsBoolean());

        Fragment picture = at(listening, pager, 1);
        assertTrue(picture instanceof AuditionPictureFragment);
        // A single pick is stored without a comma, and the row marks "A" as correct for 2802.
        answerListening(picture, "A");
        assertEquals("A", answered(2802).get("answer").getAsString());
        assertTrue(answered(2802).get("correct").getAsBoolean());

        Fragment blanks = at(listening, pager, 2);
        assertTrue(blanks instanceof AuditionWriteFragment);
        // Typed words are joined the same way as picked letters. The blank page is checked for
        // completeStatus, not for correct.
        answerListening(blanks, "Tom", "twelve");
        assertEquals("Tom,twelve", answered(2803).get("answer").getAsString());
        assertTrue(answered(2803).get("completeStatus").getAsBoolean());

        // After the last page is answered, the activity finishes by itself. Only then is
        // updateStudyWord expected among the collected events.
        assertTrue(screens.until(listening::isFinishing));
        assertTrue(events.contains("updateStudyWord"));
    }
}
