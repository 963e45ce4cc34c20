/*
 * Base for the live classroom screens. onCreate sets the layout from bindLayout, binds it with
 * ButterKnife and calls bindData. The class also offers immediate and delayed main-thread posts
 * and the loading dialog, and onDestroy cleans up both.
 */
package com.dalreno.bfenglish.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the live classroom screens: sets the layout from bindLayout, binds the views with
 * ButterKnife and hands over to bindData; subclasses register for events themselves.
 */
public abstract class NewTActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LoadingHelper mLoading = new LoadingHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before ButterKnife.bind can find the views.
        setContentView(bindLayout());
        ButterKnife.bind(this);
        bindData(savedInstanceState);
    }

    protected abstract int bindLayout();

    protected abstract void bindData(@Nullable Bundle savedInstanceState);

    public Activity getActivity() {
        return this;
    }

    /**
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        // Delayed tasks are removed in onDestroy, so a timer does not fire after the screen is
        // gone.
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void showDialog() {
        mLoading.show();
    }

    public void hideDialog() {
        mLoading.hide();
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        // Drops every pending post, delayed ones included.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
