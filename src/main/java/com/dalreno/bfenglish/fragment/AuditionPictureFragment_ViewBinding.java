/*
 * Connects AuditionPictureFragment's annotated fields and click handler to the views of its
 * layout. The constructor finds each required view by id in source, casts it to the field's type
 * and assigns it to the target. It also gives the audio and commit buttons debouncing click
 * listeners that call onViewClicked. unbind reverses all of this: it nulls every field, detaches
 * both listeners and drops the target, and it may be called only once.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AuditionPictureFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AuditionPictureFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields have been nulled.
   */
  private View voiceImageViewView;
  private View commitButtonView;

  @UiThread
  public AuditionPictureFragment_ViewBinding(final AuditionPictureFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voice_ImageView, "field 'voiceImageView' and method 'onViewClicked'");
    target.voiceImageView = Utils.castView(view, R.id.voice_ImageView, "field 'voiceImageView'", ImageButton.class);
    voiceImageViewView = view;
    // The click is passed on with the clicked view, and onViewClicked switches on its id to tell
    // the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.auditionGridView = Utils.findRequiredViewAsType(source, R.id.audition_GridView, "field 'auditionGridView'", SpecialGridView.class);
    view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
    target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_audition_play_progress, "field 'progressSeekBar'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditionPictureFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceImageView = null;
    target.auditionGridView = null;
    target.commitButton = null;
    target.numTextView = null;
    target.video = null;
    target.progressSeekBar = null;

    voiceImageViewView.setOnClickListener(null);
    voiceImageViewView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
