/*
 * Looks up each widget an AuditionFragment needs in a root view, stores it in the fragment's
 * fields, and wires the voice and commit views to the fragment's shared onViewClicked handler. The
 * constructor expects an inflated layout holding every listed id, and unbind clears the fields and
 * the two listeners but succeeds only once.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AuditionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and also serves as the flag that rejects a second unbind call.
     */
    private AuditionFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still detach the click listener after
     * those fields are nulled.
     */
    private View voiceViewRef;
    private View commitViewRef;

    @UiThread
    public AuditionFragment_ViewBinding(final AuditionFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has another type, so a layout change fails here rather than later.
        target.auditionListView = Utils.findRequiredViewAsType(source, R.id.audition_ListView, "field 'auditionListView'", SpecialListView.class);
        view = Utils.findRequiredView(source, R.id.voice_ImageView, "field 'voiceImageView' and method 'onViewClicked'");
        target.voiceImageView = Utils.castView(view, R.id.voice_ImageView, "field 'voiceImageView'", ImageButton.class);
        voiceViewRef = view;
        // A debouncing listener drops rapid repeat taps; both views call the same handler, which
        // must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
        target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
        commitViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.auditionImageView = Utils.findRequiredViewAsType(source, R.id.audition_ImageView, "field 'auditionImageView'", ImageView.class);
        // Bound as a plain View, so no type check applies.
        target.auditionLine = Utils.findRequiredView(source, R.id.audition_Line, "field 'auditionLine'");
        target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_audition_play_progress, "field 'progressSeekBar'", AppCompatSeekBar.class);
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.tv_audition_progress, "field 'progressTextView'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuditionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeat call hits the check above instead of running
        // again.
        this.target = null;

        target.auditionListView = null;
        target.voiceImageView = null;
        target.commitButton = null;
        target.auditionImageView = null;
        target.auditionLine = null;
        target.numTextView = null;
        target.video = null;
        target.progressSeekBar = null;
        target.progressTextView = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // classes.
        voiceViewRef.setOnClickListener(null);
        voiceViewRef = null;
        commitViewRef.setOnClickListener(null);
        commitViewRef = null;
    }
}
