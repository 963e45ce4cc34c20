/*
 * Binds the view holder's mHeadFlowLayout field to the TagFlowLayout with id tfl_head found in the
 * item view, and sets that field back to null on unbind.
 */
package com.cyderio.learn.mvp.ui.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BookingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingAdapter.ViewHolder target;

  @UiThread
  public BookingAdapter$ViewHolder_ViewBinding(BookingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mHeadFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_head, "field 'mHeadFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadFlowLayout = null;
  }
}
