/*
 * Shows a full-screen tip layout and closes itself when the know button is tapped, reporting no
 * result back to the caller. The layout is inflated and the window attributes are applied in
 * onCreate, so nothing is built until the dialog is first shown. Its window setup matches the rest
 * dialog's, with centred gravity added.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalreno.bfenglish.R;

//自定义Dialog
public class TipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String num;
    private WindowManager windowManager;

    public TipDialog(Context context, WindowManager windowManager, String num) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tip_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //获得dialog的window窗口
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // Besides filling the screen and placing y at the display height in pixels, the window
        // gravity is also set to centre, which the rest dialog leaves at its default.
        layoutParams.y = windowManager.getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
        initFindView(view);
    }

    private void initFindView(View view) {
        // The click is routed to onClick, which dismisses the dialog; any other view id falls
        // through and does nothing.
        view.findViewById(R.id.know_Button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know_Button:
                dismiss();
                break;
            default:
                break;
        }
    }
}
