/*
 * Assigns the fragment's three view fields from views found by id in the given layout, and clears
 * them again on unbind. findRequiredViewAsType throws if a view is absent or has the wrong type.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.span.SpannableTextView;
import com.dalreno.bfenglish.R;

public class LearnSpliceFragment_ViewBinding implements Unbinder {
  private LearnSpliceFragment target;

  @UiThread
  public LearnSpliceFragment_ViewBinding(LearnSpliceFragment target, View source) {
    this.target = target;

    target.mSpannableTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mSpannableTextView'", SpannableTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpeechTextView = Utils.findRequiredViewAsType(source, R.id.tv_speech, "field 'mSpeechTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnSpliceFragment target = this.target;
    // A second unbind throws, because the first one clears target. Nulling the fields means the
    // fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpannableTextView = null;
    target.mRecyclerView = null;
    target.mSpeechTextView = null;
  }
}
