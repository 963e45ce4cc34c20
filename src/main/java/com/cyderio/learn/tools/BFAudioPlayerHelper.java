/*
 * Wraps one MediaPlayer so a caller can play a local path or an http URL, pause, resume and stop
 * it. Progress goes to an optional listener in seconds and to an optional seek bar in
 * milliseconds. play only hands the source to prepareAsync. The prepared callback starts playback,
 * marks the status playing and starts a one-second timer whose task posts updates to the main
 * thread. Completion stops the timer and resets the player to the stopped status so play works
 * again. onDestroy releases and nulls the player, so the helper cannot be used afterwards.
 */
package com.cyderio.learn.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class BFAudioPlayerHelper {

  public static final int BF_AUDIO_STATUS_PLAYING = 0x21;
  public static final int BF_AUDIO_STATUS_PAUSE = 0x22;
  public static final int BF_AUDIO_STATUS_STOP = 0x23;

  public interface BFAudioPlayerListener {
    void onStart(int totalTime);

    void onCompleted();

    void onPlaying(int currentTime, int totalTime);

    void onPause(int currentTime);
  }

  private MediaPlayer mediaPlayer;
  private AppCompatSeekBar seekBar;
  private Context context;
  private Timer mTimer;
  /**
   * Goes STOP to PLAYING in onPrepared, PLAYING to PAUSE and back through pause and resume, and
   * back to STOP in reset; starting as STOP lets the first play through.
   */
  private int mStatus = BF_AUDIO_STATUS_STOP;

  private BFAudioPlayerListener mAudioPlayerListener;

  /**
   * Listeners are attached once here; the same player is reused across tracks through reset rather
   * than recreated.
   */
  public BFAudioPlayerHelper(Context context) {
    this.context = context;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnErrorListener(new MediaPlayerErrorListener());
    mediaPlayer.setOnCompletionListener(new MediaPlayerCompletionListener());
    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayerBufferingUpdateListener());
    mediaPlayer.setOnPreparedListener(new MediaPlayerPreparedListener());
    mediaPlayer.setOnSeekCompleteListener(new MediaPlayerSeekCompleteListener());
  }

  /**
   * The bar works in milliseconds: its max becomes the duration when a track is prepared, and each
   * timer tick writes the current position into it.
   */
  public void setSeekBar(AppCompatSeekBar seekBar) {
    this.seekBar = seekBar;
    this.seekBar.setOnSeekBarChangeListener(new MediaPlayerSeekBarChangeListener());
  }

  public void setAudioPlayerListener(BFAudioPlayerListener audioPlayerListener) {
    mAudioPlayerListener = audioPlayerListener;
  }

  public int getCurrentStatus() {
    return mStatus;
  }

  public void play(String url) {
    // Ignored unless stopped; the status stays STOP until preparation finishes, and playback is
    // started by the prepared listener, not here.
    if (mStatus != BF_AUDIO_STATUS_STOP) return;
    prepareDataSource(url);
  }

  public void pause() {
    if (mStatus == BF_AUDIO_STATUS_PLAYING) {
      mStatus = BF_AUDIO_STATUS_PAUSE;
      mediaPlayer.pause();
      if (mAudioPlayerListener != null) {
        // The position is reported in whole seconds, e.g. 61750 ms gives 61.
        mAudioPlayerListener.onPause(mediaPlayer.getCurrentPosition() / 1000);
      }
    }
  }

  public void resume() {
    if (mStatus == BF_AUDIO_STATUS_PAUSE) {
      mStatus = BF_AUDIO_STATUS_PLAYING;
      mediaPlayer.start();
      if (mAudioPlayerListener != null) {
        // onStart is reused on resume and receives the total duration in seconds, not the current
        // position.
        mAudioPlayerListener.onStart(mediaPlayer.getDuration() / 1000);
      }
    }
  }

  public void onDestroy() {
    destroyTimer();
    // The player is stopped if it is playing, and released in any state.
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public void reset() {
    mediaPlayer.stop();
    mediaPlayer.reset();
    mStatus = BF_AUDIO_STATUS_STOP;
    if (seekBar != null) {
      seekBar.setProgress(mediaPlayer.getCurrentPosition());
    }
  }

  /**
   * Strings starting with "http" are parsed as a Uri and opened with the context, and others go to
   * the path overload; any exception returns false before prepareAsync runs.
   */
  private boolean prepareDataSource(String url) {
    try {
      if (url.startsWith("http")) {
        mediaPlayer.setDataSource(context, Uri.parse(url));
      } else {
        mediaPlayer.setDataSource(url);
      }
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      return false;
    }
    return true;

  }

  private void startTimer() {
    destroyTimer();
    mTimer = new Timer();
    // The first tick fires at once, then every 1000 ms; calling destroyTimer first keeps only one
    // timer scheduled.
    mTimer.schedule(new MediaPlayerTimerTask(), 0, 1000);
  }

  private void destroyTimer() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  private class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      // Returning false lets MediaPlayer call the completion listener after an error, so errors
      // also end in reset and onCompleted.
      return false;
    }
  }

  private class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
      destroyTimer();
      reset();
      if (mAudioPlayerListener != null) {
        mAudioPlayerListener.onCompleted();
      }
    }
  }

  private class MediaPlayerBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
  }

  private class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
      int duration = mp.getDuration();
      if (seekBar != null) {
        // The max is kept at least 1 so an unknown or zero duration does not leave the bar with an
        // empty range.
        seekBar.setMax(Math.max(1, duration));
        seekBar.setProgress(mp.getCurrentPosition());
      }
      if (mAudioPlayerListener != null) {
        // The duration is converted to seconds, e.g. 95400 ms gives 95.
        mAudioPlayerListener.onStart(duration / 1000);
      }
      mStatus = BF_AUDIO_STATUS_PLAYING;
      mp.start();
      startTimer();
    }
  }

  private class MediaPlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }
  }

  private class MediaPlayerSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // Progress is already in milliseconds, so it goes straight to seekTo; start runs again only
      // while playing, so a paused track stays paused at the new spot.
      mediaPlayer.seekTo(seekBar.getProgress());
      if (mStatus == BF_AUDIO_STATUS_PLAYING) {
        mediaPlayer.start();
      }
    }
  }

  private class MediaPlayerTimerTask extends TimerTask {

    @Override
    public void run() {
      // The task runs on the timer's own thread; posting to the main looper keeps listener calls
      // and seek-bar updates on the UI thread.
      new Handler(Looper.getMainLooper()).post(() -> {
        // Skips the update if onDestroy released the player after this run was posted.
        if (getHelper().mediaPlayer == null) return;
        if (getHelper().mAudioPlayerListener != null) {
          getHelper().mAudioPlayerListener.onPlaying(getHelper().mediaPlayer.getCurrentPosition() / 1000, getHelper().mediaPlayer.getDuration() / 1000);
        }
        if (getHelper().seekBar != null) {
          getHelper().seekBar.setProgress(getHelper().mediaPlayer.getCurrentPosition());
        }
      });
    }

    private BFAudioPlayerHelper getHelper() {
      return BFAudioPlayerHelper.this;
    }
  }
}
