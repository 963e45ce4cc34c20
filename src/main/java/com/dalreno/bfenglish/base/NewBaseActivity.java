/*
 * Base for the newer screens. onCreate sets the layout from bindLayout, binds it with ButterKnife,
 * registers on the default EventBus if useEvent returns true, then calls bindData. onDestroy
 * undoes the same steps in reverse: it hides the dialog, drops pending posts and unregisters.
 */
package com.dalreno.bfenglish.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the newer screens: sets the layout from bindLayout, binds the views with ButterKnife,
 * registers for events when useEvent says so, then hands over to bindData.
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LoadingHelper mLoading = new LoadingHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content view.
        setContentView(bindLayout());
        ButterKnife.bind(this);
        if (useEvent()) {
            // Registered before bindData, so events posted while bindData runs already reach this
            // screen.
            EventBus.getDefault().register(this);
        }
        bindData(savedInstanceState);
    }

    protected abstract int bindLayout();

    protected abstract void bindData(@Nullable Bundle savedInstanceState);

    /**
     * True registers this screen on the default EventBus for its whole life.
     */
    protected abstract boolean useEvent();

    public Activity getActivity() {
        return this;
    }

    /**
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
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
        mHandler.removeCallbacksAndMessages(null);
        // useEvent is asked again here. It must return what it returned in onCreate, or
        // registration and unregistration no longer match.
        if (useEvent()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
