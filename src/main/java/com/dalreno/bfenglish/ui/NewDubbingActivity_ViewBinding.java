/*
 * Fills NewDubbingActivity's five view fields from a root view and forwards clicks on the back
 * image to its no-argument onViewClicked. The back image is both a field and a click target, so it
 * is looked up once and cast, and view2131296380 keeps that view so unbind can detach the
 * listener. unbind works once: clearing target first makes a later call throw.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

public class NewDubbingActivity_ViewBinding implements Unbinder {
  private NewDubbingActivity target;

  private View view2131296380;

  @UiThread
  public NewDubbingActivity_ViewBinding(NewDubbingActivity target) {
    // Uses the window's decor view as root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDubbingActivity_ViewBinding(final NewDubbingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
    // Any required view missing from the layout, or of another type, makes binding fail with the
    // field's name.
    target.dubbingViewPager = Utils.findRequiredViewAsType(source, R.id.dubbing_ViewPager, "field 'dubbingViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDubbingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.tvIndex = null;
    target.studySeekBar = null;
    target.dubbingViewPager = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
