/*
 * Records speech into one AMR file in stretches and plays sounds, with a single main-thread
 * Handler driving once-a-second progress ticks for both. A MediaRecorder exists only while a
 * stretch runs: start and resume open a new segment file, pause and stop close it and add its time
 * to a running total, and a saving stop joins the segments into the final file and deletes them.
 * Playback uses one MediaPlayer, replaced by each startPlay; an attached SeekBar mirrors its
 * position in milliseconds. pauseOrStartVoiceRecord and stopVoiceRecord do nothing until
 * startVoiceRecord has started a recording.
 */
package com.dalreno.bfenglish.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's one voice helper: records AMR files with MediaRecorder (with pause and resume) and
 * plays local files or URLs with MediaPlayer. Times go to the callbacks in whole seconds plus an
 * "HH:mm:ss" string, once a second, on the main thread. There is one play listener and one record
 * listener at a time; setting a new one replaces the old.
 */
public class VoiceManager {

    /** Every AMR-NB file starts with this 6-byte header. */
    private static final int AMR_HEADER_LENGTH = 6;

    private static VoiceManager instance;

    private final Context context;
    /**
     * Bound to the main looper, so both ticks and the callbacks they make run on the main thread
     * whatever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer player;
    /** True once the current player is prepared and started, until it stops. */
    private boolean playerReady;
    private VoicePlayCallBack playCallBack;
    private SeekBar seekBar;

    /**
     * Non-null only while a stretch is being recorded; pauseOrStartVoiceRecord uses this to tell
     * recording from paused.
     */
    private MediaRecorder recorder;
    /** The file the finished recording is written to. */
    private File recordFile;
    /** One file per stretch between start/resume and pause/stop; joined when saved. */
    private final List<File> segments = new ArrayList<>();
    /** Milliseconds recorded in the stretches before the current one. */
    private long recordedBefore;
    /** SystemClock.elapsedRealtime() when the current stretch began. */
    private long stretchStart;
    /** True while a recording exists (recording or paused). */
    private boolean recordActive;
    private VoiceRecordCallBack recordCallBack;

    public interface VoicePlayCallBack {
        /** The length of the prepared sound in seconds. */
        void voiceTotalLength(long duration, String strTime);

        void playStart();

        /** The position in seconds, once a second while playing. */
        void playDoing(long curPosition, String strTime);

        void playPause();

        /** Playback reached the end, or the sound could not be played. */
        void playFinish();
    }

    public interface VoiceRecordCallBack {
        void recStart(boolean success);

        /** The recording was paused; the argument is the path it will be saved to. */
        void recPause(String filePath);

        /** The recorded length in seconds, once a second while recording. */
        void recDoing(long duration, String strTime);

        /** The input loudness, 0 (silence) to 9, once a second while recording. */
        void recVoiceGrade(int grade);

        /** The recording was saved: its length in seconds, as "HH:mm:ss", and the AMR file. */
        void recFinish(long duration, String strTime, String filePath);
    }

    private VoiceManager(Context context) {
        this.context = context;
    }

    public static VoiceManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds on to no activity.
            instance = new VoiceManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setVoicePlayListener(VoicePlayCallBack callBack) {
        playCallBack = callBack;
    }

    public void setVoiceRecordListener(VoiceRecordCallBack callBack) {
        recordCallBack = callBack;
    }

