/*
 * Connects LearnReportActivity's annotated fields and click handler to the views in its layout,
 * and undoes that in unbind. The constructors look up the toolbar, list and button by id and throw
 * if any is missing or of the wrong type. Button clicks go through a debouncing listener to
 * onClicked. unbind nulls the fields, removes the listener and throws if the bindings are already
 * cleared.
 */
package com.cyderio.learn.mvp.ui.word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class LearnReportActivity_ViewBinding implements Unbinder {
  private LearnReportActivity target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view2131296416;

  @UiThread
  public LearnReportActivity_ViewBinding(LearnReportActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnReportActivity_ViewBinding(final LearnReportActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mNextButton' and method 'onClicked'");
    target.mNextButton = Utils.castView(view, R.id.btn_start, "field 'mNextButton'", Button.class);
    view2131296416 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so onClicked, which finishes the
    // activity, does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mNextButton = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
