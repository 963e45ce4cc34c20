/*
 * Connects CurriculumActivity's back image, title and pull-to-refresh list fields to views found
 * by id, and routes back-image clicks to onViewClicked. The one-argument form looks the views up
 * from the window's decor view. Each lookup is required and type-checked, so a faulty layout
 * throws during construction. unbind clears the fields and the listener and throws on a second
 * call.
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

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class CurriculumActivity_ViewBinding implements Unbinder {
  private CurriculumActivity target;

  /**
   * Kept so that unbind can remove the click listener attached to it.
   */
  private View view2131296380;

  @UiThread
  public CurriculumActivity_ViewBinding(CurriculumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumActivity_ViewBinding(final CurriculumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // The debouncing listener collapses quick repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.curriculumListView = Utils.findRequiredViewAsType(source, R.id.curriculum_ListView, "field 'curriculumListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumActivity target = this.target;
    // Once target has been nulled, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.curriculumListView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
