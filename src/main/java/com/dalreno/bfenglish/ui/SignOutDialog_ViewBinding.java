/*
 * Binds the sign-out dialog's title, content and button text views to its fields and routes
 * debounced clicks on the button to onViewClicked; unbind releases them and throws if called
 * again. Lookups throw an IllegalStateException naming the field when a view is missing or
 * mistyped.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class SignOutDialog_ViewBinding implements Unbinder {
    private SignOutDialog target;

    private View view7f09015b;

    @UiThread
    public SignOutDialog_ViewBinding(SignOutDialog target) {
        // Searches from the decor view, so it must run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignOutDialog_ViewBinding(final SignOutDialog target, View source) {
        this.target = target;

        View view;
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_TextView, "field 'loginTextView' and method 'onViewClicked'");
        target.loginTextView = Utils.castView(view, R.id.login_TextView, "field 'loginTextView'", TextView.class);
        view7f09015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, since the dialog has only one clickable view.
                target.onViewClicked();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignOutDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTextView = null;
        target.loginTextView = null;
        target.titleTextView = null;

        // Removing the listener drops the anonymous listener's reference to the dialog.
        view7f09015b.setOnClickListener(null);
        view7f09015b = null;
    }
}
