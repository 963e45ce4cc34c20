/*
 * Base for the newer fragments. It registers on EventBus in onCreate when userEvent is true,
 * inflates or takes the view from bindLayout and binds it with ButterKnife, then calls bindData
 * from onViewCreated. Views are unbound in onDestroyView; the dialog, pending posts and event
 * registration are cleaned up in onDestroy. A fragment can therefore stay registered after its
 * views are unbound.
 */
package com.dalreno.bfenglish.base;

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

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the newer fragments: inflates the layout from bindLayout, binds it with ButterKnife
 * (unbound again in onDestroyView) and hands over to bindData once the view exists.
 */
public abstract class NewBaseFragment extends Fragment {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the binding from the latest onCreateView and is cleared when the view is destroyed.
     */
    private Unbinder mUnbinder;
    /**
     * Created in onAttach; null before the fragment is attached.
     */
    private LoadingHelper mLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so a subscriber can receive events while the bound
        // views are still null.
        if (userEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = bindLayout();
        // A View is used as is. Anything else is cast to Integer and inflated without attaching to
        // the container, so any other type throws a ClassCastException.
        View view = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is recreated, for example when the fragment comes back from the
        // back stack, so bindData must work more than once.
        bindData(savedInstanceState);
    }

    /**
     * Returns a layout id or a ready View.
     */
    public abstract Object bindLayout();

    public abstract void bindData(@Nullable Bundle savedInstanceState);

    /**
     * True registers this fragment on the default EventBus from onCreate to onDestroy.
     */
    protected abstract boolean userEvent();

    /**
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void post(Runnable runnable, long delayMillis) {
        // The delayed task is dropped if the fragment is destroyed before it runs.
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs synchronously before this method returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public void showDialog() {
        mLoading.show();
    }

    public void hideDialog() {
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
            // Unbinding clears the bound view fields, so code that runs later must not touch them
            // until the next onCreateView.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        hideDialog();
        mHandler.removeCallbacksAndMessages(null);
        // Must match the answer given in onCreate so that registration and unregistration pair up.
        if (userEvent()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
