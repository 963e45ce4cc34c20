/*
 * Sets LearnSolveFragment's word text and option list from its view, and clears them in unbind.
 * Each lookup is required and throws on a missing id or wrong type.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * Binds the word text and the option list of LearnSolveFragment by id.
 */
public class LearnSolveFragment_ViewBinding implements Unbinder {
  private LearnSolveFragment target;

  @UiThread
  public LearnSolveFragment_ViewBinding(LearnSolveFragment target, View source) {
    this.target = target;

    target.mWordTextView = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mWordTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnSolveFragment target = this.target;
    // Throws on a second unbind, since the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment holds no views after unbind.
    target.mWordTextView = null;
    target.mRecyclerView = null;
  }
}
