/*
 * Connects StudyFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and sends clicks on the percentage row, the report icon and
 * the plan icon to the fragment's onViewClicked(View). Those three clickable views are also kept
 * here so that unbind can detach their listeners. unbind can be called once after construction: it
 * nulls the fragment's fields and removes the listeners, and a second call throws.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class StudyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here also means the bindings are already cleared.
   */
  private StudyFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners after the
   * fragment's own fields have been nulled.
   */
  private View percentageView;
  private View reportView;
  private View planView;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.percentage_LinearLayout, "field 'percentageLinearLayout' and method 'onViewClicked'");
    target.percentageLinearLayout = Utils.castView(view, R.id.percentage_LinearLayout, "field 'percentageLinearLayout'", LinearLayout.class);
    percentageView = view;
    // The clicked view is passed through so onViewClicked can switch on its id; the debouncing
    // listener ignores a repeat click that arrives before the previous one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_ImageView, "field 'reportImageView' and method 'onViewClicked'");
    target.reportImageView = Utils.castView(view, R.id.report_ImageView, "field 'reportImageView'", ImageView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_ImageView, "field 'planImageView' and method 'onViewClicked'");
    target.planImageView = Utils.castView(view, R.id.plan_ImageView, "field 'planImageView'", ImageView.class);
    planView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, so a view of the wrong type
    // fails at bind time rather than at first use.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.study_ListView, "field 'mListView'", PullToRefreshListView.class);
    target.scheduleTextView = Utils.findRequiredViewAsType(source, R.id.schedule_TextView, "field 'scheduleTextView'", TextView.class);
    target.pointImageView = Utils.findRequiredViewAsType(source, R.id.point_ImageView, "field 'pointImageView'", ImageView.class);
    target.studyCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.study_CoordinatorLayout, "field 'studyCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // target is nulled before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.percentageLinearLayout = null;
    target.reportImageView = null;
    target.planImageView = null;
    target.mListView = null;
    target.scheduleTextView = null;
    target.pointImageView = null;
    target.studyCoordinatorLayout = null;

    // The listeners capture target, so they are removed to keep the fragment from staying
    // reachable through the views.
    percentageView.setOnClickListener(null);
    percentageView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    planView.setOnClickListener(null);
    planView = null;
  }
}
