/*
 * Typed binding for a dialog layout with a title and cancel and confirm texts. The static inflate
 * and bind methods create or attach an instance through DataBindingUtil. The three text views are
 * exposed as fields, and setListener, implemented by the subclass, sets the single listener both
 * buttons use.
 */
package com.cyderio.sdk.databinding;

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

import com.cyderio.sdk.R;

/**
 * Binding for s_dialog_common: a title and two buttons that share the listener variable.
 */
public abstract class SDialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView sureTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Holds the current listener; getListener returns it and the subclass's setListener writes it.
   */
  @Bindable
  protected View.OnClickListener mListener;

  protected SDialogCommonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView cancelTextView, TextView sureTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTextView = cancelTextView;
    this.sureTextView = sureTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static SDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates s_dialog_common and returns its binding, attached to root only when attachToRoot is
    // true.
    return DataBindingUtil.<SDialogCommonBinding>inflate(inflater, R.layout.s_dialog_common, root, attachToRoot, bindingComponent);
  }

  public static SDialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SDialogCommonBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from s_dialog_common; the cast assumes the binding made for
    // that layout is of this type.
    return (SDialogCommonBinding)bind(bindingComponent, view, R.layout.s_dialog_common);
  }
}
