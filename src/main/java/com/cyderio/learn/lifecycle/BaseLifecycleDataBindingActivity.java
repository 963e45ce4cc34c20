/*
 * Replaces only the content step of the parent's onCreate, so createComponent, event registration
 * and bindData still run after mViewBinding is set. ButterKnife binding is skipped for these
 * screens.
 */
package com.cyderio.learn.lifecycle;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import com.cyderio.sdk.lifecycle.IPresenter;

/**
 * Base of the data-bound MVP screens: a BaseLifecycleActivity whose layout is set through data
 * binding into mViewBinding.
 */
public abstract class BaseLifecycleDataBindingActivity<B extends ViewDataBinding, P extends IPresenter> extends BaseLifecycleActivity<P> {

    protected B mViewBinding;

    @Override
    protected void bindContentView(int layoutId) {
        mViewBinding = DataBindingUtil.setContentView(this, layoutId);
    }
}
