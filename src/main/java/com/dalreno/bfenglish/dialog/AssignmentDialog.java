/*
 * Shows a full-screen dialog with a title and two text buttons whose labels come from the
 * constructor. onCreate inflates the layout and stretches the window over the screen. It then
 * looks up the three views before achieveProgress fills their text and attaches clicks, and that
 * order matters because achieveProgress uses those view fields. Tapping confirm dismisses the
 * dialog and then calls the listener; tapping cancel only dismisses.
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

public class AssignmentDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ClickListenerInterface clickListenerInterface;

    private WindowManager windowManager;

    private TextView titleTextView;

    private TextView sureTextView;

    private TextView cancelTextView;

    private String title;

    private String cancel;

    private String sure;

    public AssignmentDialog(Context context, WindowManager windowManager, String title, String cancel, String sure) {
        // The dialog uses the app's R.style.Dialog theme.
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
        View rootView = LayoutInflater.from(context).inflate(R.layout.assignment_layout, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置显示的位置
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        // y is set to the display height taken from the given WindowManager. With width and height
        // both MATCH_PARENT, the window covers the screen.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Applies the edited layout params to this dialog's window.
        onWindowAttributesChanged(wl);

        initFindView(rootView);

        achieveProgress();
    }

    private void initFindView(View rootView) {
        titleTextView = rootView.findViewById(R.id.title_TextView);
        sureTextView = rootView.findViewById(R.id.sure_TextView);
        cancelTextView = rootView.findViewById(R.id.cancel_TextView);
    }

    private void achieveProgress() {
        // 填充样式
        titleTextView.setText(title);
        cancelTextView.setText(cancel);
        sureTextView.setText(sure);

        // 设置需要点击的Id
        sureTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // dismiss runs before the callback. The listener is called without a null check, so it
            // has to be set before the user taps confirm.
            case R.id.sure_TextView:
                dismiss();
                clickListenerInterface.doPrompt();
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
        }
    }

    /**
     * 设置监听
     *
     * @param clickListenerInterface clickListenerInterface
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        // The listener is read only when confirm is tapped, so it can be set before or after show.
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doPrompt();
    }
}
