/*
 * Binds an OtherDubbingActivity to its layout. The constructor finds each required view by id
 * under the given root and assigns it to the activity's fields. The back image, the fabulous image
 * and the start button get debounced click listeners, and each one calls the activity's
 * onViewClicked with the clicked view. References to those three views are kept here so unbind can
 * remove the listeners. unbind nulls the activity's fields and listeners exactly once and throws
 * if it is called again.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class OtherDubbingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private OtherDubbingActivity target;

  /**
   * Kept apart from the activity's fields so its listener can be detached in unbind after those
   * fields are cleared.
   */
  private View backView;

  private View fabulousView;

  private View startView;

  @UiThread
  public OtherDubbingActivity_ViewBinding(OtherDubbingActivity activity) {
    // Uses the decor view as the lookup root, which requires the content view to be set already;
    // otherwise the first required lookup throws.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OtherDubbingActivity_ViewBinding(final OtherDubbingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if back_ImageView is missing; the string names the field and click method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    // Checks the found view's type before assigning; a mismatch fails with the field name.
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    // Debounced, so a rapid second click is ignored while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwarding the view lets the shared handler branch on which of the three views was
        // clicked.
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // The required type is RelativeLayout, the field's declared type, regardless of the id's name.
    target.headLinearLayout = Utils.findRequiredViewAsType(source, R.id.head_LinearLayout, "field 'headLinearLayout'", RelativeLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topic_TextView, "field 'topicTextView'", TextView.class);
    target.starImageView1 = Utils.findRequiredViewAsType(source, R.id.star_ImageView1, "field 'starImageView1'", ImageView.class);
    target.starImageView2 = Utils.findRequiredViewAsType(source, R.id.star_ImageView2, "field 'starImageView2'", ImageView.class);
    target.starImageView3 = Utils.findRequiredViewAsType(source, R.id.star_ImageView3, "field 'starImageView3'", ImageView.class);
    target.starImageView4 = Utils.findRequiredViewAsType(source, R.id.star_ImageView4, "field 'starImageView4'", ImageView.class);
    target.starImageView5 = Utils.findRequiredViewAsType(source, R.id.star_ImageView5, "field 'starImageView5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fabulous_ImageView, "field 'fabulousImageView' and method 'onViewClicked'");
    target.fabulousImageView = Utils.castView(view, R.id.fabulous_ImageView, "field 'fabulousImageView'", ImageView.class);
    fabulousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portrait_ImageView, "field 'portraitImageView'", CircleImageView.class);
    target.studentListView = Utils.findRequiredViewAsType(source, R.id.student_ListView, "field 'studentListView'", SpecialListView.class);
    view = Utils.findRequiredView(source, R.id.start_Button, "field 'startButton' and method 'onViewClicked'");
    target.startButton = Utils.castView(view, R.id.start_Button, "field 'startButton'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherLinearLayout = Utils.findRequiredViewAsType(source, R.id.other_LinearLayout, "field 'otherLinearLayout'", LinearLayout.class);
    // No type is given, so the view is stored as a plain View without a cast.
    target.fillView = Utils.findRequiredView(source, R.id.fill_View, "field 'fillView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDubbingActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the view hierarchy be released after unbinding.
    target.backImageView = null;
    target.titleTextView = null;
    target.headLinearLayout = null;
    target.video = null;
    target.topicTextView = null;
    target.starImageView1 = null;
    target.starImageView2 = null;
    target.starImageView3 = null;
    target.starImageView4 = null;
    target.starImageView5 = null;
    target.fabulousImageView = null;
    target.nameTextView = null;
    target.portraitImageView = null;
    target.studentListView = null;
    target.startButton = null;
    target.otherLinearLayout = null;
    target.fillView = null;

    // Detaching the listeners releases the activity captured by each anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    fabulousView.setOnClickListener(null);
    fabulousView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
