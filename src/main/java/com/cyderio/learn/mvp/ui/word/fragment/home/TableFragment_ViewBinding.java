/*
 * Attaches TableFragment's tab strip and pager to its fields and clears them in unbind. Both
 * lookups are required, so a missing id or wrong view type throws at once.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * Binds the tab strip and the pager of TableFragment by id.
 */
public class TableFragment_ViewBinding implements Unbinder {
  private TableFragment target;

  @UiThread
  public TableFragment_ViewBinding(TableFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableFragment target = this.target;
    // Unbind runs once: the first call nulls target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no views after unbind.
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
