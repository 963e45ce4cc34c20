/*
 * Opens the Chinese-to-English activity as the study tab would and moves to its second, spoken
 * page. It presses start, waits three seconds of looper time, saves and commits, then checks the
 * row stored for 2602 and the form of the uploaded file's path. Recording needs the audio and
 * storage permissions granted in setUp. The main looper is advanced by hand, so the timed
 * recording and the queued clicks move forward only when the test lets them.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import server.BackendState;

/** Chinese → English: today's 2601 (typed) and 2602 (spoken) from the study tab. */
@RunWith(RobolectricTestRunner.class)
public class ChineseTranslationActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        Screens.allow(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void aSpokenAnswerIsRecordedUploadedAndItsUrlStored() throws Exception {
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        ChineseTranslationActivity chinese = screens.build(ChineseTranslationActivity.class, screens.studyTab(ChineseTranslationActivity.class));
        // Waits until the pager holds both the typed and the spoken page before it is used.
        ViewPager pager = screens.pages(chinese, R.id.chinese_ViewPager, 2);
        // The learner swipes on to the spoken question, records three seconds and saves.
        pager.setCurrentItem(1);
        View page = Screens.page(pager, 1);
        page.findViewById(R.id.suspend_ImageView).performClick();
        // The state text changes as soon as start is clicked, with no looper pass needed.
        assertEquals("正在录音", Screens.text(page, R.id.state_TextView));
        // Moves the paused main looper's clock on by three seconds, so the recording has a length
        // before save is pressed. Without this, save would follow start at the same virtual
        // instant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.findViewById(R.id.save_ImageView).performClick();
        assertEquals("播放录音", Screens.text(page, R.id.state_TextView));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per looper pass

        page.findViewById(R.id.commit_Button).performClick();
        // The row is read only once the activity is destroyed, after the commit has run its
        // course.
        assertTrue(screens.until(chinese::isDestroyed));
        JsonObject row = BackendState.row("taskQuestions", 2602);
        assertTrue(row.get("completeStatus").getAsBoolean());
        String answer = row.get("answer").getAsString();
        // The answer must be a server path such as /upload/17.amr, meaning digits then .amr. The
        // actual value is the failure message.
        assertTrue(answer, answer.matches("/upload/\\d+\\.amr"));
        // The stand-in serves the upload where the app plays it from (prefix + answer); the
        // recording itself is empty under Robolectric.
        Screens.http("files" + answer, null);
        // The events list has been collecting since the start of the test, so the update posted at
        // any point during the commit counts.
        assertTrue(events.contains("updateStudyWord"));
    }
}
