/*
 * Finds the five result widgets of AuditionPictureAnalysisFragment in a root view and assigns them
 * to its fields. No click handlers are set, so unbind only nulls those fields.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

public class AuditionPictureAnalysisFragment_ViewBinding implements Unbinder {
    private AuditionPictureAnalysisFragment target;

    @UiThread
    public AuditionPictureAnalysisFragment_ViewBinding(AuditionPictureAnalysisFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws an exception whose message includes the quoted
        // field name.
        target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_TextView, "field 'stateTextView'", TextView.class);
        target.answerImageView = Utils.findRequiredViewAsType(source, R.id.answer_ImageView, "field 'answerImageView'", ImageView.class);
        target.meanTextView = Utils.findRequiredViewAsType(source, R.id.mean_TextView, "field 'meanTextView'", TextView.class);
        target.analysisTextView = Utils.findRequiredViewAsType(source, R.id.analysis_TextView, "field 'analysisTextView'", TextView.class);
        target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuditionPictureAnalysisFragment target = this.target;
        // The cleared target marks the binding as used, so a second unbind fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stateTextView = null;
        target.answerImageView = null;
        target.meanTextView = null;
        target.analysisTextView = null;
        target.numTextView = null;
    }
}