    /**
     * Shows playback progress (milliseconds) on the bar; letting go of the thumb seeks there.
     */
    public void setSeekBarListener(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeking happens only when the thumb is let go, and only once the player is
                // prepared; a seek before preparation is dropped.
                if (player != null && playerReady) {
                    // The bar's progress is in milliseconds, because its max is set from
                    // getDuration.
                    player.seekTo(bar.getProgress());
                }
            }
        });
    }

    // ================================== playback ==================================

    /**
     * Stops any current sound and plays path: a remote URL when isUrl, else a local file.
     * Playback starts once the sound is prepared.
     */
    public void startPlay(String path, boolean isUrl) {
        // Any previous player is released first, so only one sound ever plays.
        stopPlay();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // The player is stored before preparing, so a stopPlay during preparation releases it and
        // its prepared callback then never runs.
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            // Set before starting, so that pause, seek and the tick accept the player from now on.
            playerReady = true;
            mp.start();
            // Whole seconds, truncated, e.g. 5900 ms gives 5 and "00:00:05".
            long total = mp.getDuration() / 1000;
            if (seekBar != null) {
                // getDuration can be -1 or 0 for a stream of unknown length; the bar's max is kept
                // at least 1.
                seekBar.setMax(Math.max(1, mp.getDuration()));
                seekBar.setProgress(0);
            }
            if (playCallBack != null) {
                playCallBack.voiceTotalLength(total, formatTime(total));
                playCallBack.playStart();
            }
            // Starts the once-a-second progress loop, which reschedules itself in playTick.
            handler.post(playTick);
        });
        mediaPlayer.setOnCompletionListener(mp -> finishPlay());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            finishPlay();
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener and playFinish is reported once.
            return true;
        });
        try {
            if (isUrl) {
                mediaPlayer.setDataSource(context, Uri.parse(path));
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be set is reported like a finished sound, through playFinish.
            finishPlay();
        }
    }

    /**
     * Pauses a playing sound, or resumes a paused one.
     */
    public void continueOrPausePlay() {
        // Calls before preparation or after a stop are ignored.
        if (player == null || !playerReady) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            // Removing the tick stops progress updates while paused; resuming posts it again.
            handler.removeCallbacks(playTick);
            if (playCallBack != null) {
                playCallBack.playPause();
            }
        } else {
            player.start();
            if (playCallBack != null) {
                playCallBack.playStart();
            }
            handler.post(playTick);
        }
    }

    /**
     * Stops and releases the current sound without calling back.
     */
    public void stopPlay() {
        handler.removeCallbacks(playTick);
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared so that a tick or seek still pending sees no ready player.
        playerReady = false;
    }

    /**
     * Used for completion and errors: it releases the player, rewinds the bar and then reports
     * playFinish.
     */
    private void finishPlay() {
        stopPlay();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (playCallBack != null) {
            playCallBack.playFinish();
        }
    }

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !playerReady) {
                // Returning without rescheduling ends the loop once the player is gone.
                return;
            }
            int position = player.getCurrentPosition();
            if (seekBar != null) {
                seekBar.setProgress(position);
            }
            if (playCallBack != null) {
                // e.g. 65,400 ms gives 65 s and "00:01:05".
                playCallBack.playDoing(position / 1000, formatTime(position / 1000));
            }
            handler.postDelayed(this, 1000);
        }
    };

    // ================================== recording ==================================

    /**
     * Starts a new AMR recording in dirPath (created if missing), named after the current time.
     * A recording still running is discarded first.
     */
    public void startVoiceRecord(String dirPath) {
        if (recordActive) {
            // stopVoiceRecord(false) deletes the earlier recording's files and reports nothing for
            // it.
            stopVoiceRecord(false);
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        // The final file is named after the current milliseconds, e.g. "<millis>.amr"; it is
        // written only when the recording is saved.
        recordFile = new File(dir, System.currentTimeMillis() + ".amr");
        recordedBefore = 0;
        // When the first segment cannot start, recordActive stays false, so pause and stop ignore
        // this recording and recStart reports false.
        recordActive = startSegment();
        if (recordCallBack != null) {
            recordCallBack.recStart(recordActive);
        }
    }

    /**
     * Pauses the recording, or resumes a paused one.
     */
    public void pauseOrStartVoiceRecord() {
        if (!recordActive) {
            return;
        }
        if (recorder != null) {
            stopSegment();
            if (recordCallBack != null) {
                recordCallBack.recPause(recordFile.getPath());
            }
        } else {
            // Resuming opens a new segment and restarts the ticks; no callback is made for it.
            startSegment();
        }
    }

    /**
     * Ends the recording. With save the pieces are joined into the AMR file and recFinish
     * reports it; without, everything recorded is deleted and nothing is reported.
     */
    public void stopVoiceRecord(boolean save) {
        if (!recordActive) {
            return;
        }
        if (recorder != null) {
            // Closing the running stretch first adds its time to recordedBefore before the
            // duration is taken.
            stopSegment();
        }
        recordActive = false;
        if (save && joinSegments()) {
            // e.g. stretches of 3.4 s and 2.8 s give 6200 ms, so 6 s and "00:00:06".
            long duration = recordedBefore / 1000;
            if (recordCallBack != null) {
                recordCallBack.recFinish(duration, formatTime(duration), recordFile.getPath());
            }
        } else {
            // Reached when not saving or when joining failed; any partly written final file is
            // removed, and nothing is reported.
            recordFile.delete();
        }
        // The segment files are always deleted, whether or not the recording was saved.
        for (File segment : segments) {
            segment.delete();
        }
        segments.clear();
    }

    private boolean startSegment() {
        // The index is the count of segments that started, so each stretch gets its own file, e.g.
        // "<name>.amr.part0", "<name>.amr.part1".
        File segment = new File(recordFile.getParentFile(), recordFile.getName() + ".part" + segments.size());
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start; any other order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(segment.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            return false;
        }
        recorder = mediaRecorder;
        segments.add(segment);
        // elapsedRealtime is not affected by changes to the wall clock, so stretch lengths stay
        // correct.
        stretchStart = SystemClock.elapsedRealtime();
        handler.post(recordTick);
        return true;
    }

    private void stopSegment() {
        handler.removeCallbacks(recordTick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: no audio was written for this stretch.
        }
        recorder.release();
        recorder = null;
        // The stretch is counted even when stop failed, so the total follows the time between
        // start and pause.
        recordedBefore += SystemClock.elapsedRealtime() - stretchStart;
    }

    /**
     * Writes the pieces one after another into recordFile, keeping only the first piece's AMR
     * header.
     */
    private boolean joinSegments() {
        // Opening with FileOutputStream empties any existing recordFile before the segments are
        // written.
        try (OutputStream out = new FileOutputStream(recordFile)) {
            byte[] buffer = new byte[8192];
            for (int i = 0; i < segments.size(); i++) {
                File segment = segments.get(i);
                // A segment whose file is missing is skipped, so the others are still joined.
                if (!segment.exists()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(segment)) {
                    if (i > 0) {
                        // Each AMR-NB segment is a header followed by self-contained frames, so
                        // one header plus everyone's frames forms a single playable file.
                        in.skip(AMR_HEADER_LENGTH);
                    }
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // The total includes the running stretch, e.g. 4000 ms before plus 2500 ms now gives 6
            // s.
            long duration = (recordedBefore + SystemClock.elapsedRealtime() - stretchStart) / 1000;
            if (recordCallBack != null) {
                recordCallBack.recDoing(duration, formatTime(duration));
                // getMaxAmplitude returns the peak since its previous call, so each tick reports
                // the loudest moment of the last second; its first call returns 0.
                recordCallBack.recVoiceGrade(grade(recorder.getMaxAmplitude()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Maps a peak amplitude (0..32767) to 0..9 by its loudness in decibels (0..90 dB).
     */
    private static int grade(int amplitude) {
        // log10 of 0 is negative infinity and log10 of 1 is 0, so amplitudes up to 1 are handled
        // as silence here.
        if (amplitude <= 1) {
            return 0;
        }
        double decibels = 20 * Math.log10(amplitude);
        // e.g. 32767 gives about 90.3 dB and grade 9, 1000 gives 60 dB and grade 6, and 5 gives
        // about 14 dB and grade 1.
        return Math.min(9, (int) (decibels / 10));
    }

    private static String formatTime(long seconds) {
        // e.g. 3725 s gives "01:02:05"; hours are not capped, so 360000 s gives "100:00:00".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
