/*
 * Offers a choice between taking a photo and picking one from the album, in a full-screen dialog.
 * onCreate inflates the layout, stretches the window to the screen with the menu animation style,
 * then finds the four clickable views and routes their clicks to onClick. The two choices are
 * reported through an optional OnStartListener and then only hide the dialog. Cancel and a tap on
 * the outer layout dismiss it.
 */
package com.dalreno.bfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.bfenglish.R;

/**
 * 拍照选择
 */
public class PortraitDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView cameraTextView;
    private TextView albumTextView;
    private TextView cancelTextView;
    private LinearLayout portraitLinearLayout;
    private PortraitDialog.OnStartListener onStartListener;

    public PortraitDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root's own size attributes are ignored; the
        // MATCH_PARENT params passed to setContentView supply the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.portrait_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Re-applying the edited attributes makes the window fill the screen in both directions.
        onWindowAttributesChanged(wl);
        //初始化控件
        initFindView(view);
        //设置点击事件
        achieveProgress();
    }

    /**
     * 初始化控件
     */
    private void initFindView(View view) {
        cameraTextView = view.findViewById(R.id.camera_TextView);
        albumTextView = view.findViewById(R.id.album_TextView);
        cancelTextView = view.findViewById(R.id.cancel_TextView);
        portraitLinearLayout = view.findViewById(R.id.portrait_LinearLayout);
    }

    /**
     * 设置点击事件
     */
    private void achieveProgress() {
        //设置按钮点击事件
        cameraTextView.setOnClickListener(this);
        albumTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        portraitLinearLayout.setOnClickListener(this);
    }


    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_TextView:
                // The listener is optional; without one the choice still hides the dialog.
                if (onStartListener != null) {
                    onStartListener.onCameraClick(view);
                }
                // hide() leaves the dialog attached, so the same instance can be shown again and
                // no dismiss listener runs; cancel and the outer layout use dismiss() instead.
                hide();
                break;
            case R.id.album_TextView:
                if (onStartListener != null) {
                    onStartListener.onPhoneClick(view);
                }
                hide();
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
            case R.id.portrait_LinearLayout:
                dismiss();
                break;
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        super.setOnCancelListener(onCancelListener);
    }

    /**
     * May be set before or after show, because onClick reads the field at click time.
     */
    public void setOnStartListener(PortraitDialog.OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Callbacks receive the clicked view; onPhoneClick is the one fired for the album choice.
     */
    public interface OnStartListener {
        void onCameraClick(View view);

        void onPhoneClick(View view);
    }
}
