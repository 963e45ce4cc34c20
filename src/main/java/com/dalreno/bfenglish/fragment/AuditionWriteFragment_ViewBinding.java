/*
 * Connects AuditionWriteFragment to its layout. The constructor looks up each bound view by id,
 * casts it to the field's type and stores it on the fragment. It also attaches click listeners to
 * the voice icon and the commit button; both are DebouncingOnClickListeners that forward to
 * onViewClicked. unbind reverses all of this by clearing every field and listener, and it may run
 * only once.
 */
package com.dalreno.bfenglish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.SpecialListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AuditionWriteFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as already cleared.
     */
    private AuditionWriteFragment target;
    /**
     * The voice icon view, kept so that unbind can remove its click listener.
     */
    private View view2131297400;
    /**
     * The commit button view, kept for the same reason.
     */
    private View view2131296484;

    @UiThread
    public AuditionWriteFragment_ViewBinding(final AuditionWriteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and its message names
        // both the field and the click method that need the view.
        view = Utils.findRequiredView(source, R.id.voice_write_ImageView, "field 'voiceImageView' and method 'onViewClicked'");
        target.voiceImageView = Utils.castView(view, R.id.voice_write_ImageView, "field 'voiceImageView'", ImageView.class);
        view2131297400 = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
        // succession, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.auditionImageView = Utils.findRequiredViewAsType(source, R.id.audition_ImageView, "field 'auditionImageView'", ImageView.class);
        target.auditionLine = Utils.findRequiredView(source, R.id.audition_Line, "field 'auditionLine'");
        target.auditionListView = Utils.findRequiredViewAsType(source, R.id.audition_ListView, "field 'auditionListView'", SpecialListView.class);
        view = Utils.findRequiredView(source, R.id.commit_Button, "field 'commitButton' and method 'onViewClicked'");
        target.commitButton = Utils.castView(view, R.id.commit_Button, "field 'commitButton'", Button.class);
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.auditionTextView = Utils.findRequiredViewAsType(source, R.id.audition_TextView, "field 'auditionTextView'", TextView.class);
        target.numTextView = Utils.findRequiredViewAsType(source, R.id.num_TextView, "field 'numTextView'", TextView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_audition_write_play_progress, "field 'progressSeekBar'", AppCompatSeekBar.class);
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.tv_audition_write_progress, "field 'progressTextView'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuditionWriteFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.voiceImageView = null;
        target.auditionImageView = null;
        target.auditionLine = null;
        target.auditionListView = null;
        target.commitButton = null;
        target.auditionTextView = null;
        target.numTextView = null;
        target.video = null;
        target.progressSeekBar = null;
        target.progressTextView = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        view2131297400.setOnClickListener(null);
        view2131297400 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
    }
}
