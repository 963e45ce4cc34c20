/*
 * Fills and clears the two view fields of WordDetailsActivity. The constructor looks each view up
 * by id under a root view and casts it to the field's type, and unbind nulls the fields again;
 * unbind may run only once per binding.
 */
package com.cyderio.learn.mvp.ui.word;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;

/**
 * Binds the toolbar and the web view of WordDetailsActivity.
 */
public class WordDetailsActivity_ViewBinding implements Unbinder {
  private WordDetailsActivity target;

  @UiThread
  public WordDetailsActivity_ViewBinding(WordDetailsActivity target) {
    // The single-argument form uses the activity window's decor view as the lookup root, so the
    // whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDetailsActivity_ViewBinding(WordDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDetailsActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
  }
}
