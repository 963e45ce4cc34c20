/*
 * Binds ChineseTranslationActivity's back image, title, pager, seek bar and coordinator layout
 * from the layout. A click on the back image calls the activity's onViewClicked(), which takes no
 * argument. That is the only listener, so the back view is the only one this class keeps for
 * unbind(). unbind() clears all five fields and the listener, and throws if run twice.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

public class ChineseTranslationActivity_ViewBinding implements Unbinder {
  private ChineseTranslationActivity target;

  private View backView;

  @UiThread
  public ChineseTranslationActivity_ViewBinding(ChineseTranslationActivity target) {
    // This form searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChineseTranslationActivity_ViewBinding(final ChineseTranslationActivity target, View source) {
    this.target = target;

    View view;
    // If back_ImageView is missing or is not an ImageView, binding throws with a message naming
    // the field and method.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // findRequiredViewAsType casts to the app's NoScrollViewPager and BFSeekBar classes, so a
    // layout that uses other classes for these ids fails here.
    target.chineseViewPager = Utils.findRequiredViewAsType(source, R.id.chinese_ViewPager, "field 'chineseViewPager'", NoScrollViewPager.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
    target.translationCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.translation_CoordinatorLayout, "field 'translationCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseTranslationActivity target = this.target;
    // Because target is nulled right after this check, unbind() works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.chineseViewPager = null;
    target.studySeekBar = null;
    target.translationCoordinatorLayout = null;

    // Removing the listener releases its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
