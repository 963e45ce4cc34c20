/*
 * Runs a whole dub, from the pager to the finished work. The topic's original video is registered
 * as playable both at its server URL and at the recorder's local video path. The recorder is then
 * opened from the pager's start button, and each of the three segments is recorded and waited on
 * until it is uploaded. Submit is enabled only after all three. The result is checked three ways:
 * the next screen's recordId matches the dub stored on the backend, each stored clip path is
 * served with status 200, and that screen shows the member's name and the topic.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.fragment.DubbingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import server.BackendState;

/** Recording a dub of topic 501 segment by segment, each take uploaded, then submitted as the member's work. */
@RunWith(RobolectricTestRunner.class)
public class StartDubbingActivity2Test {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        Screens.serveDownloads();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void everySegmentRecordedAndSubmittedBecomesTheMembersWork() throws Exception {
        String origin = BackendState.baseUrl() + "files/dub/501/origin.mp4";
        Screens.playable(origin, 10_000);
        // The recorder plays its downloaded copy from its local video folder, so the clip must
        // also be playable at that path.
        Screens.playable(StartDubbingActivity2.getVideoPath(screens.host) + "/origin.mp4", 10_000);
        NewDubbingActivity pager = NewDubbingActivityTest.open(screens, 501);
        // The start button belongs to the DubbingFragment's view, not to the activity's own
        // layout.
        View start = Screens.fragment(pager, DubbingFragment.class).getView().findViewById(R.id.start_Button);
        // The button is waited for until it is shown, since the fragment loads its topic first.
        assertTrue(screens.until(start::isShown));
        // The learner looks at the topic first: 1 s after opening, the pager announces its page,
        // which then takes the player's progress reports (from the recorder too, were start
        // tapped sooner).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        // screens.open returns the activity that the tap on start launched.
        StartDubbingActivity2 recorder = screens.open(StartDubbingActivity2.class);
        RecyclerView segments = screens.rows(recorder, recorder.findViewById(R.id.dubbing_RecyclerView));
        assertEquals(3, segments.getAdapter().getItemCount());
        // The original video comes down first; then its first segment plays as a preview.
        JCVideoPlayer video = recorder.findViewById(R.id.video);
        // Progress above zero shows that the download has finished and the preview has begun.
        assertTrue(screens.until(() -> video.progressBar.getProgress() > 0));

        for (int i = 0; i < 3; i++) {
            // Submit stays disabled until every segment has an upload, and this is checked again
            // before each recording.
            assertFalse(recorder.findViewById(R.id.btn_commit_dubb).isEnabled());
            // A layout pass first makes sure row i has a view holder, because
            // findViewHolderForAdapterPosition gives null for rows that were never laid out.
            Screens.layout(recorder);
            segments.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.voice_ImageView).performClick();
            // The copy of i is needed because the lambda can only capture effectively final
            // locals.
            int row = i;
            assertTrue("segment " + i + " not uploaded", screens.until(() -> {
                Screens.layout(recorder);
                ImageView play = segments.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_player);
                // The play icon turning to the selected drawable is the row's sign that its take
                // was uploaded, and the failure message names the segment that stalled.
                return shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_play_circle_filled_selected;
            }));
        }
        assertTrue(recorder.findViewById(R.id.btn_commit_dubb).isEnabled());
        recorder.findViewById(R.id.btn_commit_dubb).performClick();

        // screens.next gives the Intent that submit started, so its extras can be checked before
        // the screen is built from it.
        Intent work = screens.next(OtherDubbingActivity1.class);
        JsonObject dub = BackendState.dub(Screens.MEMBER, 501);
        assertEquals(dub.get("recordId").getAsString(), work.getStringExtra("recordId"));
        JsonArray clips = dub.getAsJsonArray("clips");
        assertEquals(3, clips.size());
        for (int i = 0; i < 3; i++) {
            // Each stored clip is a path under the server's files root, so adding it to that root
            // gives its download URL.
            HttpURLConnection served = (HttpURLConnection) new URL(BackendState.baseUrl() + "files" + clips.get(i).getAsString()).openConnection();
            assertEquals(clips.get(i).getAsString(), 200, served.getResponseCode());
        }
        // Building from the captured Intent opens the work page just as the app would.
        OtherDubbingActivity1 shown = screens.build(OtherDubbingActivity1.class, work);
        assertTrue(screens.until(() -> Screens.text(shown, R.id.name_TextView).equals("小明")));
        assertEquals("Unit 1: Hello, I'm Tom", Screens.text(shown, R.id.topic_TextView));
    }
}
