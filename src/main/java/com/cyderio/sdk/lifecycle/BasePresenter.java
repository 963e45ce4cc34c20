/*
 * Ties a presenter to its model and view. On construction it registers itself, and the model when
 * that is a LifecycleObserver, as observers of the view's lifecycle, and it registers with the
 * default EventBus when useEventBus() says so. onDestroy undoes the EventBus registration,
 * destroys the model and drops both references.
 */
package com.cyderio.sdk.lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

/**
 * Base presenter: holds the model and the view; when the view is a LifecycleOwner, the presenter
 * and the model observe its lifecycle.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter, LifecycleObserver {

    protected M mModel;
    protected V mRootView;
    protected LifecycleOwner mLifecycleOwner;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    @Override
    public void onStart() {
        if (mRootView instanceof LifecycleOwner) {
            mLifecycleOwner = (LifecycleOwner) mRootView;
            mLifecycleOwner.getLifecycle().addObserver(this);
            if (mModel instanceof LifecycleObserver) {
                mLifecycleOwner.getLifecycle().addObserver((LifecycleObserver) mModel);
            }
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // This checks useEventBus() again instead of a stored flag, so the method must return the
        // same value here as it did in onStart for register and unregister to pair up.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }

    /**
     * No presenter subscribes to events, so none registers by default.
     */
    public boolean useEventBus() {
        return false;
    }
}
