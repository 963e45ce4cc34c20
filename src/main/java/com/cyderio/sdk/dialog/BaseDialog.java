/*
 * Abstract dialog base that fills the screen and binds its content view through Android data
 * binding. A subclass supplies its layout from bindLayout, either as a ready View or as an Integer
 * layout resource id. onCreate sets that layout as the content view and binds it to
 * mViewDataBinding. It then calls bindData, so the binding is already available there. onStart
 * stretches the window to match its parent in both width and height.
 */
package com.cyderio.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyderio.sdk.R;

public abstract class BaseDialog<B extends ViewDataBinding> extends Dialog {

    /**
     * Stays null when bindLayout returns null or any type other than View or Integer, so
     * subclasses must not use it in that case.
     */
    public B mViewDataBinding;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The edited attributes are pushed back through onWindowAttributesChanged so the
            // full-screen size takes effect.
            onWindowAttributesChanged(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View target = null;
        // bindLayout is called up to four times here, so it should return the same value on every
        // call.
        if (this.bindLayout() != null && this.bindLayout() instanceof View) {
            target = (View) this.bindLayout();
            setContentView(target);
        } else if (this.bindLayout() != null && this.bindLayout() instanceof Integer) {
            // Inflated with no parent, so the root's own layout params are not applied before
            // setContentView.
            target = getLayoutInflater().inflate((Integer) this.bindLayout(), null, false);
            setContentView(target);
        }

        if (target != null) {
            mViewDataBinding = DataBindingUtil.bind(target);
        }

        // Called even when no layout was set, in which case mViewDataBinding is still null.
        bindData(savedInstanceState);
    }

    protected abstract Object bindLayout();

    protected abstract void bindData(@Nullable Bundle savedInstanceState);

}
