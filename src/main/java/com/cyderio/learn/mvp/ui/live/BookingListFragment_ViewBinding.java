/*
 * Binds BookingListFragment's three view fields and the booking button's click to the fragment,
 * given the fragment and its root view, and undoes all of it in unbind().
 */
package com.cyderio.learn.mvp.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class BookingListFragment_ViewBinding implements Unbinder {
  private BookingListFragment target;

  private View btnBookingView;

  @UiThread
  public BookingListFragment_ViewBinding(final BookingListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes the constructor throw, with
    // the quoted field name in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.cyderio.sdk.R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_booking, "method 'onClicked'");
    btnBookingView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the click to onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingListFragment target = this.target;
    // unbind can run only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;

    // The button reference is kept only so that its listener can be removed here.
    btnBookingView.setOnClickListener(null);
    btnBookingView = null;
  }
}
