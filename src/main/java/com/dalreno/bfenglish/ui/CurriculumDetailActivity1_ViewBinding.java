/*
 * Connects CurriculumDetailActivity1 to its layout. The title text and the web view are looked up
 * in the source view and written into the activity's fields, and the back image gets a debounced
 * listener that calls onViewClicked. unbind reverses this and may run only once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;

public class CurriculumDetailActivity1_ViewBinding implements Unbinder {
  private CurriculumDetailActivity1 target;

  /**
   * Holds the back image only so that unbind can remove its listener; the activity keeps no field
   * for it.
   */
  private View view2131296380;

  @UiThread
  public CurriculumDetailActivity1_ViewBinding(CurriculumDetailActivity1 target) {
    // The window's decor view is the default source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurriculumDetailActivity1_ViewBinding(final CurriculumDetailActivity1 target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'mTitleTextView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ScrollWebView.class);
    view = Utils.findRequiredView(source, R.id.back_ImageView, "method 'onViewClicked'");
    view2131296380 = view;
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
    CurriculumDetailActivity1 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mWebView = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
