/*
 * Binds DubbingActivity's screen from a source view. The header, video player, topic text, five
 * star images, student lists, totals, ranking, empty-state layout and a filler view are looked up
 * and written into the activity's fields. The back image and the start button each forward
 * debounced clicks to onViewClicked(View), which has to separate them by id. Every lookup is
 * required, so a layout lacking any of these ids fails at bind time, and unbind nulls all nineteen
 * fields, removes both listeners and throws on a second call.
 */
package com.dalreno.bfenglish.ui;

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

public class DubbingActivity_ViewBinding implements Unbinder {
  private DubbingActivity target;

  /**
   * Kept only so that unbind can clear the back and start listeners.
   */
  private View view2131296380;

  private View view2131297146;

  @UiThread
  public DubbingActivity_ViewBinding(DubbingActivity target) {
    // The decor view is the source, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DubbingActivity_ViewBinding(final DubbingActivity target, View source) {
    this.target = target;

    View view;
    // The back image is found once and then cast, so a single lookup both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // headLinearLayout is checked against RelativeLayout, so the view under head_LinearLayout must
    // be a RelativeLayout or a subclass of it, or the cast throws.
    target.headLinearLayout = Utils.findRequiredViewAsType(source, R.id.head_LinearLayout, "field 'headLinearLayout'", RelativeLayout.class);
    // video is a JCVideoPlayerStandard from the jiecao player library and is bound like any other
    // view.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topic_TextView, "field 'topicTextView'", TextView.class);
    // The five star images are bound separately, one field per id from star_ImageView1 to
    // star_ImageView5.
    target.starImageView1 = Utils.findRequiredViewAsType(source, R.id.star_ImageView1, "field 'starImageView1'", ImageView.class);
    target.starImageView2 = Utils.findRequiredViewAsType(source, R.id.star_ImageView2, "field 'starImageView2'", ImageView.class);
    target.starImageView3 = Utils.findRequiredViewAsType(source, R.id.star_ImageView3, "field 'starImageView3'", ImageView.class);
    target.starImageView4 = Utils.findRequiredViewAsType(source, R.id.star_ImageView4, "field 'starImageView4'", ImageView.class);
    target.starImageView5 = Utils.findRequiredViewAsType(source, R.id.star_ImageView5, "field 'starImageView5'", ImageView.class);
    // Both a RecyclerView and a SpecialListView are bound for student data, and each id must exist
    // in the layout.
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_RecyclerView, "field 'studentRecyclerView'", RecyclerView.class);
    target.studentListView = Utils.findRequiredViewAsType(source, R.id.student_ListView, "field 'studentListView'", SpecialListView.class);
    // The start button is the second clickable view and shares onViewClicked with the back image.
    view = Utils.findRequiredView(source, R.id.start_Button, "field 'startButton' and method 'onViewClicked'");
    target.startButton = Utils.castView(view, R.id.start_Button, "field 'startButton'", Button.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_TextView, "field 'totalTextView'", TextView.class);
    target.totalLinearLayout = Utils.findRequiredViewAsType(source, R.id.total_LinearLayout, "field 'totalLinearLayout'", LinearLayout.class);
    target.rankingTextView = Utils.findRequiredViewAsType(source, R.id.ranking_TextView, "field 'rankingTextView'", TextView.class);
    target.rankingLinearLayout = Utils.findRequiredViewAsType(source, R.id.ranking_LinearLayout, "field 'rankingLinearLayout'", LinearLayout.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_RelativeLayout, "field 'emptyRelativeLayout'", RelativeLayout.class);
    // fillView uses findRequiredView with no type, so any View class is accepted under fill_View.
    target.fillView = Utils.findRequiredView(source, R.id.fill_View, "field 'fillView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingActivity target = this.target;
    // Throws IllegalStateException on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no references to these views once it is unbound.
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
    target.studentRecyclerView = null;
    target.studentListView = null;
    target.startButton = null;
    target.totalTextView = null;
    target.totalLinearLayout = null;
    target.rankingTextView = null;
    target.rankingLinearLayout = null;
    target.emptyRelativeLayout = null;
    target.fillView = null;

    // Listeners are removed through the stored views, because target's fields are already null at
    // this point.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
  }
}
