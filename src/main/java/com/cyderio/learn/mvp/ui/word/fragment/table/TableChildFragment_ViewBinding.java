/*
 * Sets TableChildFragment's list, its SmartRefreshLayout and its LoadingLayout from its view, and
 * nulls them in unbind. Each lookup fails at once on a missing id or wrong view type.
 */
package com.cyderio.learn.mvp.ui.word.fragment.table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalreno.bfenglish.R;

import ezy.ui.layout.LoadingLayout;

/**
 * Binds the list, its refresh layout and the empty-state layout of TableChildFragment by id.
 */
public class TableChildFragment_ViewBinding implements Unbinder {
  private TableChildFragment target;

  @UiThread
  public TableChildFragment_ViewBinding(TableChildFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This id comes from the sdk module's resources, not the app's, so the layout must contain a
    // view under the sdk's id.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.cyderio.sdk.R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableChildFragment target = this.target;
    // The second unbind throws since the first nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment keeps no views after unbind.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
  }
}
