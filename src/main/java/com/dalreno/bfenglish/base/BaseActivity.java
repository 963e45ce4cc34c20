/*
 * Base for the older screens: it owns a main-thread Handler and a LoadingHelper, and onDestroy
 * dismisses the dialog and drops pending posts. Subclasses handle their own layout, binding and
 * event registration.
 */
package com.dalreno.bfenglish.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the older screens: subclasses set their own content view, bind their views and register
 * for events themselves; this class only adds the loading dialog and a main-thread post.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LoadingHelper mLoading = new LoadingHelper(this);

    public Activity getActivity() {
        return this;
    }

    /**
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Shows the loading dialog; does nothing while the screen is finishing or the dialog is
     * already up.
     */
    public void showDialog() {
        mLoading.show();
    }

    public void hideDialog() {
        mLoading.hide();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so it is not left attached to a
        // destroyed activity.
        hideDialog();
        // A null token removes every pending runnable, so posted work never runs against a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
