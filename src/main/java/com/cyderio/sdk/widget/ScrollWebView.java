/*
 * Configures a WebView subclass once, in its constructor. It enables JavaScript, overlays a
 * horizontal ProgressBar as a child at the top, and installs a client and a chrome client that
 * drive that bar and forward page events to an optional listener. The bar shows only while
 * mTopProgressBarVisible is set: onPageStarted resets it to 0, onProgressChanged fills it and
 * hides it at 100, and onPageFinished hides it whatever the flag. Callers set the flag, colour and
 * listener after construction, and the clients read them on each event.
 */
package com.cyderio.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 WebView used by the exercise and shop pages: JavaScript is on, a thin progress bar
 * across the top follows page loading (when switched on), and a listener hears when a page
 * starts, finishes, or a link is followed. Without the X5 core the X5 WebView runs on the
 * system WebView.
 */
public class ScrollWebView extends WebView {

    private static final int PROGRESS_BAR_HEIGHT_DP = 3;

    private final ProgressBar mProgressBar;
    /**
     * Both clients read this flag on every event, so switching it on mid-load shows the bar at the
     * next progress update.
     */
    private boolean mTopProgressBarVisible;
    private OnWebViewPageLoadStateListener mLoadStateListener;

    public ScrollWebView(Context context) {
        this(context, null);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Matches the 0 to 100 range of onProgressChanged, so a progress value is used as it
        // comes.
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(GONE);
        // Dips are converted to pixels; at a density of 2 the bar is 6 pixels tall.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_BAR_HEIGHT_DP,
                getResources().getDisplayMetrics());
        // Added to this FrameLayout itself (not the web content), so it stays at the top over
        // the page.
        addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));

        // A later call to setWebViewClient or setWebChromeClient replaces these clients, after
        // which the bar and the listener stop receiving events.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mLoadStateListener != null) {
                    mLoadStateListener.shouldOverrideUrlLoading(view, url);
                }
                // The page itself goes on loading the link.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mTopProgressBarVisible) {
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(VISIBLE);
                }
                if (mLoadStateListener != null) {
                    mLoadStateListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden unconditionally, so the bar never outlives a finished load, whatever
                // progress was last reported.
                mProgressBar.setVisibility(GONE);
                if (mLoadStateListener != null) {
                    mLoadStateListener.onPageFinished(view, url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // With the flag on, progress 40 shows a 40% bar and progress 100 hides it. With
                // the flag off, the bar stays hidden but its progress is still updated.
                mProgressBar.setVisibility(mTopProgressBarVisible && newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Whether the top progress bar shows while a page loads; off by default.
     */
    public void setTopProgressBarVisibility(boolean visible) {
        this.mTopProgressBarVisible = visible;
        // Switching the flag on does not show the bar at once; it appears at the next page start
        // or progress change.
        if (!visible) {
            mProgressBar.setVisibility(GONE);
        }
    }

    public void setTopProgressBarColor(@ColorInt int color) {
        // The ProgressBar sets its progress drawable's level from the progress, and a ClipDrawable
        // shows that share of the colour from the start edge. This replaces the themed drawable
        // entirely.
        mProgressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL));
    }

    public void setOnWebViewPageLoadStateListener(OnWebViewPageLoadStateListener listener) {
        this.mLoadStateListener = listener;
    }

    /**
     * Page load events, passed on from the WebView's client.
     */
    public interface OnWebViewPageLoadStateListener {

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void shouldOverrideUrlLoading(WebView view, String url);
    }
}
