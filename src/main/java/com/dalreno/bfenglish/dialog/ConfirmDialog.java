/*
 * Full-screen confirmation dialog with a title plus cancel and confirm labels supplied to the
 * constructor. onCreate inflates the layout, stretches the window, looks up the views and then
 * fills the text and attaches clicks. Cancel dismisses the dialog. Confirm only calls doPrompt and
 * leaves the dialog open, so the listener decides whether to dismiss it.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalreno.bfenglish.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ClickListenerInterface clickListenerInterface;

    private WindowManager windowManager;

    private TextView titleTextView;

    private TextView cancelTextView;

    private TextView sureTextView;

    private String title;

    private String cancel;

    private String sure;

    public ConfirmDialog(Context context, WindowManager windowManager, String title, String cancel, String sure) {
        super(context, R.style.Dialog);

        this.context = context;
        this.windowManager = windowManager;

        this.title = title;
        this.cancel = cancel;
        this.sure = sure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.delete_dialog_layout, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置显示的位置
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        // Places the window at the display height; MATCH_PARENT width and height make it cover the
        // screen.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(wl);

        initFindView(rootView);

        achieveProgress();
    }

    private void initFindView(View rootView) {
        titleTextView = rootView.findViewById(R.id.title_TextView);
        cancelTextView = rootView.findViewById(R.id.cancel_TextView);
        sureTextView = rootView.findViewById(R.id.sure_TextView);
    }

    private void achieveProgress() {
        // 填充样式
        titleTextView.setText(title);
        cancelTextView.setText(cancel);
        sureTextView.setText(sure);

        // 设置需要点击的Id
        cancelTextView.setOnClickListener(this);
        // Both labels use this dialog as their click handler, and onClick tells them apart by view
        // id.
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_TextView:
                dismiss();
                break;
            // No dismiss here: the dialog stays visible after doPrompt. The listener is called
            // without a null check, so it must be set first.
            case R.id.sure_TextView:
                clickListenerInterface.doPrompt();
                break;
        }
    }


    /**
     * The listener is read only when confirm is tapped.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doPrompt();
    }
}
