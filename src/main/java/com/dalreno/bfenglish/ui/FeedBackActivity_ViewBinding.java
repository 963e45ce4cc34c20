/*
 * Connects FeedBackActivity's four views to its fields and sends clicks on both the back button
 * and the submit button to the same onViewClicked. That method tells the two apart by the id of
 * the view passed in. Lookups start at the decor view unless a root is given, and each throws if
 * its id is missing or has the wrong type. unbind clears the fields and both listeners and throws
 * if called twice.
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

/**
 * Binds the feedback screen views and routes the back and submit clicks to one onViewClicked.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The back and submit views are kept so unbind can detach each listener.
   */
  private View backView;

  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedback_EditText, "field 'feedbackEditText'", EditText.class);
    // The submit button gets its own debouncing listener; a quick second tap before the first is
    // handled is ignored, which keeps one press from sending two requests.
    view = Utils.findRequiredView(source, R.id.submit_Button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_Button, "field 'submitButton'", Button.class);
    submitView = view;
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
    FeedBackActivity target = this.target;
    // A null target means bindings were already cleared; throwing here catches a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.feedbackEditText = null;
    target.submitButton = null;

    backView.setOnClickListener(null);
    backView = null;
    // Both listeners are removed so neither keeps the destroyed activity reachable.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
