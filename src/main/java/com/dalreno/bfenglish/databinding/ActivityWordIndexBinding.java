/*
 * Declares the typed binding for the activity_word_index layout, which exposes an app bar, a tab
 * layout, a toolbar and a view pager, and has no bindable variables. The constructor stores the
 * four views once, already resolved by the caller. The static inflate overloads reach
 * DataBindingUtil with R.layout.activity_word_index and use the default component when none is
 * given, and bind wraps a view that was already inflated.
 */
package com.dalreno.bfenglish.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderio.sdk.widget.xtablayout.XTabLayout;
import com.dalreno.bfenglish.R;

public abstract class ActivityWordIndexBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout barlayout;

  @NonNull
  public final XTabLayout tablayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The parameter order (barlayout, tablayout, toolbar, viewpager) is what a subclass must follow,
   * whatever slot each view occupies.
   */
  protected ActivityWordIndexBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout barlayout, XTabLayout tablayout, Toolbar toolbar,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barlayout = barlayout;
    this.tablayout = tablayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityWordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload, so both give the
    // same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot pass through unchanged, so a non-null root with attachToRoot false
    // only supplies layout parameters.
    return DataBindingUtil.<ActivityWordIndexBinding>inflate(inflater, R.layout.activity_word_index, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWordIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWordIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and no attaching, so the caller places the returned root view itself.
    return DataBindingUtil.<ActivityWordIndexBinding>inflate(inflater, R.layout.activity_word_index, null, false, bindingComponent);
  }

  public static ActivityWordIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWordIndexBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from activity_word_index.
    return (ActivityWordIndexBinding)bind(bindingComponent, view, R.layout.activity_word_index);
  }
}
