/*
 * Finds the toolbar, the indicator and the pager in the activity's view tree and assigns them to
 * its fields; unbind sets those fields back to null.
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

public class ReviewLearningActivity_ViewBinding implements Unbinder {
  private ReviewLearningActivity target;

  @UiThread
  public ReviewLearningActivity_ViewBinding(ReviewLearningActivity target) {
    // With no root given, the window's decor view is used as the root, so the activity's whole
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewLearningActivity_ViewBinding(ReviewLearningActivity target, View source) {
    this.target = target;

    // If a view is missing or has a different type, this throws with the quoted field name in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", IndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewLearningActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIndicatorView = null;
    target.mViewPager = null;
  }
}
