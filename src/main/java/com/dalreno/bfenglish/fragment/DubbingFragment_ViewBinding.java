/*
 * Butter Knife binding for the dubbing screen that looks up the video player, the topic and total
 * texts, five star images, the student recycler and list views, the ranking and empty-state
 * containers and the start button. Each lookup is required, so a layout lacking any of these ids
 * fails at bind time with an exception that names the field. Clicks on the start button go to
 * onViewClicked() through a debounced listener. unbind nulls every bound field, detaches that
 * listener and clears the target, so a second call throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class DubbingFragment_ViewBinding implements Unbinder {
  private DubbingFragment target;

  private View view2131297146;

  @UiThread
  public DubbingFragment_ViewBinding(final DubbingFragment target, View source) {
    this.target = target;

    View view;
    // Typed as the standard video player widget; any other view type at this id causes the lookup
    // to throw.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topic_TextView, "field 'topicTextView'", TextView.class);
    // Each star has its own id and field; they are bound separately, one per star.
    target.starImageView1 = Utils.findRequiredViewAsType(source, R.id.star_ImageView1, "field 'starImageView1'", ImageView.class);
    target.starImageView2 = Utils.findRequiredViewAsType(source, R.id.star_ImageView2, "field 'starImageView2'", ImageView.class);
    target.starImageView3 = Utils.findRequiredViewAsType(source, R.id.star_ImageView3, "field 'starImageView3'", ImageView.class);
    target.starImageView4 = Utils.findRequiredViewAsType(source, R.id.star_ImageView4, "field 'starImageView4'", ImageView.class);
    target.starImageView5 = Utils.findRequiredViewAsType(source, R.id.star_ImageView5, "field 'starImageView5'", ImageView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_TextView, "field 'totalTextView'", TextView.class);
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_RecyclerView, "field 'studentRecyclerView'", RecyclerView.class);
    target.totalLinearLayout = Utils.findRequiredViewAsType(source, R.id.total_LinearLayout, "field 'totalLinearLayout'", LinearLayout.class);
    target.rankingTextView = Utils.findRequiredViewAsType(source, R.id.ranking_TextView, "field 'rankingTextView'", TextView.class);
    // A SpecialListView from the app's widget package, bound as its own type rather than as a
    // plain ListView.
    target.studentListView = Utils.findRequiredViewAsType(source, R.id.student_ListView, "field 'studentListView'", SpecialListView.class);
    // Bound without a type check, so any View at fill_View is accepted.
    target.fillView = Utils.findRequiredView(source, R.id.fill_View, "field 'fillView'");
    target.rankingLinearLayout = Utils.findRequiredViewAsType(source, R.id.ranking_LinearLayout, "field 'rankingLinearLayout'", LinearLayout.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_ImageView, "field 'emptyImageView'", ImageView.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_RelativeLayout, "field 'emptyRelativeLayout'", RelativeLayout.class);
    // Found once and used both as the typed startButton field and as the view that receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.start_Button, "field 'startButton' and method 'onViewClicked'");
    target.startButton = Utils.castView(view, R.id.start_Button, "field 'startButton'", Button.class);
    view2131297146 = view;
    // The debounced listener drops taps that arrive before the previous one is handled, so
    // onViewClicked() is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a later unbind hits the null check above.
    this.target = null;

    target.video = null;
    target.topicTextView = null;
    target.starImageView1 = null;
    target.starImageView2 = null;
    target.starImageView3 = null;
    target.starImageView4 = null;
    target.starImageView5 = null;
    target.totalTextView = null;
    target.studentRecyclerView = null;
    target.totalLinearLayout = null;
    target.rankingTextView = null;
    target.studentListView = null;
    target.fillView = null;
    target.rankingLinearLayout = null;
    target.emptyImageView = null;
    target.emptyRelativeLayout = null;
    target.startButton = null;

    // The listener is removed so the button no longer holds the anonymous class, and through it
    // the fragment.
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
  }
}
