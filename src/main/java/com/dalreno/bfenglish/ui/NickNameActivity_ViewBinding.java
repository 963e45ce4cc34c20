/*
 * Binds NickNameActivity's five view fields under a root view and routes clicks on the back image,
 * cancel image and sure button to onViewClicked(View), which switches on the id. Each clickable
 * view is found once, cast into its field and kept in a matching view field so unbind can later
 * detach its listener. unbind may run only once: target is cleared first and a second call throws.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  private View view2131296380;

  private View view2131296428;

  private View view2131297178;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target) {
    // Roots the lookup at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // Debounced listeners drop a click that comes before the previous one has been handled, so a
    // quick double tap on sure sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // nickEditText takes no clicks and needs only the typed lookup.
    target.nickEditText = Utils.findRequiredViewAsType(source, R.id.nick_EditText, "field 'nickEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_ImageView, "field 'cancelImageView' and method 'onViewClicked'");
    target.cancelImageView = Utils.castView(view, R.id.cancel_ImageView, "field 'cancelImageView'", ImageView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_Button, "field 'sureButton' and method 'onViewClicked'");
    target.sureButton = Utils.castView(view, R.id.sure_Button, "field 'sureButton'", Button.class);
    view2131297178 = view;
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
    NickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.nickEditText = null;
    target.cancelImageView = null;
    target.sureButton = null;

    // Detaching listeners stops the views from calling into the activity after its fields are
    // nulled.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
  }
}
