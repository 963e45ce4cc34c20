/*
 * Connects EnclosureActivity's fields to views found under a root view and sends back-button
 * clicks to onViewClicked; unbind undoes both. The one-argument constructor uses the window's
 * decor view as that root, so the content view must already be set. Every lookup throws if the id
 * is missing or the view has the wrong type, so a layout without one of these four ids fails at
 * bind time.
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

/**
 * Binds EnclosureActivity: the back button (to onViewClicked()), the title, the seek bar and the
 * pager of attachment questions.
 */
public class EnclosureActivity_ViewBinding implements Unbinder {
  private EnclosureActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public EnclosureActivity_ViewBinding(EnclosureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnclosureActivity_ViewBinding(final EnclosureActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
    target.enclosureViewPager = Utils.findRequiredViewAsType(source, R.id.enclosure_ViewPager, "field 'enclosureViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnclosureActivity target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.studySeekBar = null;
    target.enclosureViewPager = null;

    // Clearing the listener drops the anonymous listener's hold on the activity, so the view no
    // longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
