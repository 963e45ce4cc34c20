// Stand-in for the customised JCVideoPlayer fork (fm.jiecao.jcvideoplayer_lib): the MediaPlayer all players share.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

/**
 * Holds the one {@link MediaPlayer} of the process. Only one video plays at a time: the player
 * that starts takes a fresh MediaPlayer, and the one before is released.
 */
public class JCMediaManager {

    private static JCMediaManager sInstance;

    public MediaPlayer mediaPlayer = new MediaPlayer();

    public static JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    /**
     * Releases the current MediaPlayer and puts an idle one in its place.
     */
    MediaPlayer renew() {
        // Runs on the caller's thread; JCMediaManager prepares and releases on its own handler
        // thread.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }
}
