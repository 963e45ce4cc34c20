/*
 * Binds a ReadActivity to its layout. The constructor finds the back image, title text, a
 * NoScrollViewPager and a BFSeekBar by id under the root and assigns them to the activity. The
 * back image alone gets a debounced click listener that calls the activity's argument-free
 * onViewClicked. unbind clears those fields and that listener once, and a repeated call throws.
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

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is recognised.
   */
  private ReadActivity target;

  /**
   * Held so its listener can be removed after the activity's field is cleared.
   */
  private View backView;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity activity) {
    // The decor view is the search root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    // Debounced so a quick double tap on back reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only one view is clickable here, so the handler takes no view argument.
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.readViewPager = Utils.findRequiredViewAsType(source, R.id.read_ViewPager, "field 'readViewPager'", NoScrollViewPager.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.readViewPager = null;
    target.studySeekBar = null;

    // Removing the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
