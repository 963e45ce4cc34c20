/*
 * Connects MessageDialog's two text fields to views found under a root view and sends clicks on
 * the cancel and sure views to onViewClicked, which switches on the clicked view's id. unbind
 * undoes all of it and may run once: it clears target first, so a second call throws.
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

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  private View view2131296430;

  private View view2131297179;

  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target) {
    // The one-argument form uses the activity window's decor view as the root, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDialog_ViewBinding(final MessageDialog target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with the field's name in the error.
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "method 'onViewClicked'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "method 'onViewClicked'");
    view2131297179 = view;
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
    MessageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.titleTextView = null;

    // Listeners are removed from the stored views so they no longer call back into the released
    // activity.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
  }
}
