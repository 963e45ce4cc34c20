/*
 * Runs a fixed onCreate order for subclasses: inflate and bind the layout, optionally join the
 * EventBus, then call bindData, so mViewBinding is already set when bindData runs. onDestroy asks
 * useEvent again to decide whether to unregister, so useEvent must give the same answer on both
 * calls for the unregister to match the register.
 */
package com.cyderio.learn.lifecycle;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dalreno.bfenglish.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the data-bound screens without a presenter: sets the layout from bindLayout through
 * data binding into mViewBinding, registers for events when useEvent says so, then hands over to
 * bindData.
 */
public abstract class BaseDataBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B mViewBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindLayout returns Object, so this cast throws ClassCastException unless a subclass
        // returns an Integer layout id.
        mViewBinding = DataBindingUtil.setContentView(this, (Integer) bindLayout());
        if (useEvent()) {
            EventBus.getDefault().register(this);
        }
        bindData(savedInstanceState);
    }

    /**
     * Returns the layout id.
     */
    protected abstract Object bindLayout();

    protected abstract void bindData(@Nullable Bundle savedInstanceState);

    /**
     * True registers this screen on the default EventBus for its whole life.
     */
    protected abstract boolean useEvent();

    /**
     * Shows the title on the toolbar and a back arrow that acts like the Back key.
     */
    protected void setupToolbar(Toolbar toolbar, CharSequence title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        if (useEvent()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
