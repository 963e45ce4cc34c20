/*
 * Binds the fragment's annotated fields to views in its inflated layout and sends clicks on the
 * voice icon to onViewClicked. The constructor looks up each view by id. unbind clears those
 * fields and detaches the click listener.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;

public class AuditionWriteAnalysisFragment_ViewBinding implements Unbinder {
  private AuditionWriteAnalysisFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener later.
   */
  private View view2131297396;

  @UiThread
  public AuditionWriteAnalysisFragment_ViewBinding(AuditionWriteAnalysisFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws, with the given description, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.voice_ImageView, "field 'voiceImageView' and method 'onViewClicked'");
    target.voiceImageView = Utils.castView(view, R.id.voice_ImageView, "field 'voiceImageView'", ImageView.class);
    view2131297396 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.auditionImageView = Utils.findRequiredViewAsType(source, R.id.audition_ImageView, "field 'auditionImageView'", ImageView.class);
    target.auditionTextView = Utils.findRequiredViewAsType(source, R.id.audition_TextView, "field 'auditionTextView'", TextView.class);
    target.answerListView = Utils.findRequiredViewAsType(source, R.id.answer_ListView, "field 'answerListView'", SpecialListView.class);
    target.analysisListView = Utils.findRequiredViewAsType(source, R.id.analysis_ListView, "field 'analysisListView'", SpecialListView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionWriteAnalysisFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceImageView = null;
    target.auditionImageView = null;
    target.auditionTextView = null;
    target.answerListView = null;
    target.analysisListView = null;
    target.numTextView = null;

    // Detaching the listener stops the view from calling back into the fragment after unbinding.
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
  }
}
