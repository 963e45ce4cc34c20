/*
 * Binds AuditionActivity's views to its fields and sends clicks on the back view to
 * onViewClicked(). unbind() undoes all of this. The constructor searches a source tree for each
 * required id and stores a typed view in the matching target field. It also keeps the back view so
 * that unbind() can later detach its listener. Everything runs on the UI thread. unbind() works
 * only once per construction.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

public class AuditionActivity_ViewBinding implements Unbinder {
  private AuditionActivity target;

  /**
   * Holds the back view so unbind() can remove its click listener. The other views get no
   * listener, so they need no saved reference.
   */
  private View view2131296380;

  @UiThread
  public AuditionActivity_ViewBinding(AuditionActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditionActivity_ViewBinding(final AuditionActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails with an exception that includes this
    // description string, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // DebouncingOnClickListener filters out repeated rapid taps, so a quick double tap on back
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.auditionViewPager = Utils.findRequiredViewAsType(source, R.id.audition_ViewPager, "field 'auditionViewPager'", NoScrollViewPager.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
    target.auditionCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.audition_CoordinatorLayout, "field 'auditionCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind() throws instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.auditionViewPager = null;
    target.studySeekBar = null;
    target.auditionCoordinatorLayout = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
