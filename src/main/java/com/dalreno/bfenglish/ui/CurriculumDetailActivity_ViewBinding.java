/*
 * Binds CurriculumDetailActivity's back image, title and web view from a source view; the back
 * image both fills a field and forwards debounced clicks to onViewClicked(View). Here the web view
 * is a plain android WebView found under curriculum_WebView, unlike the ScrollWebView under
 * webView that CurriculumDetailActivity1 uses.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class CurriculumDetailActivity_ViewBinding implements Unbinder {
  private CurriculumDetailActivity target;

  private View view2131296380;

  @UiThread
  public CurriculumDetailActivity_ViewBinding(CurriculumDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumDetailActivity_ViewBinding(final CurriculumDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws on a mismatch, naming the field
    // in the message.
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.curriculum_WebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurriculumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.titleTextView = null;
    target.mWebView = null;

    // The listener is cleared on the stored view and not through target, because target's field
    // was already nulled above.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
