/*
 * Connects RecordingActivity's annotated view fields and its click handler to a view tree. The
 * constructor looks up each view by id, checks its type and stores it on the activity. For four of
 * those views it also installs a debouncing click listener that forwards to target.onViewClicked.
 * Those four views are kept in this object's own fields so that unbind can later detach their
 * listeners, and unbind may be called only once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class RecordingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RecordingActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the same holds for
   * the three View fields below.
   */
  private View view2131296380;

  private View view2131296882;

  private View view2131297017;

  private View view2131296387;

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingActivity_ViewBinding(final RecordingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is missing, naming the field
    // and method in the message, so a layout without this view fails here rather than later
    // through a null field.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked with the clicked view, so that
        // method has to tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one step; they are not kept here for unbind.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.finishTextView = Utils.findRequiredViewAsType(source, R.id.finish_TextView, "field 'finishTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_ImageView, "field 'openImageView' and method 'onViewClicked'");
    target.openImageView = Utils.castView(view, R.id.open_ImageView, "field 'openImageView'", ImageView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward_Button, "field 'rewardButton' and method 'onViewClicked'");
    target.rewardButton = Utils.castView(view, R.id.reward_Button, "field 'rewardButton'", Button.class);
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classGridView = Utils.findRequiredViewAsType(source, R.id.class_GridView, "field 'classGridView'", GridView.class);
    target.recordingCardView = Utils.findRequiredViewAsType(source, R.id.recording_CardView, "field 'recordingCardView'", CardView.class);
    target.classLinearLayout = Utils.findRequiredViewAsType(source, R.id.class_LinearLayout, "field 'classLinearLayout'", LinearLayout.class);
    target.rewardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.reward_RelativeLayout, "field 'rewardRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.base_ImageView, "field 'baseImageView' and method 'onViewClicked'");
    target.baseImageView = Utils.castView(view, R.id.base_ImageView, "field 'baseImageView'", ImageView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as an ImageView despite the field name, so the layout element behind base_View must be
    // an ImageView or binding throws.
    target.baseView = Utils.findRequiredViewAsType(source, R.id.base_View, "field 'baseView'", ImageView.class);
    target.rewardTextView = Utils.findRequiredViewAsType(source, R.id.reward_TextView, "field 'rewardTextView'", TextView.class);
    target.recordImageView = Utils.findRequiredViewAsType(source, R.id.record_ImageView, "field 'recordImageView'", ImageView.class);
    target.recordTextView = Utils.findRequiredViewAsType(source, R.id.record_TextView, "field 'recordTextView'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoPlayer'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingActivity target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind sees null and throws.
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.finishTextView = null;
    target.openImageView = null;
    target.rewardButton = null;
    target.classGridView = null;
    target.recordingCardView = null;
    target.classLinearLayout = null;
    target.rewardRelativeLayout = null;
    target.baseImageView = null;
    target.baseView = null;
    target.rewardTextView = null;
    target.recordImageView = null;
    target.recordTextView = null;
    target.mVideoPlayer = null;

    // The listeners have to be removed through the stored views because the activity's fields were
    // just nulled; removing each listener also drops its reference to the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
