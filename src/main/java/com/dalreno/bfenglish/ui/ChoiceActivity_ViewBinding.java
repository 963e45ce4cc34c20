/*
 * Binds ChoiceActivity's back image, title, pager and seek bar from the layout, with a click on
 * the back image calling the activity's no-argument onViewClicked(). unbind() clears the four
 * fields and that one listener, and throws if run twice.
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

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  private View backView;

  @UiThread
  public ChoiceActivity_ViewBinding(ChoiceActivity target) {
    // This form searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceActivity_ViewBinding(final ChoiceActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if back_ImageView is missing, and the cast throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // Binding fails here unless the layout's views are the app's NoScrollViewPager and BFSeekBar
    // types.
    target.choiceViewPager = Utils.findRequiredViewAsType(source, R.id.choice_ViewPager, "field 'choiceViewPager'", NoScrollViewPager.class);
    target.studySeekBar = Utils.findRequiredViewAsType(source, R.id.study_SeekBar, "field 'studySeekBar'", BFSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceActivity target = this.target;
    // Because target is nulled right after this check, a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.choiceViewPager = null;
    target.studySeekBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
