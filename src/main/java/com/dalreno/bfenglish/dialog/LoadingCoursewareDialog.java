/*
 * Shows a loading dialog with a looping frame animation and a caption that is fixed at
 * construction.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;

/**
 * 正在加载Dialog
 */
public class LoadingCoursewareDialog extends Dialog {

    private AnimationDrawable animationDrawable;
    private String content;

    public LoadingCoursewareDialog(Context context, String content) {
        super(context, R.style.loaddingDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeView();
    }

    private void initializeView() {
        setContentView(R.layout.loading_courseware_dialog_layout);
        ImageView imageView = findViewById(R.id.loading_ImageView);
        TextView textView = findViewById(R.id.content_TextView);
        // The caption is applied only here in onCreate, so it cannot be changed once the dialog
        // has first been shown.
        textView.setText(content);
        imageView.setImageResource(R.drawable.loading_anim);
        // The cast requires loading_anim to be an animation-list drawable; the animation starts as
        // soon as the view is built.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

}
