/*
 * Binds TestActivity's views: the constructor finds the back image, the title and the pager in a
 * source view, stores them in the activity's fields and routes back-image clicks to onViewClicked,
 * and unbind reverses all of this.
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

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view2131296380;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // With only an activity given, the window's decor view is the source for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is not found; the description names the field and method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.testViewPager = Utils.findRequiredViewAsType(source, R.id.test_ViewPager, "field 'testViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.testViewPager = null;

    // The back view was kept for this step: removing its listener stops it from holding the
    // activity.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
