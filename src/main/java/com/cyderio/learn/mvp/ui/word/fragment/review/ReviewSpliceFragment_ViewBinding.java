/*
 * Connects the three @BindView fields of ReviewSpliceFragment to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.cyderio.learn.mvp.ui.word.fragment.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.span.SpannableTextView;
import com.dalreno.bfenglish.R;

public class ReviewSpliceFragment_ViewBinding implements Unbinder {
  private ReviewSpliceFragment target;

  /**
   * Looks up each id in source, requires the view to exist and to have the field's type, and
   * stores it in the target's field. A missing or mismatched view throws.
   */
  @UiThread
  public ReviewSpliceFragment_ViewBinding(ReviewSpliceFragment target, View source) {
    this.target = target;

    target.mSpannableTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mSpannableTextView'", SpannableTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpeechTextView = Utils.findRequiredViewAsType(source, R.id.tv_speech, "field 'mSpeechTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSpliceFragment target = this.target;
    // A second unbind finds target null and throws. Otherwise the target reference is dropped
    // before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpannableTextView = null;
    target.mRecyclerView = null;
    target.mSpeechTextView = null;
  }
}
