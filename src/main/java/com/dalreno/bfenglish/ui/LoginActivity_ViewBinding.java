/*
 * Connects LoginActivity's username and password fields and its two clickable views to its fields,
 * and sends both clicks to the onViewClicked method, passing the clicked view. That method picks
 * login or registration by id. The root is the decor view unless one is given, and each required
 * lookup throws if its id is missing or its type is wrong. unbind nulls the fields, detaches both
 * listeners and throws on a second call.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

/**
 * Binds LoginActivity's views and routes the login and register clicks to onViewClicked; unbind()
 * reverses it once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the login button's listener.
   */
  private View loginView;

  private View registeredView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The text fields get no listener, so they are looked up with type checking alone and never
    // stored as views here.
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_EditText, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_EditText, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_Button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.login_Button, "field 'loginButton'", Button.class);
    loginView = view;
    // The debounce drops a repeated tap that arrives before the first has been handled, so one
    // double tap on login does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registered_TextView, "field 'registeredTextView' and method 'onViewClicked'");
    target.registeredTextView = Utils.castView(view, R.id.registered_TextView, "field 'registeredTextView'", TextView.class);
    registeredView = view;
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
    LoginActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.registeredTextView = null;

    loginView.setOnClickListener(null);
    loginView = null;
    // Both listeners are cleared so neither keeps the finished screen reachable.
    registeredView.setOnClickListener(null);
    registeredView = null;
  }
}
