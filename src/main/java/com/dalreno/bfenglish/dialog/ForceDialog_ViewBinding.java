/*
 * Connects ForceDialog's two text fields and its login button to views in the layout, and undoes
 * that on unbind.
 */
package com.dalreno.bfenglish.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ForceDialog_ViewBinding implements Unbinder {
  private ForceDialog target;

  private View view2131296766;

  @UiThread
  public ForceDialog_ViewBinding(ForceDialog target) {
    // With no source given, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceDialog_ViewBinding(final ForceDialog target, View source) {
    this.target = target;

    View view;
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'mContentTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_TextView, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener later.
    view2131296766 = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap sends one logout
    // request.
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
    ForceDialog target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTextView = null;
    target.mTitleTextView = null;

    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
