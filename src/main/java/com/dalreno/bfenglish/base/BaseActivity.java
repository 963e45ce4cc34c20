package com.dalreno.bfenglish.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.dalreno.bfenglish.R;

/**
 * Base of the older screens: subclasses set their own content view, bind their views and register
 * for events themselves; this class only adds the loading dialog and a main-thread post.
 */
public class BaseActivity extends AppCompatActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mLoadingDialog;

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
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.base_loading));
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
