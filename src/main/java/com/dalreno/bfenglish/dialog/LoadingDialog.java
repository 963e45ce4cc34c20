/*
 * Shows a loading dialog with no caption, whose spinner is a frame animation started when the
 * dialog is created.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalreno.bfenglish.R;

/**
 * 正在加载Dialog
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loaddingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initializeView, which looks up the image view inside it.
        setContentView(R.layout.loading_dialog_layout);
        initializeView();
    }

    private void initializeView() {
        ImageView imageView = findViewById(R.id.loading_ImageView);
        imageView.setImageResource(R.drawable.loading_anim);
        // The cast needs loading_anim to be an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }


}
