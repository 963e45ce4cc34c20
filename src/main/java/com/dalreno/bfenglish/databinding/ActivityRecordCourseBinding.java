/*
 * Declares the typed binding for the activity_record_course layout: five view fields and three
 * bindable variables (a click listener, a schedule and a lesson). The constructor receives the
 * views already resolved and stores them once. The setters are abstract, so a subclass decides how
 * a new value reaches the views, while the getters here only return the stored fields. The static
 * inflate and bind overloads all lead to DataBindingUtil with R.layout.activity_record_course, and
 * the overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.dalreno.bfenglish.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.cyderio.learn.mvp.model.bean.VideoLesson;
import com.cyderio.learn.mvp.model.bean.VideoSchedule;
import com.dalreno.bfenglish.R;

public abstract class ActivityRecordCourseBinding extends ViewDataBinding {
  @NonNull
  public final GridView gvSelection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatCheckedTextView tvShrink;

  @NonNull
  public final JzvdStd video;

  @Bindable
  protected View.OnClickListener mListener;

  @Bindable
  protected VideoSchedule mSchedule;

  @Bindable
  protected VideoLesson mLesson;

  /**
   * _localFieldCount is handed straight to ViewDataBinding; the view arguments must already be
   * cast to the right types by the caller.
   */
  protected ActivityRecordCourseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, GridView gvSelection, Toolbar toolbar, TextView tvDesc,
      AppCompatCheckedTextView tvShrink, JzvdStd video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvSelection = gvSelection;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvShrink = tvShrink;
    this.video = video;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind; the views change only
   * when the bindings run, not during this call.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setSchedule(@Nullable VideoSchedule schedule);

  @Nullable
  public VideoSchedule getSchedule() {
    return mSchedule;
  }

  public abstract void setLesson(@Nullable VideoLesson lesson);

  @Nullable
  public VideoLesson getLesson() {
    return mLesson;
  }

  @NonNull
  public static ActivityRecordCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers without a custom DataBindingComponent get
    // the same result as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecordCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The root and attachToRoot arguments are passed through unchanged, so the usual
    // LayoutInflater rules for a parent apply.
    return DataBindingUtil.<ActivityRecordCourseBinding>inflate(inflater, R.layout.activity_record_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRecordCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecordCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return DataBindingUtil.<ActivityRecordCourseBinding>inflate(inflater, R.layout.activity_record_course, null, false, bindingComponent);
  }

  public static ActivityRecordCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRecordCourseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that already exists; the cast holds only when the view was inflated from
    // activity_record_course.
    return (ActivityRecordCourseBinding)bind(bindingComponent, view, R.layout.activity_record_course);
  }
}
