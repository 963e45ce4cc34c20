/*
 * Connects MainActivity's annotated fields to views found under a root view and routes clicks on
 * contact_View to onViewClicked. unbind clears those fields and the click listener again.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View contactView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.replaceId = Utils.findRequiredViewAsType(source, R.id.replaceId, "field 'replaceId'", FrameLayout.class);
        target.mainRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_RadioGroup, "field 'mainRadioGroup'", RadioGroup.class);
        // A missing view makes the lookup throw, and the description names both the field and the
        // click method tied to that id.
        View view = Utils.findRequiredView(source, R.id.contact_View, "field 'contactView' and method 'onViewClicked'");
        target.contactView = view;
        contactView = view;
        // The debouncing listener passes a click through to onViewClicked only when no other click
        // was just handled, so one fast double tap starts a single chat request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replaceId = null;
        target.mainRadioGroup = null;
        target.contactView = null;

        contactView.setOnClickListener(null);
        contactView = null;
    }
}
