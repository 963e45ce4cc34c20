/*
 * Every model built on this base shares the single RepositoryManager. onDestroy only drops this
 * model's reference and leaves the shared manager and its cached services alive.
 */
package com.cyderio.learn.lifecycle;

import android.arch.lifecycle.LifecycleObserver;

import com.cyderio.sdk.lifecycle.IModel;
import com.cyderio.sdk.lifecycle.IRepositoryManager;

/**
 * Base of the word module's models: gives them the repository that builds the Retrofit services.
 */
public class Base2Model implements IModel, LifecycleObserver {

    protected IRepositoryManager mRepositoryManager;

    public Base2Model() {
        this.mRepositoryManager = RepositoryManager.getInstance();
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
