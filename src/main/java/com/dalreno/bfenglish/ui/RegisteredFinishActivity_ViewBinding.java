/*
 * Links the RegisteredFinishActivity screen's views to its fields and sends clicks from three of
 * them to the activity's onViewClicked method, then undoes all of that on unbind. The constructor
 * looks up each view by id in the given root view and assigns it to the matching field on the
 * target. For the send, registered and back views it also keeps a private reference so their
 * listeners can be removed later. unbind nulls the target reference first, so a second call throws
 * instead of clearing twice.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class RegisteredFinishActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value here marks the bindings as already cleared.
   */
  private RegisteredFinishActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the click listener after
   * those fields have been nulled.
   */
  private View sendView;
  private View registeredView;
  private View backView;

  @UiThread
  public RegisteredFinishActivity_ViewBinding(RegisteredFinishActivity target) {
    // The window's decor view is the lookup root, so each id below may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredFinishActivity_ViewBinding(final RegisteredFinishActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, the required-view helpers raise an
    // error naming the field, so the field is never left null.
    target.verificationEditText = Utils.findRequiredViewAsType(source, R.id.verification_EditText, "field 'verificationEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_Button, "field 'sendButton' and method 'onViewClicked'");
    target.sendButton = Utils.castView(view, R.id.send_Button, "field 'sendButton'", Button.class);
    sendView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so the activity has to
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_EditText, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registered_Button, "field 'registeredButton' and method 'onViewClicked'");
    target.registeredButton = Utils.castView(view, R.id.registered_Button, "field 'registeredButton'", Button.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityRegisteredFinish = Utils.findRequiredViewAsType(source, R.id.activity_registered_finish, "field 'activityRegisteredFinish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_EditText, "field 'phoneEditText'", EditText.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_TextView, "field 'tipTextView'", TextView.class);
    target.mInvitationCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'mInvitationCodeEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredFinishActivity target = this.target;
    // This check runs before any field is touched, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationEditText = null;
    target.sendButton = null;
    target.passwordEditText = null;
    target.registeredButton = null;
    target.activityRegisteredFinish = null;
    target.backImageView = null;
    target.phoneEditText = null;
    target.tipTextView = null;
    target.mInvitationCodeEditText = null;

    // Listeners are removed through the stored views, not the target fields, because those fields
    // were nulled just above.
    sendView.setOnClickListener(null);
    sendView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
