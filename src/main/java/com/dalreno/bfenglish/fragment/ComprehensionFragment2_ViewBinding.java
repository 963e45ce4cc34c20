/*
 * Butter Knife binding that finds the required ScrollWebView by id in source and stores it in the
 * fragment's mWebView. unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;

public class ComprehensionFragment2_ViewBinding implements Unbinder {
  private ComprehensionFragment2 target;

  @UiThread
  public ComprehensionFragment2_ViewBinding(ComprehensionFragment2 target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a ScrollWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.comprehension_WebView, "field 'mWebView'", ScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensionFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
