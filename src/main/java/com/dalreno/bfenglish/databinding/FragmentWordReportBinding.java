/*
 * Declares the typed binding for the fragment_word_report layout, which exposes a LoadingLayout, a
 * RecyclerView and a SmartRefreshLayout, and has no bindable variables. The constructor stores the
 * three views once. The inflate overloads pass R.layout.fragment_word_report to DataBindingUtil,
 * adding the default component when the caller gives none, and bind wraps a view that was already
 * inflated.
 */
package com.dalreno.bfenglish.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.bfenglish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public abstract class FragmentWordReportBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLayout loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The views arrive already cast, in the order loading, recyclerView, refreshLayout, and a
   * subclass must pass them in that order.
   */
  protected FragmentWordReportBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LoadingLayout loading, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot reach the inflater unchanged.
    return DataBindingUtil.<FragmentWordReportBinding>inflate(inflater, R.layout.fragment_word_report, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentWordReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return DataBindingUtil.<FragmentWordReportBinding>inflate(inflater, R.layout.fragment_word_report, null, false, bindingComponent);
  }

  public static FragmentWordReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWordReportBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view came from fragment_word_report.
    return (FragmentWordReportBinding)bind(bindingComponent, view, R.layout.fragment_word_report);
  }
}
