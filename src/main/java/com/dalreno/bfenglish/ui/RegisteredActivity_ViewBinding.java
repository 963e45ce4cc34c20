/*
 * Binds RegisteredActivity's four view fields to a view tree and routes clicks on the next button
 * and the back image to the activity's onViewClicked through debouncing listeners. The two
 * clickable views are kept here so that unbind can detach their listeners after clearing the
 * activity's fields. unbind works once and throws on a second call.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  private View view2131296857;

  private View view2131296380;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Searches the activity window's decor view, so every bound id has to exist somewhere in that
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or is not an EditText, so a layout mismatch surfaces while
    // binding rather than on first use.
    target.accountEditText = Utils.findRequiredViewAsType(source, R.id.account_EditText, "field 'accountEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_Button, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.next_Button, "field 'nextButton'", Button.class);
    view2131296857 = view;
    // DebouncingOnClickListener lets one click through and ignores more until the main thread
    // re-enables clicks, so a double tap on next starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityRegistered = Utils.findRequiredViewAsType(source, R.id.activity_registered, "field 'activityRegistered'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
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
    RegisteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.accountEditText = null;
    target.nextButton = null;
    target.activityRegistered = null;
    target.backImageView = null;

    // Removing the listeners through the stored views drops their references to the activity.
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
