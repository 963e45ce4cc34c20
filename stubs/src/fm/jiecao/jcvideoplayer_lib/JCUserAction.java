// Stand-in for the customised JCVideoPlayer fork (fm.jiecao.jcvideoplayer_lib): the player's event listener.
package fm.jiecao.jcvideoplayer_lib;

/**
 * What a player reports to the listener set with {@link JCVideoPlayer#setJcUserAction}: user and
 * player events, and (the fork's addition) a progress tick while a video plays.
 */
public interface JCUserAction {

    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_SEEK_POSITION = 5;
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    int ON_QUIT_FULLSCREEN = 8;
    int ON_ENTER_TINYSCREEN = 9;
    int ON_QUIT_TINYSCREEN = 10;
    int ON_TOUCH_SCREEN_SEEK_VOLUME = 11;
    int ON_TOUCH_SCREEN_SEEK_POSITION = 12;

    /**
     * @param type    one of the ON_* constants
     * @param url     the player's video
     * @param screen  the player's screen (e.g. {@link JCVideoPlayer#SCREEN_LAYOUT_NORMAL})
     * @param objects the extras given to setUp (the first one is the title)
     */
    void onEvent(int type, String url, int screen, Object... objects);

    /**
     * Called every few tens of milliseconds while a video plays.
     *
     * @param progress percent played (0-100)
     * @param position current position in milliseconds
     */
    void onProgress(int progress, int position);
}
