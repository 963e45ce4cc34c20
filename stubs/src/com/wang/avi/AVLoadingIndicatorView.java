// Stand-in for AVLoadingIndicatorView (com.wang.avi): an indeterminate ProgressBar spinner.
package com.wang.avi;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading spinner that can be shown, hidden and tinted. Every indicator name draws the
 * platform's indeterminate spinner.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /**
     * Names the indicator style (e.g. "BallPulseIndicator"); this stand-in draws the same spinner
     * for every name, so there is nothing to change.
     */
    public void setIndicator(String indicatorName) {
    }

    public void setIndicatorColor(int color) {
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void show() {
        // Shows at once here, unlike AVLoadingIndicatorView, whose show waits a short delay and
        // whose hide keeps it up a minimum time.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
