/*
 * Binds the report's toolbar, its four count and rate text views, and its list to the activity's
 * fields. Clicks on the start button go to onClicked through a DebouncingOnClickListener, which
 * drops clicks that arrive too soon after one it has just handled. The button is kept in
 * btnStartView so unbind can detach its listener. unbind sets each field to null, and a second
 * call throws.
 */
package com.cyderio.learn.mvp.ui.word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ReviewReportActivity_ViewBinding implements Unbinder {
  private ReviewReportActivity target;

  /**
   * This reference lets unbind remove the listener it set, since the button is not a field on the
   * activity.
   */
  private View btnStartView;

  @UiThread
  public ReviewReportActivity_ViewBinding(ReviewReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewReportActivity_ViewBinding(final ReviewReportActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCorrectRateTextView = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'mCorrectRateTextView'", TextView.class);
    target.mTopicCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'mTopicCountTextView'", TextView.class);
    target.mCorrectCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_correct_count, "field 'mCorrectCountTextView'", TextView.class);
    target.mErrorCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'mErrorCountTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The quoted method name appears in the exception thrown when the button is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClicked'");
    btnStartView = view;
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
    ReviewReportActivity target = this.target;
    // Clearing target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCorrectRateTextView = null;
    target.mTopicCountTextView = null;
    target.mCorrectCountTextView = null;
    target.mErrorCountTextView = null;
    target.mRecyclerView = null;

    // Removing the listener drops the button's reference to the activity, which the listener held
    // through target.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
