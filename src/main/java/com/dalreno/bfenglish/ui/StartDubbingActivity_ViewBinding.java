/*
 * Wires the dubbing screen's layout into StartDubbingActivity: back image, title, header, video
 * player, topic text, five star images, the dubbing list and the commit button. Views are found by
 * id under a root view and cast to the field types, throwing an IllegalStateException that names
 * the field when one is absent or mistyped. Clicks on the back image call onViewClicked and clicks
 * on the commit button call commit. unbind reverses the binding and throws if it has already run.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class StartDubbingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null as its already-cleared
   * marker.
   */
  private com.dalreno.bfenglish.ui.StartDubbingActivity target;

  /**
   * Stored back image, needed later to clear its click listener.
   */
  private View view7f090034;

  /**
   * Stored commit button, needed later to clear its click listener.
   */
  private View view7f090048;

  @UiThread
  public StartDubbingActivity_ViewBinding(com.dalreno.bfenglish.ui.StartDubbingActivity target) {
    // Defaults the lookup root to the window decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartDubbingActivity_ViewBinding(final com.dalreno.bfenglish.ui.StartDubbingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // Cast to RelativeLayout, so the view carrying the head_LinearLayout id must be a
    // RelativeLayout in the layout.
    target.headLinearLayout = Utils.findRequiredViewAsType(source, R.id.head_LinearLayout, "field 'headLinearLayout'", RelativeLayout.class);
    target.mVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topic_TextView, "field 'topicTextView'", TextView.class);
    target.starImageView1 = Utils.findRequiredViewAsType(source, R.id.star_ImageView1, "field 'starImageView1'", ImageView.class);
    target.starImageView2 = Utils.findRequiredViewAsType(source, R.id.star_ImageView2, "field 'starImageView2'", ImageView.class);
    target.starImageView3 = Utils.findRequiredViewAsType(source, R.id.star_ImageView3, "field 'starImageView3'", ImageView.class);
    target.starImageView4 = Utils.findRequiredViewAsType(source, R.id.star_ImageView4, "field 'starImageView4'", ImageView.class);
    target.starImageView5 = Utils.findRequiredViewAsType(source, R.id.star_ImageView5, "field 'starImageView5'", ImageView.class);
    target.dubbingRecyclerView = Utils.findRequiredViewAsType(source, R.id.dubbing_RecyclerView, "field 'dubbingRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_dubb, "field 'mCommitButton' and method 'commit'");
    target.mCommitButton = Utils.castView(view, R.id.btn_commit_dubb, "field 'mCommitButton'", Button.class);
    view7f090048 = view;
    // Debouncing means a rapid second tap before clicks are re-enabled on the main thread does not
    // call commit again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    com.dalreno.bfenglish.ui.StartDubbingActivity target = this.target;
    // A repeated call fails with a clear message instead of a NullPointerException on the cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.headLinearLayout = null;
    target.mVideoPlayerStandard = null;
    target.topicTextView = null;
    target.starImageView1 = null;
    target.starImageView2 = null;
    target.starImageView3 = null;
    target.starImageView4 = null;
    target.starImageView5 = null;
    target.dubbingRecyclerView = null;
    target.mCommitButton = null;

    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
  }
}
