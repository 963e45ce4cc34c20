/*
 * Binds the views of a ClassRoomActivity4 screen to its fields, sends clicks on some of them to
 * the activity, and undoes both on unbind. The constructor looks up each view by id under one root
 * view, casts it to the field's type and stores it on the target. Four of those views also get a
 * click listener that calls target.onViewClicked with the clicked view. Those four views are kept
 * in view45 to view48 so that unbind can detach their listeners later. Construction runs on the UI
 * thread after the layout is in place, and unbind may run only once per instance.
 */
package com.dalreno.bfenglish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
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

public class ClassRoomActivity4_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null here is how unbind detects a second call.
     */
    private ClassRoomActivity4 target;

    /**
     * These are the views that carry a click listener. Each is set once in the constructor and
     * held only so unbind can remove that listener.
     */
    private View view46;
    private View view45;
    private View view47;
    private View view48;

    @UiThread
    public ClassRoomActivity4_ViewBinding(ClassRoomActivity4 target) {
        // Uses the window's decor view as the search root. setContentView must already have run,
        // or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassRoomActivity4_ViewBinding(final ClassRoomActivity4 target, View source) {
        this.target = target;

        // Each findRequiredView call throws if the id is absent under source. castView throws if
        // the view is not of the field's type. A layout missing any of these ids therefore fails
        // here instead of leaving a null field.
        View view;
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        view46 = view;
        // The debouncing listener drops further clicks that arrive before it re-enables itself on
        // the main thread, so a double tap reaches onViewClicked once. The clicked view is passed
        // on, so the target can tell the four sources apart by id.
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
        target.mScrollTipsText = Utils.findRequiredViewAsType(source, R.id.join_TextView, "field 'mScrollTipsText'", TextView.class);
        target.mPhoneScrollView = Utils.findRequiredViewAsType(source, R.id.phone_ScrollView, "field 'mPhoneScrollView'", ScrollView.class);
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
        target.mStudentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_RecyclerView, "field 'mStudentRecyclerView'", RecyclerView.class);
        // The hands_ImageView and hands_TextView views land in mVoiceImageView and mVoiceTextView.
        // The voiceImageView field above holds the voice_ImageView view.
        target.mVoiceImageView = Utils.findRequiredViewAsType(source, R.id.hands_ImageView, "field 'mVoiceImageView'", ImageView.class);
        target.mVoiceTextView = Utils.findRequiredViewAsType(source, R.id.hands_TextView, "field 'mVoiceTextView'", TextView.class);
        target.mPhoneRecyclerView = Utils.findRequiredViewAsType(source, R.id.phone_RecyclerView, "field 'mPhoneRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.class_ViewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.animationView = Utils.findRequiredView(source, R.id.animation_View, "field 'animationView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        target.loadingImageViewBG = Utils.findRequiredViewAsType(source, R.id.loading_ImageView_BG, "field 'loadingImageViewBG'", ImageView.class);
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_ImageView, "field 'loadingImageView'", ImageView.class);
        target.mJcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video, "field 'mJcVideoPlayerStandard'", JCVideoPlayerStandard.class);
        target.classView = Utils.findRequiredView(source, R.id.class_View, "field 'classView'");
        // The hands layout is both stored and clickable, so it is the fourth view kept for unbind.
        view = Utils.findRequiredView(source, R.id.hands_RelativeLayout, "field 'mSpeakLayout' and method 'onViewClicked'");
        target.mSpeakLayout = Utils.castView(view, R.id.hands_RelativeLayout, "field 'mSpeakLayout'", RelativeLayout.class);
        view48 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The three audio controls are plain lookups with no listener, so unbind only nulls them.
        target.seekBar =  Utils.findRequiredViewAsType(source, R.id.sb_room_audio, "field 'seekBar'",  AppCompatSeekBar.class);
        target.audioPlayButton = Utils.findRequiredViewAsType(source, R.id.ib_room_pause_play, "field 'audioPlayButton'", ImageButton.class);
        target.audioContainer = Utils.findRequiredViewAsType(source, R.id.rl_audio_container, "field 'audioContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassRoomActivity4 target = this.target;
        // A second unbind throws instead of doing nothing, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this the binding holds no reference to the activity. The local copy is used for
        // the field resets below.
        this.target = null;

        target.backImageView = null;
        target.screenshotImageView = null;
        target.mScrollTipsText = null;
        target.mPhoneScrollView = null;
        target.teacherImageView = null;
        target.voiceImageView = null;
        target.teacherTextView = null;
        target.mStudentRecyclerView = null;
        target.mVoiceImageView = null;
        target.mVoiceTextView = null;
        target.mPhoneRecyclerView = null;
        target.mViewPager = null;
        target.animationView = null;
        target.titleTextView = null;
        target.loadingImageViewBG = null;
        target.loadingImageView = null;
        target.mJcVideoPlayerStandard = null;
        target.classView = null;
        target.mSpeakLayout = null;
        target.seekBar = null;
        target.audioPlayButton = null;
        target.audioContainer = null;

        // Each listener captures target. Without removing them, the views would keep the activity
        // reachable through their click listeners.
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
