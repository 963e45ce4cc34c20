/*
 * Binds ClozeActivity's back button, title text and pager from one source view, and clears them
 * again on unbind. Only the back button gets a listener, and it is kept in view37 so unbind can
 * detach it.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

public class ClozeActivity_ViewBinding implements Unbinder {
    private ClozeActivity target;

    private View view37;

    @UiThread
    public ClozeActivity_ViewBinding(ClozeActivity target) {
        // The lookups need the window's decor view to already contain the layout, so
        // setContentView must run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClozeActivity_ViewBinding(final ClozeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        view37 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the classroom screens, the handler takes no argument, since only one view
                // calls it.
                target.onViewClicked();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        target.clozeViewPager = Utils.findRequiredViewAsType(source, R.id.cloze_ViewPager, "field 'clozeViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClozeActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImageView = null;
        target.titleTextView = null;
        target.clozeViewPager = null;

        // Drops the listener, which holds the activity, so the button no longer keeps it
        // reachable.
        view37.setOnClickListener(null);
        view37 = null;
    }
}
