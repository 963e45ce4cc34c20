/*
 * Declares the typed binding for the item_word_report layout: two text views for a name and a
 * progress, plus one bindable WordReportBean item. The constructor stores the two views once.
 * setItem is abstract, so a subclass decides how the item reaches the views, while getItem returns
 * the stored field. The static inflate and bind overloads reach DataBindingUtil with
 * R.layout.item_word_report and fill in the default component when none is given.
 */
package com.dalreno.bfenglish.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyderio.learn.mvp.model.bean.WordReportBean;
import com.dalreno.bfenglish.R;

public abstract class ItemWordReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @Bindable
  protected WordReportBean mItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and tvName and tvProgress must already be
   * resolved.
   */
  protected ItemWordReportBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvName, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  /**
   * The contract is to store the item and have the views change on the next bind pass, not at
   * once.
   */
  public abstract void setItem(@Nullable WordReportBean Item);

  @Nullable
  public WordReportBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemWordReportBinding>inflate(inflater, R.layout.item_word_report, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemWordReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses no parent and no attaching, so the caller, for example a list adapter, attaches the
    // root itself.
    return DataBindingUtil.<ItemWordReportBinding>inflate(inflater, R.layout.item_word_report, null, false, bindingComponent);
  }

  public static ItemWordReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWordReportBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from item_word_report.
    return (ItemWordReportBinding)bind(bindingComponent, view, R.layout.item_word_report);
  }
}
