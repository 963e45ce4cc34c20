/*
 * Shows a progress value that only code can change: the seek bar draws as usual, but its touch
 * handler reports every touch as unhandled, so the thumb never follows the finger.
 */
package com.dalreno.bfenglish.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A seek bar used only to show progress (questions done, dubbing or download progress): the code
 * sets the value with setProgress, and touches do not move the thumb.
 */
public class BFSeekBar extends AppCompatSeekBar {

    public BFSeekBar(Context context) {
        super(context);
    }

    public BFSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false without calling super skips the seek bar's own drag handling, so the touch
     * passes on to the views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Display only: no caller listens for user changes, so a drag would show a wrong value.
        return false;
    }
}
