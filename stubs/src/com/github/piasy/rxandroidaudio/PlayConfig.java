// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): what to play and on which audio stream.
package com.github.piasy.rxandroidaudio;

import android.media.AudioManager;

import java.io.File;

/**
 * A local file or a URL to play, and the audio stream (volume control) to play it on.
 */
public final class PlayConfig {

    final File mFile;
    final String mUrl;
    final int mStreamType;

    private PlayConfig(Builder builder) {
        mFile = builder.mFile;
        mUrl = builder.mUrl;
        mStreamType = builder.mStreamType;
    }

    public static Builder file(File file) {
        Builder builder = new Builder();
        builder.mFile = file;
        return builder;
    }

    public static Builder url(String url) {
        Builder builder = new Builder();
        builder.mUrl = url;
        return builder;
    }

    /**
     * Plays on AudioManager.STREAM_MUSIC unless streamType says otherwise.
     */
    public static final class Builder {
        private File mFile;
        private String mUrl;
        private int mStreamType = AudioManager.STREAM_MUSIC;

        private Builder() {
        }

        public Builder streamType(int streamType) {
            mStreamType = streamType;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
