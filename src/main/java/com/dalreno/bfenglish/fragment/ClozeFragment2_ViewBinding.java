/*
 * Binds ClozeFragment2's mWebView to the ScrollWebView with id cloze_WebView, and fails if that
 * view is missing or of another type. unbind clears both the field and the target, so a second
 * call throws IllegalStateException.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;

public class ClozeFragment2_ViewBinding implements Unbinder {
    private ClozeFragment2 target;

    @UiThread
    public ClozeFragment2_ViewBinding(ClozeFragment2 target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.cloze_WebView, "field 'mWebView'", ScrollWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClozeFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
