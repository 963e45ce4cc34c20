/*
 * Binds DialogActivity's title, content and button views from a source view and wires the button
 * to onViewClicked() through a debounced listener. unbind clears the three fields and the
 * listener, and fails if it is called a second time.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View view2131296766;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
    // The button is both stored as loginTextView and kept in view2131296766, so unbind can still
    // reach it after the field is nulled.
    view = Utils.findRequiredView(source, R.id.login_TextView, "field 'loginTextView' and method 'onViewClicked'");
    target.loginTextView = Utils.castView(view, R.id.login_TextView, "field 'loginTextView'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no parameter, so the clicked view is dropped here; DialogActivity
        // chooses its action from its type field instead.
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // target is the cleared-state marker: once it is null, any further unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.loginTextView = null;
    target.titleTextView = null;

    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
