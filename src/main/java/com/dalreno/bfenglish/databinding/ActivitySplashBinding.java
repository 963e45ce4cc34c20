/*
 * View holder for the activity_splash layout, with final references to its image, root layout and
 * text views. Callers get an instance either by inflating the layout through the inflate overloads
 * or by wrapping an already inflated root through the bind overloads. The shorter overloads pass
 * DataBindingUtil's default component to the longer ones. No variables are bound, so after
 * creation the fields are only read.
 */
package com.dalreno.bfenglish.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;

/**
 * Binding for activity_splash. It only exposes views and holds no bound variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layoutSplash;

  @NonNull
  public final TextView textView;

  protected ActivitySplashBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, RelativeLayout layoutSplash, TextView textView) {
    // The local field count goes to ViewDataBinding unchanged, and the three views are stored only
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutSplash = layoutSplash;
    this.textView = textView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id is fixed, so DataBindingUtil returns the binding it maps to activity_splash
    // for this class.
    return DataBindingUtil.<ActivitySplashBinding>inflate(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySplashBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_splash layout, because the cast assumes the binding
    // that ViewDataBinding.bind returns for that fixed layout id.
    return (ActivitySplashBinding)bind(bindingComponent, view, R.layout.activity_splash);
  }
}
