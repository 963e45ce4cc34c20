/*
 * Wires BuyCurriculumActivity's ten view fields from the layout and attaches click listeners to
 * five views: the back image, the three payment-method rows and the pay button. All five forward
 * to the same onViewClicked(View), so the activity has to tell them apart by view id. Each
 * clickable view is found once, cast into its activity field and also kept in a private field
 * here, so that unbind() can remove its listener later. unbind() may run only once; it nulls every
 * activity field it set and then detaches each listener.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * unbind() nulls target first, and a later call detects that null.
 */
public class BuyCurriculumActivity_ViewBinding implements Unbinder {
  private BuyCurriculumActivity target;

  private View backView;
  private View unionPayView;
  private View wechatView;
  private View alipayView;
  private View payView;

  @UiThread
  public BuyCurriculumActivity_ViewBinding(BuyCurriculumActivity target) {
    // This form searches under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCurriculumActivity_ViewBinding(final BuyCurriculumActivity target, View source) {
    this.target = target;

    View view;
    // view is reused for each clickable lookup. The lookup message names both the field and the
    // method, and the cast that follows names only the field, so a wrong view type is reported
    // against that field.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_TextView, "field 'priceTextView'", TextView.class);
    // The payment icons get no listener; only the rows around them react to taps.
    target.unionPayImageView = Utils.findRequiredViewAsType(source, R.id.unionPay_ImageView, "field 'unionPayImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unionPay_LinearLayout, "field 'unionPayLinearLayout' and method 'onViewClicked'");
    target.unionPayLinearLayout = Utils.castView(view, R.id.unionPay_LinearLayout, "field 'unionPayLinearLayout'", LinearLayout.class);
    unionPayView = view;
    // A tap anywhere on a row reaches onViewClicked with the row itself as the argument, not the
    // icon inside it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wechatImageView = Utils.findRequiredViewAsType(source, R.id.wechat_ImageView, "field 'wechatImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_LinearLayout, "field 'wechatLinearLayout' and method 'onViewClicked'");
    target.wechatLinearLayout = Utils.castView(view, R.id.wechat_LinearLayout, "field 'wechatLinearLayout'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alipayImageView = Utils.findRequiredViewAsType(source, R.id.alipay_ImageView, "field 'alipayImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_LinearLayout, "field 'alipayLinearLayout' and method 'onViewClicked'");
    target.alipayLinearLayout = Utils.castView(view, R.id.alipay_LinearLayout, "field 'alipayLinearLayout'", LinearLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_Button, "field 'payButton' and method 'onViewClicked'");
    target.payButton = Utils.castView(view, R.id.pay_Button, "field 'payButton'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCurriculumActivity target = this.target;
    // A second call to unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.unionPayImageView = null;
    target.unionPayLinearLayout = null;
    target.wechatImageView = null;
    target.wechatLinearLayout = null;
    target.alipayImageView = null;
    target.alipayLinearLayout = null;
    target.payButton = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes, which capture target.
    backView.setOnClickListener(null);
    backView = null;
    unionPayView.setOnClickListener(null);
    unionPayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
