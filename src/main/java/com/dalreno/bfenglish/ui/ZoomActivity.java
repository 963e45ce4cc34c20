/*
 * Shows one image full-screen from its starting intent and handles pinch zoom and tap-to-close on
 * the same view. A ScaleGestureDetector sees every touch, and the touch listener decides whether
 * the view's own click handling sees it too. Single-finger gestures fall through to the click
 * listener, which closes the screen. Gestures that ever had two fingers are consumed, so a pinch
 * never closes the screen.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.utils.LoadImageUtils;

/**
 * Shows one image (extra "image", a URL) over the whole screen: two fingers zoom it (1x to 4x),
 * a tap closes the screen.
 */
public class ZoomActivity extends BaseActivity {

    private ImageView zoomImageView;
    /**
     * Current zoom factor, kept between 1 and 4 and applied to the view's own scale, so each pinch
     * continues from where the last one stopped.
     */
    private float scale = 1f;
    /**
     * Set as soon as a gesture has two pointers and cleared at that gesture's final up; while it
     * is set, the listener consumes every event.
     */
    private boolean pinched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        zoomImageView = findViewById(R.id.zoom_ImageView);
        LoadImageUtils.loadOriginalImage(this, getIntent().getStringExtra("image"), zoomImageView, R.mipmap.default_bg);
        ScaleGestureDetector detector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // getScaleFactor is the change since the previous scale event, so multiplying
                // builds up the zoom; e.g. 3.5 × 1.5 = 5.25 is clamped to 4, and 1.2 × 0.5 = 0.6
                // is clamped to 1.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                zoomImageView.setScaleX(scale);
                zoomImageView.setScaleY(scale);
                return true;
            }
        });
        // A gesture that ever had two fingers zooms only; its last finger up cancels the tap.
        zoomImageView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            if (event.getPointerCount() > 1) {
                pinched = true;
            }
            if (!pinched) {
                // Returning false leaves one-finger gestures to the view's onTouchEvent, which
                // turns a tap into the click that finishes the screen.
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                pinched = false;
                // The view gets a cancel in place of the up, so its pressed state is cleared
                // without a click being performed.
                event.setAction(MotionEvent.ACTION_CANCEL);
                v.onTouchEvent(event);
            }
            return true;
        });
        zoomImageView.setOnClickListener(v -> finish());
    }
}
