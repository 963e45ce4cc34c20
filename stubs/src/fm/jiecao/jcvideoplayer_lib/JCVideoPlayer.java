// Stand-in for the customised JCVideoPlayer fork (fm.jiecao.jcvideoplayer_lib): a FrameLayout player over android MediaPlayer and a TextureView.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A video view: a TextureView, a centre start/pause button and a bottom bar with a seek bar and a
 * fullscreen button. The start button toggles: it starts a video that is not playing, pauses a
 * playing one and resumes a paused one. The video plays on {@link JCMediaManager}'s MediaPlayer,
 * so a player that starts stops the one that played before. Events and progress go to the one
 * process-wide {@link JCUserAction}.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 5;
    protected static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    protected static final int CURRENT_STATE_ERROR = 7;

    /** Whether players show their start button (the fork hides it where the app drives playback). */
    public static boolean isShowStartButton = true;
    /** Whether the position of a paused or released video is kept per url and played on from. */
    public static boolean SAVE_PROGRESS = true;

    private static final String PROGRESS_PREFS = "JCVD_PROGRESS";
    private static final int PROGRESS_INTERVAL = 50;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static JCUserAction sUserAction;
    /** The player whose video is on JCMediaManager's MediaPlayer. */
    private static JCVideoPlayer sCurrentPlayer;
    /** The player shown over the activity's content. */
    private static JCVideoPlayer sFullscreenPlayer;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    /** Position in ms the next start seeks to once prepared; 0 plays from the saved position. */
    public int seekToInAdvance;

    protected String url;
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;
    protected Object[] objects = new Object[0];
    public int currentState = CURRENT_STATE_NORMAL;
    protected boolean muted;
    protected TextureView textureView;
    protected LinearLayout bottomContainer;

    private Surface surface;
    private boolean pauseWhenPrepared;
    private boolean seeking;
    /** Where a normal player sat before its fullscreen button moved it over the content. */
    private ViewGroup normalParent;
    private View normalPlaceholder;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = JCMediaManager.instance().mediaPlayer;
            int position = mp.getCurrentPosition();
            int duration = mp.getDuration();
            int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
            // the next tick is queued first, so a listener that pauses or stops the video cancels it
            sHandler.postDelayed(this, PROGRESS_INTERVAL);
            onProgressTick(percent);
            if (sUserAction != null) {
                sUserAction.onProgress(percent, position);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x99000000);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(this);
        bottomContainer.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        updateStartButton();
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setJcUserAction(JCUserAction userAction) {
        sUserAction = userAction;
    }

    /**
     * Loads a video without starting it; a video this player was playing stops.
     *
     * @param objects extras handed to the listener with each event (the first one is the title)
     */
    public void setUp(String url, int screen, Object... objects) {
        // Always resets, even for the url already set; JCVideoPlayer's setUp returns at once when
        // given the same non-empty url.
        if (sCurrentPlayer == this) {
            release();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        seekToInAdvance = 0;
        pauseWhenPrepared = false;
        setState(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            clickStart();
        } else if (v == fullscreenButton) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                enterFullscreen();
            }
        }
    }

    private void clickStart() {
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                if (TextUtils.isEmpty(url)) return;
                onEvent(JCUserAction.ON_CLICK_START_ICON);
                // Starts at once; JCVideoPlayer first asks for confirmation when a network video
                // would play off Wi-Fi.
                startVideo();
                break;
            case CURRENT_STATE_ERROR:
                onEvent(JCUserAction.ON_CLICK_START_ERROR);
                startVideo();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
                break;
            case CURRENT_STATE_PLAYING:
                onEvent(JCUserAction.ON_CLICK_PAUSE);
                JCMediaManager.instance().mediaPlayer.pause();
                saveProgress();
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                onEvent(JCUserAction.ON_CLICK_RESUME);
                JCMediaManager.instance().mediaPlayer.start();
                setState(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPARING:
                // a toggle while preparing decides whether the video starts or waits paused
                pauseWhenPrepared = !pauseWhenPrepared;
                onEvent(pauseWhenPrepared ? JCUserAction.ON_CLICK_PAUSE : JCUserAction.ON_CLICK_RESUME);
                break;
        }
    }

    /**
     * Takes the shared MediaPlayer and prepares this player's video on it.
     */
    protected void startVideo() {
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.release();
        }
        sCurrentPlayer = this;
        // Neither audio focus nor the keep-screen-on flag is requested here, unlike
        // JCVideoPlayer's startVideo, which does both.
        MediaPlayer mp = JCMediaManager.instance().renew();
        mp.setOnPreparedListener(player -> onPrepared(player));
        mp.setOnCompletionListener(player -> onAutoCompletion());
        mp.setOnErrorListener((player, what, extra) -> {
            onError("MediaPlayer error what=" + what + " extra=" + extra);
            return true;
        });
        mp.setOnBufferingUpdateListener((player, percent) -> progressBar.setSecondaryProgress(percent));
        setState(CURRENT_STATE_PREPARING);
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(url);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            onError(e.toString());
        }
    }

    private void onPrepared(MediaPlayer mp) {
        int seek = seekToInAdvance;
        seekToInAdvance = 0;
        if (seek == 0 && SAVE_PROGRESS) {
            seek = progressPrefs(getContext()).getInt(url, 0);
        }
        if (seek > 0) {
            mp.seekTo(seek);
        }
        float volume = muted ? 0f : 1f;
        mp.setVolume(volume, volume);
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            setState(CURRENT_STATE_PAUSE);
        } else {
            mp.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    private void onAutoCompletion() {
        if (SAVE_PROGRESS) {
            progressPrefs(getContext()).edit().remove(url).apply();
        }
        progressBar.setProgress(100);
        setState(CURRENT_STATE_AUTO_COMPLETE);
        onEvent(JCUserAction.ON_AUTO_COMPLETE);
    }

    private void onError(String info) {
        setState(CURRENT_STATE_ERROR);
        onMediaError(info);
    }

    /**
     * Stops this player's video, keeping its position when SAVE_PROGRESS is on.
     */
    private void release() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            saveProgress();
        }
        JCMediaManager.instance().renew();
        sCurrentPlayer = null;
        setState(CURRENT_STATE_NORMAL);
    }

    private void saveProgress() {
        if (SAVE_PROGRESS) {
            int position = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
            progressPrefs(getContext()).edit().putInt(url, position).apply();
        }
    }

    /**
     * Applies the mute flag to the video that plays, if it is this player's.
     */
    protected void applyVolume() {
        if (sCurrentPlayer == this
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            float volume = muted ? 0f : 1f;
            JCMediaManager.instance().mediaPlayer.setVolume(volume, volume);
        }
    }

    protected void setState(int state) {
        boolean wasPlaying = currentState == CURRENT_STATE_PLAYING;
        currentState = state;
        sHandler.removeCallbacks(progressTicker);
        if (state == CURRENT_STATE_PLAYING) {
            sHandler.post(progressTicker);
        } else if (state == CURRENT_STATE_NORMAL) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            onProgressTick(0);
        }
        updateUi();
        if (wasPlaying != (state == CURRENT_STATE_PLAYING)) {
            onPlayStateChange(state == CURRENT_STATE_PLAYING);
        }
    }

    protected void updateUi() {
        updateStartButton();
    }

    private void updateStartButton() {
        startButton.setVisibility(isShowStartButton && currentState != CURRENT_STATE_PREPARING
                ? VISIBLE : INVISIBLE);
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Called with the percent played on each progress tick (and 0 on a reset). */
    protected void onProgressTick(int percent) {
        if (!seeking) {
            progressBar.setProgress(percent);
        }
    }

    /** Called when the video starts or stops playing. */
    protected void onPlayStateChange(boolean playing) {
    }

    /** Called when the video cannot be played. */
    protected void onMediaError(String info) {
    }

    protected void onEvent(int type) {
        if (sUserAction != null) {
            sUserAction.onEvent(type, url, currentScreen, objects);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if (sCurrentPlayer == this
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            MediaPlayer mp = JCMediaManager.instance().mediaPlayer;
            onEvent(JCUserAction.ON_SEEK_POSITION);
            mp.seekTo((int) ((long) seekBar.getProgress() * mp.getDuration() / 100));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (sCurrentPlayer == this) {
            JCMediaManager.instance().mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (sCurrentPlayer == this) {
            JCMediaManager.instance().mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Moves this player over the activity's content, leaving a placeholder where it sat.
     */
    private void enterFullscreen() {
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalPlaceholder = new View(getContext());
        int index = normalParent.indexOfChild(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        normalParent.removeView(this);
        normalParent.addView(normalPlaceholder, index, params);
        // Only re-parents this view; JCVideoPlayer instead builds a new player, hides the action
        // and status bars and turns the activity to landscape.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        sFullscreenPlayer = this;
        onScreenChange();
        onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
    }

    /**
     * Takes this player out of fullscreen: a moved player goes back to its place, a player made
     * by {@link #startFullscreen} is stopped and removed.
     */
    private void quitFullscreen() {
        sFullscreenPlayer = null;
        ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) {
            int index = normalParent.indexOfChild(normalPlaceholder);
            ViewGroup.LayoutParams params = normalPlaceholder.getLayoutParams();
            normalParent.removeView(normalPlaceholder);
            normalParent.addView(this, index, params);
            normalParent = null;
            normalPlaceholder = null;
            currentScreen = SCREEN_LAYOUT_NORMAL;
            onScreenChange();
        } else if (sCurrentPlayer == this) {
            release();
        }
    }

    /** Called when the player went into or out of fullscreen. */
    protected void onScreenChange() {
    }

    /**
     * Opens a new player of the given class over the activity's content and plays the video; a
     * fullscreen player already open is closed first.
     *
     * @param context the activity
     * @param _class  a JCVideoPlayer class with a (Context) constructor
     */
    public static void startFullscreen(Context context, Class _class, String url, Object... objects) {
        if (sFullscreenPlayer != null) {
            sFullscreenPlayer.quitFullscreen();
        }
        JCVideoPlayer player;
        try {
            player = (JCVideoPlayer) _class.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        // No bars are hidden and the orientation stays as it is, unlike JCVideoPlayer's
        // startFullscreen.
        content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        sFullscreenPlayer = player;
        player.onScreenChange();
        player.onEvent(JCUserAction.ON_ENTER_FULLSCREEN);
        player.startVideo();
    }

    /**
     * Leaves fullscreen if a player is in it.
     *
     * @return true when the back press was used for that
     */
    public static boolean backPress() {
        if (sFullscreenPlayer == null) {
            return false;
        }
        JCVideoPlayer player = sFullscreenPlayer;
        player.onEvent(JCUserAction.ON_QUIT_FULLSCREEN);
        player.quitFullscreen();
        return true;
    }

    /**
     * Stops the video that plays (keeping its position when SAVE_PROGRESS is on) and closes
     * fullscreen.
     */
    public static void releaseAllVideos() {
        if (sFullscreenPlayer != null) {
            sFullscreenPlayer.quitFullscreen();
        }
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
        }
    }

    /**
     * Forgets the saved position of a video, or of all videos when url is empty.
     */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences.Editor editor = progressPrefs(context).edit();
        if (TextUtils.isEmpty(url)) {
            editor.clear();
        } else {
            editor.remove(url);
        }
        editor.apply();
    }

    private static SharedPreferences progressPrefs(Context context) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }
}
