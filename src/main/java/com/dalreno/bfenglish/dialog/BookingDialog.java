/*
 * Full-screen dialog with a single acknowledgement button. Tapping it dismisses the dialog and
 * then calls doSure on the listener. The layout, window sizing and view lookup all happen in
 * onCreate, with the button looked up before its click handler is attached.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.dalreno.bfenglish.R;

public class BookingDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ClickListenerInterface clickListenerInterface;

    private WindowManager windowManager;

    private Button knowButton;

    public BookingDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);

        this.context = context;
        this.windowManager = windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_booking_dialog, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置显示的位置
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        // Positions the window at the display height, and MATCH_PARENT width and height make it
        // cover the screen.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(wl);

        initFindView(rootView);

        achieveProgress();
    }

    private void initFindView(View rootView) {
        knowButton = rootView.findViewById(R.id.know_Button);
    }

    private void achieveProgress() {
        knowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The know button is the only view registered for clicks. The listener is called without a
        // null check, so set it before the dialog is shown.
        if (v.getId() == R.id.know_Button) {
            dismiss();
            clickListenerInterface.doSure();
        }
    }

    /**
     * 设置监听
     *
     * @param clickListenerInterface clickListenerInterface
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        // The listener is stored only for the button tap.
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doSure();
    }
}
