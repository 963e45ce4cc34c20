/*
 * Connects EnglishTranslationActivity's back button, title, seek bar, pager and coordinator layout
 * to its fields, and routes back clicks to its no-argument onViewClicked. Lookups start from the
 * decor view unless a root is given. Each required lookup throws when its id is absent or the
 * view's class does not match the field. unbind nulls the fields, detaches the listener and may
 * run only once.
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

/**
 * Binds EnglishTranslationActivity: the back button plus the pager, seek bar and coordinator
 * layout of the screen.
 */
public class EnglishTranslationActivity_ViewBinding implements Unbinder {
  private EnglishTranslationActivity target;

  /**
   * Only the clickable view is remembered, because it is the only one unbind must detach a
   * listener from.
   */
  private View backView;

  @UiThread
  public EnglishTranslationActivity_ViewBinding(EnglishTranslationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnglishTranslationActivity_ViewBinding(final EnglishTranslationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the raw
    // view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    // The debouncing listener drops a second click that lands before the first has been handled,
    // so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
    target.englishViewPager = Utils.findRequiredViewAsType(source, R.id.english_ViewPager, "field 'englishViewPager'", NoScrollViewPager.class);
    target.translationCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.translation_CoordinatorLayout, "field 'translationCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishTranslationActivity target = this.target;
    // The target is read into a local and the field nulled first; a repeated call then sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.studySeekBar = null;
    target.englishViewPager = null;
    target.translationCoordinatorLayout = null;

    // Without this the listener would keep a reference to the activity after it is destroyed.
    backView.setOnClickListener(null);
    backView = null;
  }
}
