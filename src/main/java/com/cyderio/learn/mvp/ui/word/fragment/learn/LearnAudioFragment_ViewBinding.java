/*
 * Assigns LearnAudioFragment's option list and audio player view to its fields while its view
 * exists, and nulls them in unbind.
 */
package com.cyderio.learn.mvp.ui.word.fragment.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.learn.widget.AudioProgress;
import com.dalreno.bfenglish.R;

/**
 * Binds the option list and the audio button of LearnAudioFragment by id; each lookup is required,
 * so a missing id fails at bind time.
 */
public class LearnAudioFragment_ViewBinding implements Unbinder {
  private LearnAudioFragment target;

  @UiThread
  public LearnAudioFragment_ViewBinding(LearnAudioFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The view at this id must be an AudioProgress; any other type fails the cast check here.
    target.mAudioProgress = Utils.findRequiredViewAsType(source, R.id.ap_player, "field 'mAudioProgress'", AudioProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnAudioFragment target = this.target;
    // Unbind is one-shot: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are null after unbind, so the fragment must not use them once its view is gone.
    target.mRecyclerView = null;
    target.mAudioProgress = null;
  }
}
