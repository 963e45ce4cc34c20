/*
 * ButterKnife binding for ClassRoomActivity2. It fills eighteen of the activity's view fields from
 * the source tree, casting each one to the field's type. Four views get debounced click listeners
 * that forward to onViewClicked: the back image, the screenshot image, the teacher image and the
 * hands layout. unbind clears the fields, detaches those listeners, and throws if it is called
 * again.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ClassRoomActivity2_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private ClassRoomActivity2 target;

  /**
   * Keeps the back image so unbind can remove its click listener.
   */
  private View view2131296380;

  /**
   * Keeps the screenshot image for the same listener cleanup.
   */
  private View view2131297053;

  /**
   * Keeps the teacher image for listener cleanup.
   */
  private View view2131297195;

  /**
   * Keeps the hands layout, which has no field on the activity and is reachable only through this
   * reference.
   */
  private View view2131296666;

  @UiThread
  public ClassRoomActivity2_ViewBinding(ClassRoomActivity2 target) {
    // Searches from the decor view, which requires the activity's layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassRoomActivity2_ViewBinding(final ClassRoomActivity2 target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the exception thrown when a required id is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot_ImageView, "field 'screenshotImageView' and method 'onViewClicked'");
    target.screenshotImageView = Utils.castView(view, R.id.screenshot_ImageView, "field 'screenshotImageView'", ImageView.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name does not match its id: mScrollTipsText is bound to join_TextView.
    target.mScrollTipsText = Utils.findRequiredViewAsType(source, R.id.join_TextView, "field 'mScrollTipsText'", TextView.class);
    target.mPhoneScrollView = Utils.findRequiredViewAsType(source, R.id.phone_ScrollView, "field 'mPhoneScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.teacher_ImageView, "field 'teacherImageView' and method 'onViewClicked'");
    target.teacherImageView = Utils.castView(view, R.id.teacher_ImageView, "field 'teacherImageView'", ImageView.class);
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_ImageView, "field 'voiceImageView'", ImageView.class);
    target.teacherTextView = Utils.findRequiredViewAsType(source, R.id.teacher_TextView, "field 'teacherTextView'", TextView.class);
    target.mStudentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_RecyclerView, "field 'mStudentRecyclerView'", RecyclerView.class);
    target.handsImageView = Utils.findRequiredViewAsType(source, R.id.hands_ImageView, "field 'handsImageView'", ImageView.class);
    target.handsTextView = Utils.findRequiredViewAsType(source, R.id.hands_TextView, "field 'handsTextView'", TextView.class);
    target.mPhoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.phone_RecyclerView, "field 'mPhoneRecyclerView'", RecyclerView.class);
    // findRequiredViewAsType checks the found view's class, so the layout must use
    // NoScrollViewPager for this id or binding fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.class_ViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    // animationView and classView are bound as plain View, so any view type in the layout is
    // accepted.
    target.animationView = Utils.findRequiredView(source, R.id.animation_View, "field 'animationView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.loadingImageViewBG = Utils.findRequiredViewAsType(source, R.id.loading_ImageView_BG, "field 'loadingImageViewBG'", ImageView.class);
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_ImageView, "field 'loadingImageView'", ImageView.class);
    // The video player is looked up by the id video.
    target.mJcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video, "field 'mJcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.classView = Utils.findRequiredView(source, R.id.class_View, "field 'classView'");
    // This view is bound only as a click target, so onViewClicked must tell it apart by id just
    // like the other three.
    view = Utils.findRequiredView(source, R.id.hands_RelativeLayout, "method 'onViewClicked'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassRoomActivity2 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's references to the view tree; the fields cannot
    // be used after this point.
    target.backImageView = null;
    target.screenshotImageView = null;
    target.mScrollTipsText = null;
    target.mPhoneScrollView = null;
    target.teacherImageView = null;
    target.voiceImageView = null;
    target.teacherTextView = null;
    target.mStudentRecyclerView = null;
    target.handsImageView = null;
    target.handsTextView = null;
    target.mPhoneRecyclerView = null;
    target.mViewPager = null;
    target.animationView = null;
    target.titleTextView = null;
    target.loadingImageViewBG = null;
    target.loadingImageView = null;
    target.mJcVideoPlayerStandard = null;
    target.classView = null;

    // Each listener is removed before its reference is dropped, so later clicks no longer reach
    // the activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
  }
}
