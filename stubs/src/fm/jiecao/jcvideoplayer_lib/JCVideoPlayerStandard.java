// Stand-in for the customised JCVideoPlayer fork (fm.jiecao.jcvideoplayer_lib): the standard player with cover, back button, thin progress bar and the fork's mute and callbacks.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * {@link JCVideoPlayer} with a cover image (shown until the video starts; a tap on it starts the
 * video), a back button (shown in fullscreen; it leaves fullscreen) and a thin progress bar that
 * shows while the bottom bar is hidden (a tap on the video hides or shows the bottom bar). The
 * fork adds muting ({@link #closeVoice()}/{@link #openVoice()}), an error callback and a
 * play-state listener.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public ImageView backButton;
    public ProgressBar bottomProgressBar;

    private JCVideoPlayerCallback callback;
    private VideoPlayStateChangeListener playStateChangeListener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        // above the video, below the bars and the start button
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(this);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        bottomProgressBar.setVisibility(GONE);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));

        updateUi();
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView && currentState == CURRENT_STATE_NORMAL) {
            if (TextUtils.isEmpty(url)) return;
            onEvent(JCUserActionStandard.ON_CLICK_START_THUMB);
            startVideo();
        } else if (v == thumbImageView || v == textureView) {
            onEvent(JCUserActionStandard.ON_CLICK_BLANK);
            boolean show = bottomContainer.getVisibility() != VISIBLE;
            bottomContainer.setVisibility(show ? VISIBLE : GONE);
            bottomProgressBar.setVisibility(show ? GONE : VISIBLE);
        } else if (v == backButton) {
            backPress();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void updateUi() {
        super.updateUi();
        thumbImageView.setVisibility(currentState == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
    }

    @Override
    protected void onProgressTick(int percent) {
        super.onProgressTick(percent);
        bottomProgressBar.setProgress(percent);
    }

    @Override
    protected void onScreenChange() {
        backButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    protected void onPlayStateChange(boolean playing) {
        if (playStateChangeListener != null) {
            playStateChangeListener.onPlayStateChange(playing);
        }
    }

    @Override
    protected void onMediaError(String info) {
        if (callback != null) {
            callback.onError(info);
        }
    }

    /**
     * Mutes this player's video (now, and when it is started later).
     */
    public void closeVoice() {
        muted = true;
        applyVolume();
    }

    /**
     * Turns this player's sound back on.
     */
    public void openVoice() {
        muted = false;
        applyVolume();
    }

    public void setJCVideoPlayerCallback(JCVideoPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPlayStateChangeListener(VideoPlayStateChangeListener listener) {
        this.playStateChangeListener = listener;
    }

    /**
     * Told when the video cannot be played.
     */
    public interface JCVideoPlayerCallback {
        void onError(String errorInfo);
    }

    /**
     * Told when the video starts playing (true) and when it stops: paused, finished, failed or
     * released (false).
     */
    public interface VideoPlayStateChangeListener {
        void onPlayStateChange(boolean isPlaying);
    }
}
