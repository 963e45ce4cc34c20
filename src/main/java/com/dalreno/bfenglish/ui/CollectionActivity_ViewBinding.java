/*
 * Connects CollectionActivity's back image, title and pull-to-refresh list fields to views found
 * by id, sends back-image clicks to onViewClicked, and undoes all of it in unbind. Each lookup is
 * required, so a missing view or one of the wrong class throws while this object is being built.
 * unbind may run only once; afterwards the activity's view fields are null.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept so unbind can remove the click listener that the constructor sets on it.
   */
  private View view2131296380;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // With no source given, the search starts at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    // The debouncing listener turns taps in quick succession into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.collectionListView = Utils.findRequiredViewAsType(source, R.id.collection_ListView, "field 'collectionListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind finds target already null and throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.collectionListView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
