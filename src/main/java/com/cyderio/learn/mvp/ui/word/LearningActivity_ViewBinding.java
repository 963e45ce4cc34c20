/*
 * Fills LearningActivity's toolbar, indicator and pager fields from its layout by id, and clears
 * them in unbind. Each lookup throws, naming the field, if the view is missing or of another type.
 * No click listeners are bound, so unbind only nulls the three fields and marks the binding as
 * cleared.
 */
package com.cyderio.learn.mvp.ui.word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.learn.widget.IndicatorView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

public class LearningActivity_ViewBinding implements Unbinder {
  private LearningActivity target;

  @UiThread
  public LearningActivity_ViewBinding(LearningActivity target) {
    // The one-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningActivity_ViewBinding(LearningActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", IndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mIndicatorView = null;
    target.mViewPager = null;
  }
}
