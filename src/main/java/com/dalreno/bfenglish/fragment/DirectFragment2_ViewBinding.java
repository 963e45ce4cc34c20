/*
 * Butter Knife binding that stores the required pull-to-refresh list in mListView and wires the
 * ordering button's clicks to onViewClicked(). The button itself is not stored on the fragment.
 * The binding keeps its own reference to the button so unbind can detach the listener. After
 * unbind the target is null, and a repeat call throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class DirectFragment2_ViewBinding implements Unbinder {
  private DirectFragment2 target;

  private View view2131296883;

  @UiThread
  public DirectFragment2_ViewBinding(final DirectFragment2 target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.class_ListView, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ordering_Button, "method 'onViewClicked'");
    view2131296883 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled.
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
    DirectFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Removing the listener lets the button stop referencing the fragment through the anonymous
    // class.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
  }
}
