/*
 * Connects a StudyWordsActivity to its back image, title and NoScrollViewPager by id, and passes
 * back clicks to onViewClicked(View) with the clicked view. unbind() clears those fields and the
 * listener once.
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
import com.dalreno.bfenglish.widget.NoScrollViewPager;

/**
 * Binds the header and the word pager of StudyWordsActivity and routes the back click to
 * onViewClicked().
 */
public class StudyWordsActivity_ViewBinding implements Unbinder {
  private StudyWordsActivity target;

  /**
   * Holds the back view so unbind() can remove its listener.
   */
  private View view2131296342;

  @UiThread
  public StudyWordsActivity_ViewBinding(StudyWordsActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyWordsActivity_ViewBinding(final StudyWordsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // The cast is to NoScrollViewPager, so the layout must use that widget for this id or the
    // lookup throws.
    target.wordsViewPager = Utils.findRequiredViewAsType(source, R.id.words_ViewPager, "field 'wordsViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyWordsActivity target = this.target;
    // Guards against a second unbind(), by which time the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.wordsViewPager = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
