/*
 * Binds the title, price and radio group fields of BuyCurriculumActivity1 and routes clicks on the
 * back image and the pay button into its onViewClicked(View), which tells them apart by id.
 * unbind() undoes this by clearing the fields and both listeners, and a second call throws.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class BuyCurriculumActivity1_ViewBinding implements Unbinder {
  private BuyCurriculumActivity1 target;

  private View backView;
  private View payView;

  @UiThread
  public BuyCurriculumActivity1_ViewBinding(BuyCurriculumActivity1 target) {
    // All lookups in this form search under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCurriculumActivity1_ViewBinding(final BuyCurriculumActivity1 target, View source) {
    this.target = target;

    // A required lookup throws, naming the field in the message, if the id is missing from the
    // layout or the view has another type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'mTitleTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.price_TextView, "field 'mPriceTextView'", TextView.class);
    target.mPayRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mPayRadioGroup'", RadioGroup.class);
    backView = Utils.findRequiredView(source, R.id.back_ImageView, "method 'onViewClicked'");
    // The debouncing listener drops a repeat tap that arrives before the main thread's next pass,
    // so a quick double tap on pay does not call onViewClicked twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    payView = Utils.findRequiredView(source, R.id.pay_Button, "method 'onViewClicked'");
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCurriculumActivity1 target = this.target;
    // Because target is nulled right after this check, unbind() works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mPriceTextView = null;
    target.mPayRadioGroup = null;

    backView.setOnClickListener(null);
    backView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
