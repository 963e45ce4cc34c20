// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): a MediaPlayer wrapped in an Observable.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

import java.io.IOException;

import io.reactivex.Observable;

/**
 * One shared player: a new play stops the clip before it. play emits true once the clip has
 * started and completes when it ends; disposing it, or stopPlay, stops the clip.
 */
public final class RxAudioPlayer {

    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();

    private MediaPlayer mPlayer;

    private RxAudioPlayer() {
    }

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * The work (data source and a blocking prepare) runs on the subscribing thread, so callers
     * subscribe on an io scheduler.
     */
    @SuppressWarnings("deprecation")
    public Observable<Boolean> play(PlayConfig config) {
        return Observable.create(emitter -> {
            MediaPlayer player = new MediaPlayer();
            synchronized (this) {
                stopPlay();
                mPlayer = player;
            }
            emitter.setCancellable(() -> release(player));
            player.setOnCompletionListener(mp -> {
                release(mp);
                emitter.onComplete();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                release(mp);
                emitter.tryOnError(new IOException("MediaPlayer error " + what + ", " + extra));
                return true;
            });
            try {
                player.setAudioStreamType(config.mStreamType);
                player.setDataSource(config.mFile != null ? config.mFile.getAbsolutePath() : config.mUrl);
                player.prepare();
                player.start();
            } catch (IOException | RuntimeException e) {
                release(player);
                throw e;
            }
            emitter.onNext(true);
        });
    }

    /**
     * Pauses the clip that is playing; false when nothing plays.
     */
    public synchronized boolean pause() {
        if (mPlayer == null || !mPlayer.isPlaying()) return false;
        mPlayer.pause();
        return true;
    }

    /**
     * Goes on with a paused clip; false when there is none.
     */
    public synchronized boolean resume() {
        if (mPlayer == null || mPlayer.isPlaying()) return false;
        mPlayer.start();
        return true;
    }

    /**
     * Stops and releases the current clip; false when there was none.
     */
    public synchronized boolean stopPlay() {
        if (mPlayer == null) return false;
        release(mPlayer);
        return true;
    }

    private synchronized void release(MediaPlayer player) {
        if (mPlayer == player) mPlayer = null;
        player.release();
    }
}
