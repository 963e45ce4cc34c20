/*
 * Gives MVP screens a fixed creation order: layout and ButterKnife views, then createComponent for
 * the presenter, then optional EventBus registration, then bindData. So the presenter exists and
 * the views are bound by the time bindData runs. Each screen owns a main-thread Handler and a
 * LoadingHelper, and onDestroy tears them down together with the event registration and the
 * presenter.
 */
package com.cyderio.learn.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.lifecycle.IPresenter;
import com.dalreno.bfenglish.base.LoadingHelper;
import com.dalreno.bfenglish.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens: sets the layout from bindLayout and binds it with ButterKnife, lets
 * createComponent make the presenter, registers for events when useEvent says so, then hands over
 * to bindData. The presenter is destroyed with the screen; being a LifecycleOwner, the screen
 * also bounds the presenter's requests.
 */
public abstract class BaseLifecycleActivity<P extends IPresenter> extends AppCompatActivity {

    protected P mPresenter;
    /**
     * Bound to the main looper, so tasks posted from any thread run on the UI thread. onDestroy
     * drops every task still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built with the activity as its context during field initialisation, which runs before
     * onCreate.
     */
    private final LoadingHelper mLoading = new LoadingHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless bindLayout returns an Integer. The
        // data-binding subclass overrides bindContentView and still goes through this call.
        bindContentView((Integer) bindLayout());
        createComponent();
        if (useEvent()) {
            EventBus.getDefault().register(this);
        }
        bindData(savedInstanceState);
    }

    /**
     * Returns the layout id.
     */
    protected abstract Object bindLayout();

    /**
     * Sets the layout and binds its views with ButterKnife.
     */
    protected void bindContentView(int layoutId) {
        setContentView(layoutId);
        ButterKnife.bind(this);
    }

    /**
     * Makes the presenter; runs after the views are bound and before bindData.
     */
    protected void createComponent() {
    }

    protected abstract void bindData(@Nullable Bundle savedInstanceState);

    /**
     * True registers this screen on the default EventBus for its whole life.
     */
    protected abstract boolean useEvent();

    /**
     * Receives every Messenger posted while registered; subclasses override it to pick their keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Messenger messenger) {
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the title on the toolbar and a back arrow that acts like the Back key.
     */
    protected void setupToolbar(Toolbar toolbar, CharSequence title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void showProgress() {
        mLoading.show();
    }

    public void hideProgress() {
        mLoading.hide();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading indicator before the screen's teardown continues.
        hideProgress();
        // Passing null removes every pending runnable and message, so delayed tasks do not fire on
        // a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (useEvent()) {
            EventBus.getDefault().unregister(this);
        }
        // Null when createComponent was not overridden. It is set to null after onDestroy so the
        // screen no longer holds it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
