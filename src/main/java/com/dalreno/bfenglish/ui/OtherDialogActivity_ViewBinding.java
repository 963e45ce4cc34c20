/*
 * Connects OtherDialogActivity's four text-view fields to views found by id, and routes clicks on
 * the cancel and confirm views to its onViewClicked. Each lookup throws if a required id is absent
 * or its view has the wrong type. The one-argument constructor searches the activity's decor view.
 * unbind reverses the work by clearing the fields and listeners, and it may succeed only once.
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

public class OtherDialogActivity_ViewBinding implements Unbinder {
  private OtherDialogActivity target;

  /**
   * These views are held only so unbind can detach their click listeners.
   */
  private View cancelClickableView;
  private View sureClickableView;

  @UiThread
  public OtherDialogActivity_ViewBinding(OtherDialogActivity target) {
    // The decor view is the search root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherDialogActivity_ViewBinding(final OtherDialogActivity target, View source) {
    this.target = target;

    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelClickableView = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset from the previous
    // click has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDialogActivity target = this.target;
    // target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.titleTextView = null;
    target.cancelTextView = null;
    target.sureTextView = null;

    // Removing the listeners drops their anonymous-class references to the old target activity.
    cancelClickableView.setOnClickListener(null);
    cancelClickableView = null;
    sureClickableView.setOnClickListener(null);
    sureClickableView = null;
  }
}
