/*
 * Binds PostShareDialog's five fields to their views and routes each view's clicks to the dialog's
 * single onViewClicked handler. Each view is looked up as required, cast to the field's type and
 * kept in its own view field, so unbind can later detach the listener. unbind clears the dialog's
 * fields and every listener, and may run only once.
 */
package com.dalreno.bfenglish.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class PostShareDialog_ViewBinding implements Unbinder {
  private PostShareDialog target;

  private View view2131296835;

  private View view2131297409;

  private View view2131296966;

  private View view2131296430;

  private View view2131297087;

  @UiThread
  public PostShareDialog_ViewBinding(PostShareDialog target) {
    // This form searches the window's decor view; PostShareDialog itself binds against its
    // inflated view, which goes through the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostShareDialog_ViewBinding(final PostShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted description names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.moment_LinearLayout, "field 'momentLinearLayout' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.momentLinearLayout = Utils.castView(view, R.id.moment_LinearLayout, "field 'momentLinearLayout'", LinearLayout.class);
    view2131296835 = view;
    // Rapid repeat clicks are dropped, so one fast double tap cannot fire two share callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id; all five listeners
        // share that one handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_LinearLayout, "field 'wechatLinearLayout' and method 'onViewClicked'");
    target.wechatLinearLayout = Utils.castView(view, R.id.wechat_LinearLayout, "field 'wechatLinearLayout'", LinearLayout.class);
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_LinearLayout, "field 'qqLinearLayout' and method 'onViewClicked'");
    target.qqLinearLayout = Utils.castView(view, R.id.qq_LinearLayout, "field 'qqLinearLayout'", LinearLayout.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    // The cancel view is cast to TextView to match the field's type.
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_LinearLayout, "field 'shareLinearLayout' and method 'onViewClicked'");
    target.shareLinearLayout = Utils.castView(view, R.id.share_LinearLayout, "field 'shareLinearLayout'", LinearLayout.class);
    view2131297087 = view;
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
    PostShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.momentLinearLayout = null;
    target.wechatLinearLayout = null;
    target.qqLinearLayout = null;
    target.cancelTextView = null;
    target.shareLinearLayout = null;

    // Listeners are removed so the views stop calling into the dialog after unbinding.
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131297409.setOnClickListener(null);
    view2131297409 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
  }
}
