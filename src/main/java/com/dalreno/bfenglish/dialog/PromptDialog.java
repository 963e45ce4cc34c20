/*
 * Shows a two-button confirmation, with a title, message and button labels supplied by the caller,
 * in a full-screen dialog. onCreate inflates the layout and stretches the window. It then finds
 * the four text views, fills them from the constructor strings and wires the two buttons to
 * onClick. Cancel dismisses the dialog, while confirm only calls ClickListenerInterface.doPrompt
 * and leaves the dialog open, so the caller decides when to dismiss it.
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

public class PromptDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WindowManager windowManager;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView sureTextView;

    private String title;
    private String content;
    private String cancel;
    private String sure;

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doPrompt();
    }

    /**
     * The four strings are stored here and applied in onCreate; a null one shows as empty text.
     */
    public PromptDialog(Context context, WindowManager windowManager, String title, String content, String cancel, String sure) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.sure = sure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_dialog_layout, null);
        //添加布局
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置参数
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.x = 0;
        // The y offset is the display height in pixels, read once at creation.
        params.y = windowManager.getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        onWindowAttributesChanged(params);

        //初始化控件
        initFindView(view);

        //数据赋值
        achieveProgress();
    }

    /**
     * 初始化控件
     */
    private void initFindView(View view) {
        titleTextView = view.findViewById(R.id.title_TextView);
        contentTextView = view.findViewById(R.id.content_TextView);
        cancelTextView = view.findViewById(R.id.cancel_TextView);
        sureTextView = view.findViewById(R.id.sure_TextView);
    }

    /**
     * 赋值
     */
    private void achieveProgress() {
        // Runs after initFindView, so every text view exists before its text is set.
        titleTextView.setText(title);
        contentTextView.setText(content);
        cancelTextView.setText(cancel);
        sureTextView.setText(sure);
        cancelTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                dismiss();
                break;
            case R.id.sure_TextView:
                // There is no dismiss here: the dialog stays visible after confirm until the
                // caller dismisses it. setClickListener must have been called before this button
                // is tapped.
                clickListenerInterface.doPrompt();
                break;
        }
    }

    /**
     * Read at click time, so it may be set after the dialog is shown.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
