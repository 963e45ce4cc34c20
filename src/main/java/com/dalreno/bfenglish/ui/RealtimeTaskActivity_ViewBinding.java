/*
 * Binds a RealtimeTaskActivity to its layout. The constructor finds the back image, title text,
 * header layout and task ListView by id under the given root and stores them in the activity's
 * fields. Only the back image gets a debounced click listener, and it calls the activity's
 * argument-free onViewClicked. unbind clears these fields and detaches that listener, and it may
 * run only once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class RealtimeTaskActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a second call can be detected and rejected.
   */
  private RealtimeTaskActivity target;

  /**
   * Kept so its listener can be removed once the activity's field has been cleared.
   */
  private View backView;

  @UiThread
  public RealtimeTaskActivity_ViewBinding(RealtimeTaskActivity activity) {
    // Searches from the decor view, which needs the content view set beforehand.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RealtimeTaskActivity_ViewBinding(final RealtimeTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backView = view;
    // Debouncing lets only one of several rapid taps reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.headLinearLayout = Utils.findRequiredViewAsType(source, R.id.head_LinearLayout, "field 'headLinearLayout'", RelativeLayout.class);
    // Stored in the activity's field, where the activity later adds its header view and adapter to
    // it.
    target.taskListView = Utils.findRequiredViewAsType(source, R.id.task_ListView, "field 'taskListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealtimeTaskActivity target = this.target;
    // Throws on a second unbind instead of failing later on the nulled back view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.headLinearLayout = null;
    target.taskListView = null;

    // Removing the listener releases the activity it captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
