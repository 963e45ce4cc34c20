/*
 * Replaces only view creation in the parent fragment: the layout is inflated through data binding,
 * not attached to the container, and its root is returned, so onViewCreated still calls bindData.
 * ButterKnife is never bound here, so the parent's Unbinder stays null and onDestroyView skips
 * unbinding.
 */
package com.cyderio.learn.lifecycle;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderio.sdk.lifecycle.IPresenter;

/**
 * Base of the data-bound MVP fragments: a BaseLifecycleFragment whose layout from bindLayout is
 * inflated through data binding into mViewBinding.
 */
public abstract class BaseLifecycleDataBindingFragment<B extends ViewDataBinding, P extends IPresenter> extends BaseLifecycleFragment<P> {

    protected B mViewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = DataBindingUtil.inflate(inflater, (Integer) bindLayout(), container, false);
        return mViewBinding.getRoot();
    }
}
