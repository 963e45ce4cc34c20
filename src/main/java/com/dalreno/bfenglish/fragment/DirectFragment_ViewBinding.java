/*
 * Butter Knife binding that stores the list in classListView and the ordering button in
 * orderingButton, and routes clicks on the button to onViewClicked(). Unlike the other Direct
 * bindings it keeps the button as a typed field. unbind nulls both fields, removes the click
 * listener and clears the target; calling it twice throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class DirectFragment_ViewBinding implements Unbinder {
  private DirectFragment target;

  private View view2131296883;

  @UiThread
  public DirectFragment_ViewBinding(final DirectFragment target, View source) {
    this.target = target;

    View view;
    target.classListView = Utils.findRequiredViewAsType(source, R.id.class_ListView, "field 'classListView'", PullToRefreshListView.class);
    // The description string, naming both the field and the method, appears in the error raised
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.ordering_Button, "field 'orderingButton' and method 'onViewClicked'");
    // castView throws if the view found is not a Button.
    target.orderingButton = Utils.castView(view, R.id.ordering_Button, "field 'orderingButton'", Button.class);
    view2131296883 = view;
    // Debounced, so repeated taps before the first is handled are ignored.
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
    DirectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classListView = null;
    target.orderingButton = null;

    // Listener removal comes after the field resets; both must happen so no reference to the
    // fragment remains.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
  }
}
