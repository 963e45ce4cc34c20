package com.cyderio.learn.lifecycle;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderio.sdk.lifecycle.IPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the data-bound MVP fragments: createComponent makes the presenter in onCreate; the
 * layout from bindLayout is inflated through data binding into mViewBinding and filled by
 * bindData. Registers for events from onCreate to onDestroy when userEvent says so; the presenter
 * is destroyed with the fragment.
 */
public abstract class BaseLifecycleDataBindingFragment<B extends ViewDataBinding, P extends IPresenter> extends Fragment {

    protected B mViewBinding;
    protected P mPresenter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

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
        mViewBinding = DataBindingUtil.inflate(inflater, (Integer) bindLayout(), container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData(savedInstanceState);
    }

    /**
     * Returns the layout id.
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
     * Runs the task on the main thread after the current work.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void onDestroy() {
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
