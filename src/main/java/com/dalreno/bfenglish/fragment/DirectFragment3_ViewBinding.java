/*
 * Butter Knife binding that assigns the pull-to-refresh list to mListView and routes clicks on the
 * ordering button to onViewClicked(). The binding holds the button only to clear its listener
 * later. unbind releases both references and the target; a second unbind throws
 * IllegalStateException.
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

public class DirectFragment3_ViewBinding implements Unbinder {
  private DirectFragment3 target;

  private View view2131296883;

  @UiThread
  public DirectFragment3_ViewBinding(final DirectFragment3 target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.class_ListView, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ordering_Button, "method 'onViewClicked'");
    view2131296883 = view;
    // A debounced listener, so a quick double tap reaches onViewClicked() only once.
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
    DirectFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Detaching the listener first means a late click cannot call into an unbound fragment.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
  }
}
