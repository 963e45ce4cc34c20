/*
 * LinearLayout showing a seek bar and a "current/max" label, both rebuilt by progress() whenever a
 * value changes. It starts at 1 of 100; setValue sets the range directly, and once setupViewPager
 * registers it, each page selection moves it to the one-based page number.
 */
package com.cyderio.learn.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.BFSeekBar;

import java.text.MessageFormat;

public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private LayoutInflater mInflater;
    private int maxValue;
    private int currentValue;
    private View rootView;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
        rootView = layout();
        setValue(100);
    }

    private View layout() {
        if (mInflater != null) {
            return mInflater.inflate(R.layout.ll_indicator_view, this, false);
        }
        return null;
    }

    public void setValue(int max) {
        this.maxValue = max;
        // Shows 1 but leaves currentValue unchanged.
        progress(1);
    }

    public void setValue(int current, int max) {
        this.maxValue = max;
        this.currentValue = current;
        progress(currentValue);
    }

    public void setupViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    private void progress(int progress) {
        // Detaches rootView before re-adding it, because a view with a parent cannot be added
        // again.
        removeAllViews();
        BFSeekBar seekBar = rootView.findViewById(R.id.seekBar);
        TextView textView = rootView.findViewById(R.id.tv_progress);
        seekBar.setMax(maxValue);
        seekBar.setProgress(progress);
        // MessageFormat formats the numbers for the default locale, so 1500 can show a grouping
        // separator, as 1,500 in an English locale.
        textView.setText(MessageFormat.format("{0}/{1}", progress, maxValue));
        addView(rootView);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so position 2 shows as 3/max.
        this.currentValue = position + 1;
        progress(currentValue);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
