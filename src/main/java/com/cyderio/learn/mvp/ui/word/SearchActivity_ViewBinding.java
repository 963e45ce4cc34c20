/*
 * Finds the search screen's toolbar, input field, refresh layout, list and loading layout, and
 * assigns them to the activity's fields. The close and search buttons each get a
 * DebouncingOnClickListener that calls the same onClicked method, which tells them apart by view
 * id. Both buttons are kept so unbind can detach their listeners after setting every field to
 * null.
 */
package com.cyderio.learn.mvp.ui.word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The close button is held here only so unbind can remove its listener.
   */
  private View ivCloseView;

  private View btnSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The loading layout's id comes from the sdk module's R class, not the app's, so the layout
    // must include a view with that id.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.cyderio.sdk.R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // view is reused for the second button once the first has been stored in ivCloseView.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClicked'");
    btnSearchView = view;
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
    SearchActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchEditText = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;

    // Clearing both listeners drops their captured reference to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
