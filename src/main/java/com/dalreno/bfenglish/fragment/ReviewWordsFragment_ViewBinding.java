/*
 * Looks up both views once in the constructor and fails at once if either id is missing. It keeps
 * the button so unbind can detach its listener. unbind may run only once and clears the fragment's
 * list reference and the listener.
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

/**
 * Binds the unit list and the start button of ReviewWordsFragment and routes the start click to
 * onViewClicked(View).
 */
public class ReviewWordsFragment_ViewBinding implements Unbinder {
  private ReviewWordsFragment target;

  /**
   * The start button, kept only so unbind can remove its listener.
   */
  private View view2131362040;

  @UiThread
  public ReviewWordsFragment_ViewBinding(final ReviewWordsFragment target, View source) {
    this.target = target;

    View view;
    target.reviewListView = Utils.findRequiredViewAsType(source, R.id.review_ListView, "field 'reviewListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.start_Button, "method 'onViewClicked'");
    view2131362040 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewWordsFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewListView = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous class.
    view2131362040.setOnClickListener(null);
    view2131362040 = null;
  }
}
