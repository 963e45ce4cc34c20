/*
 * Connects the views of ClassRoomActivity's layout to its fields and wires four of them to the
 * activity's click handler; unbind reverses both. All lookups start from one source view, and a
 * view that is missing or of the wrong type makes construction throw. The four clickable views are
 * remembered in view45 to view48, so unbind can take their listeners off before dropping them.
 * Call the constructor on the UI thread once the content view is set, and call unbind at most
 * once.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ClassRoomActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null to reject a repeat call.
     */
    private ClassRoomActivity target;

    /**
     * These are the clickable views, stored only so unbind can clear their listeners.
     */
    private View view46;
    private View view45;
    private View view47;
    private View view48;

    @UiThread
    public ClassRoomActivity_ViewBinding(ClassRoomActivity target) {
        // The decor view is the lookup root, so the content view must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassRoomActivity_ViewBinding(final ClassRoomActivity target, View source) {
        this.target = target;

        View view;
        // Lookups that also bind a click handler carry both the field and the method in their
        // description. That text appears in the exception when the id is missing.
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        view46 = view;
        // Repeat clicks arriving before the listener re-enables itself on the main thread are
        // ignored. The view is forwarded so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screenshot_ImageView, "field 'screenshotImageView' and method 'onViewClicked'");
        target.screenshotImageView = Utils.castView(view, R.id.screenshot_ImageView, "field 'screenshotImageView'", ImageView.class);
        view45 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups like this one set a field without a listener. They still throw if the id
        // is absent.
        target.joinTextView = Utils.findRequiredViewAsType(source, R.id.join_TextView, "field 'joinTextView'", TextView.class);
        target.phoneScrollView = Utils.findRequiredViewAsType(source, R.id.phone_ScrollView, "field 'phoneScrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.teacher_ImageView, "field 'teacherImageView' and method 'onViewClicked'");
        target.teacherImageView = Utils.castView(view, R.id.teacher_ImageView, "field 'teacherImageView'", ImageView.class);
        view47 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_ImageView, "field 'voiceImageView'", ImageView.class);
        target.teacherTextView = Utils.findRequiredViewAsType(source, R.id.teacher_TextView, "field 'teacherTextView'", TextView.class);
        target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_RecyclerView, "field 'studentRecyclerView'", RecyclerView.class);
        target.handsImageView = Utils.findRequiredViewAsType(source, R.id.hands_ImageView, "field 'handsImageView'", ImageView.class);
        target.handsTextView = Utils.findRequiredViewAsType(source, R.id.hands_TextView, "field 'handsTextView'", TextView.class);
        // This is the fourth clickable view. All four listeners call the same onViewClicked, which
        // tells them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.hands_RelativeLayout, "field 'handsRelativeLayout' and method 'onViewClicked'");
        target.handsRelativeLayout = Utils.castView(view, R.id.hands_RelativeLayout, "field 'handsRelativeLayout'", RelativeLayout.class);
        view48 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.phoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.phone_RecyclerView, "field 'phoneRecyclerView'", RecyclerView.class);
        target.classViewPager = Utils.findRequiredViewAsType(source, R.id.class_ViewPager, "field 'classViewPager'", NoScrollViewPager.class);
        target.animationView = Utils.findRequiredView(source, R.id.animation_View, "field 'animationView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        target.loadingImageViewBG = Utils.findRequiredViewAsType(source, R.id.loading_ImageView_BG, "field 'loadingImageViewBG'", ImageView.class);
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_ImageView, "field 'loadingImageView'", ImageView.class);
        // The video view is cast by class, so the layout's video id must hold a
        // JCVideoPlayerStandard or a subclass of it.
        target.videoPlayerlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoPlayerlayer'", JCVideoPlayerStandard.class);
        target.classView = Utils.findRequiredView(source, R.id.class_View, "field 'classView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassRoomActivity target = this.target;
        // Throws on a second unbind, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImageView = null;
        target.screenshotImageView = null;
        target.joinTextView = null;
        target.phoneScrollView = null;
        target.teacherImageView = null;
        target.voiceImageView = null;
        target.teacherTextView = null;
        target.studentRecyclerView = null;
        target.handsImageView = null;
        target.handsTextView = null;
        target.handsRelativeLayout = null;
        target.phoneRecyclerView = null;
        target.classViewPager = null;
        target.animationView = null;
        target.titleTextView = null;
        target.loadingImageViewBG = null;
        target.loadingImageView = null;
        target.videoPlayerlayer = null;
        target.classView = null;

        // Each listener holds the activity. Clearing them stops the views from keeping it
        // reachable once the fields are nulled.
        view46.setOnClickListener(null);
        view46 = null;
        view45.setOnClickListener(null);
        view45 = null;
        view47.setOnClickListener(null);
        view47 = null;
        view48.setOnClickListener(null);
        view48 = null;
    }
}
