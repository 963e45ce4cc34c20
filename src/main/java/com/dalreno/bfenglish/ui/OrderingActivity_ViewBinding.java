/*
 * Binds OrderingActivity's back image, title and time text views and its PullToRefreshListView
 * from a root view, and sends clicks on the back image and on the ll_selected view to
 * onViewClicked(View). The ll_selected view has no field in the activity; it is kept only in
 * view2131296753 so unbind can remove its listener. unbind is single-use: target is cleared first
 * and a second call throws.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.R;

public class OrderingActivity_ViewBinding implements Unbinder {
  private OrderingActivity target;

  private View view2131296380;

  private View view2131296753;

  @UiThread
  public OrderingActivity_ViewBinding(OrderingActivity target) {
    // Uses the window's decor view as root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderingActivity_ViewBinding(final OrderingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    // The list must be a PullToRefreshListView; a missing view or another type fails binding and
    // names the field.
    target.orderingListView = Utils.findRequiredViewAsType(source, R.id.ordering_ListView, "field 'orderingListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_selected, "method 'onViewClicked'");
    view2131296753 = view;
    // Both listeners call the same onViewClicked with the clicked view, so the activity tells the
    // two apart by its id.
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
    OrderingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.timeTextView = null;
    target.orderingListView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
  }
}
