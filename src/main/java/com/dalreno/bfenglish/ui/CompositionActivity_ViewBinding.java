/*
 * Binds CompositionActivity's back image, title, NoScrollViewPager and BFSeekBar fields to views
 * found by id, and sends back-image clicks to onViewClicked. The one-argument constructor searches
 * the window's decor view. Each required lookup also checks the view's class and throws during
 * construction on a mismatch or a missing id. unbind nulls all four fields, removes the click
 * listener and throws if it is called again.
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

public class CompositionActivity_ViewBinding implements Unbinder {
  private CompositionActivity target;

  /**
   * Stored so unbind can remove the listener set on the back image.
   */
  private View view2131296380;

  @UiThread
  public CompositionActivity_ViewBinding(CompositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompositionActivity_ViewBinding(final CompositionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // Quick repeated taps are collapsed into a single onViewClicked call by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // The lookup fails unless composition_ViewPager is a NoScrollViewPager, and the next line
    // likewise requires study_SeekBar to be a BFSeekBar.
    target.compositionViewPager = Utils.findRequiredViewAsType(source, R.id.composition_ViewPager, "field 'compositionViewPager'", NoScrollViewPager.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositionActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.compositionViewPager = null;
    target.studySeekBar = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
