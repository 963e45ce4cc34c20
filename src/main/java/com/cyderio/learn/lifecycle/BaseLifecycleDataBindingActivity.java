package com.cyderio.learn.lifecycle;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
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

/**
 * Base of the data-bound MVP screens: sets the layout from bindLayout through data binding into
 * mViewBinding, lets createComponent make the presenter, registers for events when useEvent says
 * so, then hands over to bindData. The presenter is destroyed with the screen.
 */
public abstract class BaseLifecycleDataBindingActivity<B extends ViewDataBinding, P extends IPresenter> extends AppCompatActivity {

    protected B mViewBinding;
    protected P mPresenter;
    private final LoadingHelper mLoading = new LoadingHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DataBindingUtil.setContentView(this, (Integer) bindLayout());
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
     * Makes the presenter; runs after the layout is bound and before bindData.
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

    public void showProgress() {
        mLoading.show();
    }

    public void hideProgress() {
        mLoading.hide();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (useEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
