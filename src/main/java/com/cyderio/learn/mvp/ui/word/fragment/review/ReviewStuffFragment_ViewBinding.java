/*
 * Sets ReviewStuffFragment's text view, which must be a SpannableTextView, and its option list
 * from its view, and clears them in unbind. Both lookups are required, so they throw on a missing
 * id or wrong type.
 */
package com.cyderio.learn.mvp.ui.word.fragment.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.span.SpannableTextView;
import com.dalreno.bfenglish.R;

/**
 * Binds the blanked text and the option list of ReviewStuffFragment by id.
 */
public class ReviewStuffFragment_ViewBinding implements Unbinder {
  private ReviewStuffFragment target;

  @UiThread
  public ReviewStuffFragment_ViewBinding(ReviewStuffFragment target, View source) {
    this.target = target;

    target.mSpannableTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mSpannableTextView'", SpannableTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewStuffFragment target = this.target;
    // Unbind works once; a repeat throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so no views stay referenced after unbind.
    target.mSpannableTextView = null;
    target.mRecyclerView = null;
  }
}
