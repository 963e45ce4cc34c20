/*
 * Connects StudyFragment3 to its layout. The constructor looks up four views by id into the
 * fragment's fields and gives three more views click listeners that forward to onViewClicked;
 * unbind undoes all of it. unbind may run only once, and a second call throws
 * IllegalStateException.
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

public class StudyFragment3_ViewBinding implements Unbinder {
  private StudyFragment3 target;

  /**
   * These views are kept so unbind can remove the listeners from the same view instances.
   */
  private View percentageLinearLayout;
  private View reportImageView;
  private View planImageView;

  @UiThread
  public StudyFragment3_ViewBinding(final StudyFragment3 target, View source) {
    this.target = target;

    // If an id is missing or the view has the wrong type, the lookup fails with an exception whose
    // message names the field or method in the given string.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.study_ListView, "field 'mListView'", PullToRefreshListView.class);
    target.scheduleTextView = Utils.findRequiredViewAsType(source, R.id.schedule_TextView, "field 'scheduleTextView'", TextView.class);
    target.pointImageView = Utils.findRequiredViewAsType(source, R.id.point_ImageView, "field 'pointImageView'", ImageView.class);
    target.studyCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.study_CoordinatorLayout, "field 'studyCoordinatorLayout'", CoordinatorLayout.class);
    percentageLinearLayout = Utils.findRequiredView(source, R.id.percentage_LinearLayout, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    percentageLinearLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    reportImageView = Utils.findRequiredView(source, R.id.report_ImageView, "method 'onViewClicked'");
    reportImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    planImageView = Utils.findRequiredView(source, R.id.plan_ImageView, "method 'onViewClicked'");
    planImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.mListView = null;
    target.scheduleTextView = null;
    target.pointImageView = null;
    target.studyCoordinatorLayout = null;

    // Removing the listeners means the views no longer hold a reference back to the fragment.
    percentageLinearLayout.setOnClickListener(null);
    percentageLinearLayout = null;
    reportImageView.setOnClickListener(null);
    reportImageView = null;
    planImageView.setOnClickListener(null);
    planImageView = null;
  }
}
