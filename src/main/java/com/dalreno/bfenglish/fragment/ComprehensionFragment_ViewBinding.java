/*
 * Butter Knife binding that looks up the comprehension web view as a plain android.webkit.WebView
 * and assigns it to comprehensionWebView. unbind nulls the field and the stored target; calling it
 * a second time throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class ComprehensionFragment_ViewBinding implements Unbinder {
  private ComprehensionFragment target;

  @UiThread
  public ComprehensionFragment_ViewBinding(ComprehensionFragment target, View source) {
    this.target = target;

    // Fails fast if the view is missing or has a different type.
    target.comprehensionWebView = Utils.findRequiredViewAsType(source, R.id.comprehension_WebView, "field 'comprehensionWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comprehensionWebView = null;
  }
}
