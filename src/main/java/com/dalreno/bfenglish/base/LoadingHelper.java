/*
 * Wraps one LoadingDialog for a screen or fragment. It builds the dialog on the first show, reuses
 * it after that, and dismisses it only while it is showing.
 */
package com.dalreno.bfenglish.base;

import android.app.Activity;
import android.content.Context;

import com.dalreno.bfenglish.dialog.LoadingDialog;

/**
 * The loading dialog of the base screens and fragments: made once, shown at most once at a time.
 */
public class LoadingHelper {

    private final Context mContext;
    private LoadingDialog mDialog;

    public LoadingHelper(Context context) {
        mContext = context;
    }

    /**
     * Shows the loading dialog; does nothing while the screen is finishing or the dialog is
     * already up.
     */
    public void show() {
        // The finishing check only applies when the context is an Activity; any other context goes
        // straight on.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            // Built lazily, so a screen that never shows it never creates a dialog.
            mDialog = new LoadingDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hide() {
        // If show was never called, mDialog is null and nothing happens.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
