/*
 * FrameLayout that switches between an image and an AVLoadingIndicatorView spinner. The child
 * layout is inflated once in the constructor but attached only by setStyle, which also sets up
 * both views; until then the view fields stay null and showProgress, hideProgress and reset do
 * nothing. showProgress shows the spinner and hides the image; hideProgress does the reverse and
 * starts the image if it is an AnimationDrawable, while reset does the reverse and stops that
 * animation.
 */
package com.cyderio.learn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalreno.bfenglish.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AudioProgress extends FrameLayout {

    /**
     * Fallback spinner size in pixels, used when no size attribute is given and by the resource-id
     * overload of setStyle.
     */
    private static final int DEFAULT_SIZE = 24;
    private LayoutInflater mInflater;
    private View rootView;
    private ImageView mAmplitudeImageView;
    private AVLoadingIndicatorView mAvLoadingIndicatorView;


    public AudioProgress(@NonNull Context context) {
        this(context, null);
    }

    public AudioProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
        rootView = layout();
        // Indices into the AudioProgress styleable attribute array
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioProgress);
        Drawable drawable = array.getDrawable(0);
        String style = array.getString(3);
        int width = array.getDimensionPixelSize(4, DEFAULT_SIZE);
        int height = array.getDimensionPixelSize(2, DEFAULT_SIZE);
        int color = array.getColor(1, Color.WHITE);
        // Without a style attribute nothing is attached, so the view stays empty until setStyle is
        // called.
        if (style != null) setStyle(style, color, drawable, width, height);
        // TypedArray instances are pooled, so it is recycled once every value has been read.
        array.recycle();
    }

    private View layout() {
        if (mInflater != null) {
            // Not attached here; setStyle adds it.
            return mInflater.inflate(R.layout.ll_audio_progress_view, this, false);
        }
        return null;
    }

    public void setStyle(@NonNull String style, @ColorInt int color, @DrawableRes int imageRes) {
        setStyle(style, color, ContextCompat.getDrawable(getContext(), imageRes), DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public void setStyle(@NonNull String style, @ColorInt int color, Drawable drawable, int width, int height) {
        // Detaches rootView first, because adding a view that still has a parent throws
        // IllegalStateException; this lets setStyle run more than once.
        removeAllViews();
        mAmplitudeImageView = rootView.findViewById(R.id.iv_amplitude);
        mAvLoadingIndicatorView = rootView.findViewById(R.id.avi);
        mAmplitudeImageView.setImageDrawable(drawable);
        mAvLoadingIndicatorView.setIndicator(style);
        mAvLoadingIndicatorView.setIndicatorColor(color);
        mAvLoadingIndicatorView.setMinimumWidth(width);
        mAvLoadingIndicatorView.setMinimumHeight(height);
        // The spinner starts hidden so the image shows until showProgress.
        mAvLoadingIndicatorView.hide();
        mAvLoadingIndicatorView.setVisibility(GONE);
        addView(rootView);
    }

    public void showProgress() {
        if (mAvLoadingIndicatorView != null) {
            mAvLoadingIndicatorView.show();
            mAvLoadingIndicatorView.setVisibility(VISIBLE);
        }
        if (mAmplitudeImageView != null) {
            mAmplitudeImageView.setVisibility(GONE);
        }
    }

    public void hideProgress() {
        if (mAvLoadingIndicatorView != null) {
            mAvLoadingIndicatorView.hide();
            mAvLoadingIndicatorView.setVisibility(GONE);
        }
        if (mAmplitudeImageView != null) {
            mAmplitudeImageView.setVisibility(VISIBLE);
            Drawable drawable = mAmplitudeImageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    public void reset() {
        if (mAvLoadingIndicatorView != null) {
            mAvLoadingIndicatorView.hide();
            mAvLoadingIndicatorView.setVisibility(GONE);
        }
        if (mAmplitudeImageView != null) {
            mAmplitudeImageView.setVisibility(VISIBLE);
            Drawable drawable = mAmplitudeImageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

}
