/*
 * Splits the fragment lifecycle into hooks for subclasses. The presenter and event registration
 * are set up once per fragment in onCreate, the view and its ButterKnife binding once per view in
 * onCreateView, and data filling happens in onViewCreated. View state (the Unbinder) is released
 * in onDestroyView, while fragment state (event registration, pending main-thread tasks,
 * presenter) is released in onDestroy, so a fragment whose view is recreated keeps its presenter.
 * The LoadingHelper is built in onAttach because it needs a Context.
 */
package com.cyderio.learn.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderio.sdk.event.Messenger;
import com.cyderio.sdk.lifecycle.IPresenter;
import com.dalreno.bfenglish.base.LoadingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP fragments: createComponent makes the presenter in onCreate; the view comes from
 * bindLayout (a layout id or a ready View), is bound with ButterKnife (unbound again in
 * onDestroyView) and filled by bindData. Registers for events from onCreate to onDestroy when
 * userEvent says so; the presenter is destroyed with the fragment.
 */
public abstract class BaseLifecycleFragment<P extends IPresenter> extends Fragment {

    protected P mPresenter;
    /**
     * Main-looper handler shared by post and runOnUiThread, and cleared in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;
    /**
     * Null until onAttach, so showProgress and hideProgress depend on the fragment having been
     * attached.
     */
    private LoadingHelper mLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createComponent();
        if (userEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = bindLayout();
        // A View returned by bindLayout is used as it is. Anything else is cast to an Integer
        // layout id and inflated with attachToRoot false, because the fragment manager attaches
        // the returned view itself.
        View view = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        // Binds against the inflated view rather than the activity, and keeps the Unbinder so
        // onDestroyView can clear the view references.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindData runs after onCreateView has returned, so the ButterKnife fields are already
        // set.
        bindData(savedInstanceState);
    }

    /**
     * Returns a layout id or a ready View.
     */
    protected abstract Object bindLayout();

    /**
     * Makes the presenter; runs once, in onCreate.
     */
    protected void createComponent() {
    }

    protected abstract void bindData(@Nullable Bundle savedInstanceState);

    /**
     * True registers this fragment on the default EventBus from onCreate to onDestroy.
     */
    protected abstract boolean userEvent();

    /**
     * Receives every Messenger posted while registered; subclasses override it to pick their keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Messenger messenger) {
    }

    /**
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public void runOnUiThread(Runnable runnable) {
        // Compares loopers to decide. On the main thread the task runs synchronously before this
        // method returns; on any other thread it is queued, the same as post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public void showProgress() {
        mLoading.show();
    }

    public void hideProgress() {
        mLoading.hide();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLoading = new LoadingHelper(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Set to null so the next view starts without a stale Unbinder, and unbinding runs
            // once per binding.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        mHandler.removeCallbacksAndMessages(null);
        if (userEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
