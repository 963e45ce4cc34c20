/*
 * Binds the result screen's views to fields of a ResultActivity and wires its two clickable views,
 * then undoes it all in unbind. The constructor looks up each view by id under a root view and
 * throws an IllegalStateException quoting the field description if a required view is missing or
 * of the wrong type. The back image and the start button both forward the clicked view to the
 * activity's onViewClicked, so the activity must tell them apart by id. unbind may run once per
 * binding, and after it the activity's view fields are null.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private ResultActivity target;

  /**
   * Kept only so unbind can detach the back image's click listener.
   */
  private View view7f090034;

  private View view7f090280;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view7f090034 = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables them after this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.correctRateTextView = Utils.findRequiredViewAsType(source, R.id.correctRate_TextView, "field 'correctRateTextView'", TextView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
    target.correctNumTextView = Utils.findRequiredViewAsType(source, R.id.correctNum_TextView, "field 'correctNumTextView'", TextView.class);
    target.errorNumTextView = Utils.findRequiredViewAsType(source, R.id.errorNum_TextView, "field 'errorNumTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_TextView, "field 'errorTextView'", TextView.class);
    target.errorListView = Utils.findRequiredViewAsType(source, R.id.error_ListView, "field 'errorListView'", SpecialListView.class);
    target.correctTextView = Utils.findRequiredViewAsType(source, R.id.correct_TextView, "field 'correctTextView'", TextView.class);
    target.correctListView = Utils.findRequiredViewAsType(source, R.id.correct_ListView, "field 'correctListView'", SpecialListView.class);
    view = Utils.findRequiredView(source, R.id.start_Button, "field 'startButton' and method 'onViewClicked'");
    target.startButton = Utils.castView(view, R.id.start_Button, "field 'startButton'", Button.class);
    view7f090280 = view;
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
    ResultActivity target = this.target;
    // A second unbind fails here with a clear message instead of dereferencing the released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.correctRateTextView = null;
    target.numTextView = null;
    target.correctNumTextView = null;
    target.errorNumTextView = null;
    target.errorTextView = null;
    target.errorListView = null;
    target.correctTextView = null;
    target.correctListView = null;
    target.startButton = null;

    // Detaching the listeners drops their references to the activity, so a view that outlives it
    // does not keep it reachable.
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
  }
}
