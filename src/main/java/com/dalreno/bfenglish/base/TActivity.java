/*
 * Base for the first live classroom. It exposes its main-thread Handler to subclasses for their
 * own timing, and onDestroy dismisses the dialog and drops everything still queued on that
 * Handler.
 */
package com.dalreno.bfenglish.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the first live classroom: a main-thread Handler for delayed work and the loading
 * dialog; the subclass sets its view, binds and registers itself.
 */
public class TActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LoadingHelper mLoading = new LoadingHelper(this);

    /**
     * Main-thread Handler whose pending work is dropped when the screen is destroyed.
     */
    protected final Handler getHandler() {
        return mHandler;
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
        // Anything a subclass posted through getHandler is cancelled here, delayed runnables
        // included.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
