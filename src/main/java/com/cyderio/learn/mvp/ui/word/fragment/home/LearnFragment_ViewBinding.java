/*
 * Attaches LearnFragment's five dashboard text views and its learn button to its fields, and
 * detaches them in unbind. Every lookup is required, so a missing id or wrong view type fails in
 * this constructor rather than later. The button is also kept here so unbind can remove the click
 * listener it installs.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * Binds the dashboard texts and the learn button of LearnFragment and routes button clicks to
 * onClicked().
 */
public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * Kept only so unbind can take the click listener off the button.
   */
  private View view2131296369;

  @UiThread
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    target.mTaskNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTaskNameTextView'", TextView.class);
    target.mDayTextView = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDayTextView'", TextView.class);
    target.mTodayTextView = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'mTodayTextView'", TextView.class);
    target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTotalTextView'", TextView.class);
    target.mRemainingTextView = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'mRemainingTextView'", TextView.class);
    // One lookup serves both the field and the click method, so its error text names both.
    view = Utils.findRequiredView(source, R.id.btn_learn, "field 'mLearnButton' and method 'onClicked'");
    target.mLearnButton = Utils.castView(view, R.id.btn_learn, "field 'mLearnButton'", Button.class);
    view2131296369 = view;
    // Clicks go through a debouncing listener, so a burst of taps delivered before it re-enables
    // calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mTaskNameTextView = null;
    target.mDayTextView = null;
    target.mTodayTextView = null;
    target.mTotalTextView = null;
    target.mRemainingTextView = null;
    target.mLearnButton = null;

    // The listener captured target, so removing it stops the button from keeping the fragment
    // alive.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
