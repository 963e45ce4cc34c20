/*
 * Binds ReadFragment's WebView and counter TextView by id and later clears them. The constructor
 * finds read_WebView and num_TextView in the inflated layout and casts them, failing with the
 * field description if either is absent or of another type. unbind nulls both fields and the
 * target, so a second unbind throws.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ReadFragment_ViewBinding implements Unbinder {
  private ReadFragment target;

  @UiThread
  public ReadFragment_ViewBinding(ReadFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.read_WebView, "field 'mWebView'", WebView.class);
    target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'mNumTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mNumTextView = null;
  }
}
