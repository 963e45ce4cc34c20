/*
 * Binding class for `StudyFragment2` in ButterKnife's generated form: it finds the fragment's four
 * views by id and assigns them to its fields, then attaches debouncing click listeners that route
 * three views to `onViewClicked`. `unbind` clears the fields and listeners again and may run only
 * once.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class StudyFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; the null value is what marks the binding as
   * cleared.
   */
  private StudyFragment2 target;

  /**
   * Kept so `unbind` can detach the listener from this view.
   */
  private View percentageLinearLayout;

  private View reportImageView;

  private View planImageView;

  @UiThread
  public StudyFragment2_ViewBinding(final StudyFragment2 target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails when the id is absent or of the wrong type; the quoted text
    // names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.study_ListView, "field 'mListView'", PullToRefreshListView.class);
    target.scheduleTextView = Utils.findRequiredViewAsType(source, R.id.schedule_TextView, "field 'scheduleTextView'", TextView.class);
    target.pointImageView = Utils.findRequiredViewAsType(source, R.id.point_ImageView, "field 'pointImageView'", ImageView.class);
    target.studyCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.study_CoordinatorLayout, "field 'studyCoordinatorLayout'", CoordinatorLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.percentage_LinearLayout, "method 'onViewClicked'");
    percentageLinearLayout = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the click to
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_ImageView, "method 'onViewClicked'");
    reportImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_ImageView, "method 'onViewClicked'");
    planImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment2 target = this.target;
    // A second call to `unbind` throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.scheduleTextView = null;
    target.pointImageView = null;
    target.studyCoordinatorLayout = null;

    // Removing the listeners drops their captured reference to the fragment.
    percentageLinearLayout.setOnClickListener(null);
    percentageLinearLayout = null;
    reportImageView.setOnClickListener(null);
    reportImageView = null;
    planImageView.setOnClickListener(null);
    planImageView = null;
  }
}
