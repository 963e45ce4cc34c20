/*
 * Checks VoiceManager, obtained with the application context, through a callback that keeps
 * whether recording started and what recFinish reported. With the main looper paused, pass() moves
 * its clock forward, so recording and pausing are timed in whole seconds. The first test records 3
 * s, pauses for 10 s and records 2 s more, then expects 5 s and one .amr file; the second discards
 * after 2 s and expects no callback and no file. The fields are instance fields, and JUnit creates
 * a new instance for each test method, so they start fresh in each test.
 */
package com.dalreno.bfenglish.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;

/** The recorder the dubbing and answer screens rest on: it saves a file and reports only the time recorded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String savedPath;
    /**
     * -1 means recFinish was never called; the discard test relies on this value staying.
     */
    private long savedSeconds = -1;
    private boolean started;

    private VoiceManager recorder() {
        VoiceManager manager = VoiceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recStart(boolean success) {
                started = success;
            }

            @Override
            public void recPause(String filePath) {
            }

            @Override
            public void recDoing(long duration, String strTime) {
            }

            @Override
            public void recVoiceGrade(int grade) {
            }

            @Override
            public void recFinish(long duration, String strTime, String filePath) {
                savedSeconds = duration;
                savedPath = filePath;
            }
        });
        return manager;
    }

    private static void pass(int seconds) {
        // Moves the paused main looper's clock forward by this many seconds and runs every task
        // that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void savedRecordingCountsOnlyTheRecordedTime() {
        VoiceManager manager = recorder();
        manager.startVoiceRecord(folder.getRoot().getPath());
        assertTrue(started);
        pass(3);
        manager.pauseOrStartVoiceRecord();
        pass(10);
        manager.pauseOrStartVoiceRecord();
        pass(2);
        manager.stopVoiceRecord(true);

        // 3 + 2 recorded seconds; the 10 seconds spent paused do not count.
        assertEquals(5, savedSeconds);
        assertNotNull(savedPath);
        assertTrue(savedPath.endsWith(".amr"));
        assertTrue(new File(savedPath).exists());
        // Exactly one file is in the folder after saving, with nothing else left beside it.
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void discardedRecordingLeavesNoFileAndNoReport() {
        VoiceManager manager = recorder();
        manager.startVoiceRecord(folder.getRoot().getPath());
        pass(2);
        manager.stopVoiceRecord(false);

        // Still -1, because recFinish was never called for a discarded recording.
        assertEquals(-1, savedSeconds);
        assertEquals(0, folder.getRoot().list().length);
    }
}
