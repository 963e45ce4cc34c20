/*
 * Attaches the dubbing screen's views to fields of StartDubbingActivity2: a header with back image
 * and title, a video player, a topic text, five star images, a recycler list and a commit button.
 * The back image forwards to onViewClicked and the commit button to commit, both through debounced
 * listeners. Each lookup is required, so a layout lacking any of these ids, or holding one of
 * another type, makes the constructor throw an IllegalStateException naming the field. unbind
 * nulls every field and detaches both listeners, and may run only once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class StartDubbingActivity2_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees that and throws.
     */
    private com.dalreno.bfenglish.ui.StartDubbingActivity2 target;

    /**
     * Held so unbind can remove the back image's listener.
     */
    private View view7f090034;

    /**
     * Held so unbind can remove the commit button's listener.
     */
    private View view7f090048;

    @UiThread
    public StartDubbingActivity2_ViewBinding(com.dalreno.bfenglish.ui.StartDubbingActivity2 target) {
        // Uses the decor view as root, which only works once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartDubbingActivity2_ViewBinding(final com.dalreno.bfenglish.ui.StartDubbingActivity2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        view7f090034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        // The field is bound and cast as a RelativeLayout, so the layout element with this id must
        // be a RelativeLayout whatever the field name says.
        target.headLinearLayout = Utils.findRequiredViewAsType(source, R.id.head_LinearLayout, "field 'headLinearLayout'", RelativeLayout.class);
        target.mVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoPlayerStandard'", JCVideoPlayerStandard.class);
        target.topicTextView = Utils.findRequiredViewAsType(source, R.id.topic_TextView, "field 'topicTextView'", TextView.class);
        // Each star has its own id and field, so a layout with fewer than five star images fails
        // binding.
        target.starImageView1 = Utils.findRequiredViewAsType(source, R.id.star_ImageView1, "field 'starImageView1'", ImageView.class);
        target.starImageView2 = Utils.findRequiredViewAsType(source, R.id.star_ImageView2, "field 'starImageView2'", ImageView.class);
        target.starImageView3 = Utils.findRequiredViewAsType(source, R.id.star_ImageView3, "field 'starImageView3'", ImageView.class);
        target.starImageView4 = Utils.findRequiredViewAsType(source, R.id.star_ImageView4, "field 'starImageView4'", ImageView.class);
        target.starImageView5 = Utils.findRequiredViewAsType(source, R.id.star_ImageView5, "field 'starImageView5'", ImageView.class);
        target.dubbingRecyclerView = Utils.findRequiredViewAsType(source, R.id.dubbing_RecyclerView, "field 'dubbingRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_commit_dubb, "field 'mCommitButton' and method 'commit'");
        target.mCommitButton = Utils.castView(view, R.id.btn_commit_dubb, "field 'mCommitButton'", Button.class);
        view7f090048 = view;
        // Debounced, so a second tap arriving before the main thread re-enables clicks does not
        // run commit again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.dalreno.bfenglish.ui.StartDubbingActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImageView = null;
        target.titleTextView = null;
        target.headLinearLayout = null;
        target.mVideoPlayerStandard = null;
        target.topicTextView = null;
        target.starImageView1 = null;
        target.starImageView2 = null;
        target.starImageView3 = null;
        target.starImageView4 = null;
        target.starImageView5 = null;
        target.dubbingRecyclerView = null;
        target.mCommitButton = null;

        // Clearing the listeners drops the references they hold to the activity.
        view7f090034.setOnClickListener(null);
        view7f090034 = null;
        view7f090048.setOnClickListener(null);
        view7f090048 = null;
    }
}
