/*
 * Attaches CompositionFragment's view fields to the views with matching ids inside a source view,
 * and routes commit-button clicks to onViewClicked. unbind reverses every assignment and removes
 * the click listener. The constructor must run on an already inflated view, because each lookup is
 * required and Utils throws when an id is missing or has the wrong type.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class CompositionFragment_ViewBinding implements Unbinder {
    private CompositionFragment target;

    /**
     * Holds the commit button so unbind can detach its listener after the target's fields are
     * nulled.
     */
    private View view2131296484;

    @UiThread
    public CompositionFragment_ViewBinding(final CompositionFragment target, View source) {
        this.target = target;

        View view;
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_TextView, "field 'tipTextView'", TextView.class);
        target.compositionEditText = Utils.findRequiredViewAsType(source, R.id.composition_EditText, "field 'compositionEditText'", EditText.class);
        // The button is found and cast in two steps because the same View is also kept for the
        // listener and for unbind.
        view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
        target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
        view2131296484 = view;
        // ButterKnife's debouncing listener ignores repeated taps in quick succession, which
        // limits double submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompositionFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.contentTextView = null;
        target.tipTextView = null;
        target.compositionEditText = null;
        target.commitButton = null;
        target.numTextView = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
    }
}
