/*
 * Binds ClassFragment's two tab views and its ViewPager. Clicks on either tab go to onViewClicked
 * through DebouncingOnClickListener, which ignores a click that follows another too quickly. The
 * tab views are kept in two fields so unbind can detach their listeners; unbind also sets the
 * fragment's fields to null and throws IllegalStateException if called again.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * Kept only so unbind can remove the direct tab's click listener; the next field does the same
   * for the recording tab.
   */
  private View view2131296550;

  private View view2131296986;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // TextView; the description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.direct_TextView, "field 'mDirectTextView' and method 'onViewClicked'");
    target.mDirectTextView = Utils.castView(view, R.id.direct_TextView, "field 'mDirectTextView'", TextView.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_TextView, "field 'mRecordingTextView' and method 'onViewClicked'");
    target.mRecordingTextView = Utils.castView(view, R.id.recording_TextView, "field 'mRecordingTextView'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.class_ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDirectTextView = null;
    target.mRecordingTextView = null;
    target.mViewPager = null;

    // Removing the listeners means the views no longer hold a reference to the fragment after
    // unbind.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
  }
}
