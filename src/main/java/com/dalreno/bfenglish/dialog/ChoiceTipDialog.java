/*
 * Full-screen tip dialog showing a title and a content text, with one confirm button. Both texts
 * are fixed at construction and are applied in onCreate after the views are looked up. Tapping
 * confirm dismisses the dialog first and then calls doPrompt on the listener.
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

public class ChoiceTipDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ClickListenerInterface clickListenerInterface;

    private WindowManager windowManager;

    private TextView titleTextView;

    private TextView contentTextView;

    private TextView sureTextView;

    private String title;

    private String content;

    public ChoiceTipDialog(Context context, WindowManager windowManager, String title, String content) {
        super(context, R.style.Dialog);

        this.context = context;
        this.windowManager = windowManager;

        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.choice_dialog_layout, null);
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
        contentTextView = rootView.findViewById(R.id.content_TextView);
        sureTextView = rootView.findViewById(R.id.sure_TextView);
    }

    private void achieveProgress() {
        // 填充样式
        titleTextView.setText(title);
        // Title and content are shown exactly as passed to the constructor.
        contentTextView.setText(content);

        // 设置需要点击的Id
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view has a click handler. The listener is used without a null check, so
        // it must be set before that tap.
        if (v.getId() == R.id.sure_TextView) {
            dismiss();
            clickListenerInterface.doPrompt();
        }
    }


    /**
     * The listener is kept only for the confirm tap.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doPrompt();
    }
}
