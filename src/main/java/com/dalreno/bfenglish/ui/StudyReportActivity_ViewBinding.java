/*
 * Connects a StudyReportActivity to its views. The constructor looks up the back image, title, tab
 * layout and pager by id, stores them in the activity's fields, and wires the back image to
 * onViewClicked(). unbind() undoes all of this once by clearing the fields and the click listener,
 * so the views and the activity no longer hold each other.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.xtablayout.XTabLayout;
import com.dalreno.bfenglish.R;

/**
 * Binds StudyReportActivity's header, tab strip and pager and routes the back click to
 * onViewClicked().
 */
public class StudyReportActivity_ViewBinding implements Unbinder {
  private StudyReportActivity target;

  /**
   * Kept only so unbind() can detach the back image's click listener.
   */
  private View view2131296342;

  @UiThread
  public StudyReportActivity_ViewBinding(StudyReportActivity target) {
    // Views are looked up in the window's decor view, so this only finds them after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyReportActivity_ViewBinding(final StudyReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296342 = view;
    // The debouncing listener drops a click that arrives before the previous click's posted reset
    // has run, so a quick double tap calls onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.report_TabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.reportViewPager = Utils.findRequiredViewAsType(source, R.id.report_ViewPager, "field 'reportViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportActivity target = this.target;
    // A second unbind() fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.mTabLayout = null;
    target.reportViewPager = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
