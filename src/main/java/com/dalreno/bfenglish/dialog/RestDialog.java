/*
 * Shows a full-screen break prompt with a countdown started from a given number of seconds, and
 * reports the user's choice through ClickListenerInterface. onCreate builds the view, sizes the
 * window and starts the countdown. The rest button hands the remaining time to doRest. The
 * continue button, only when isStudy is true, and the countdown reaching zero both call
 * doContinue. The listener must be set with setClickListener before the dialog is shown, because
 * these callbacks use it without a null check. Neither button dismisses the dialog here, so
 * closing it is left to the listener.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.iwgang.countdownview.CountdownView;

import com.dalreno.bfenglish.R;

//自定义Dialog
public class RestDialog extends Dialog implements View.OnClickListener {

    private Button restButton, continueButton;
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private CountdownView countdownView;
    private int second;
    private WindowManager windowManager;
    private boolean isStudy;

    /**
     * second is the countdown length in seconds; isStudy decides whether the continue button does
     * anything at all.
     */
    public RestDialog(Context context, WindowManager windowManager, int second, boolean isStudy) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.second = second;
        this.isStudy = isStudy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rest_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //获得dialog的window窗口
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // y is set to the full display height in pixels while width and height fill the screen;
        // the change takes effect through onWindowAttributesChanged below.
        layoutParams.y = windowManager.getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(layoutParams);
        initFindView(view);
        achieveProgress();
    }

    private void initFindView(View view) {
        countdownView = view.findViewById(R.id.countdown);
        restButton = view.findViewById(R.id.rest_Button);
        continueButton = view.findViewById(R.id.continue_Button);
    }

    private void achieveProgress() {
        // Seconds become milliseconds for the countdown, e.g. second = 90 gives 90000.
        long totalTime = second * 1000;
        countdownView.start(totalTime);
        restButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // Reaching zero calls doContinue whatever isStudy is, unlike the continue button, which is
        // ignored when isStudy is false.
        countdownView.setOnCountdownEndListener((cv) -> clickListenerInterface.doContinue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rest_Button:
                // The countdown's current second value is passed first and its minute value
                // second, matching doRest's parameter order.
                clickListenerInterface.doRest(countdownView.getSecond(), countdownView.getMinute());
                break;
            case R.id.continue_Button:
                if (isStudy) {
                    clickListenerInterface.doContinue();
                    if (countdownView != null) {
                        countdownView.stop();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface ClickListenerInterface {
        void doRest(int second, int minute);

        void doContinue();
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
