/*
 * Presents three share targets and a cancel action in a full-screen dialog that uses the menu
 * animation style. ButterKnife binds the five views in onCreate and routes all their clicks to
 * onViewClicked. Each share option calls the matching ClickListenerInterface method and then
 * dismisses. Cancel and the outer share_LinearLayout dismiss without a callback. The WindowManager
 * passed in is used only to read the display height for the window's y offset.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;

public class PostShareDialog extends Dialog {
    private Context context;
    private WindowManager windowManager;
    @BindView(R.id.moment_LinearLayout)
    LinearLayout momentLinearLayout;
    @BindView(R.id.wechat_LinearLayout)
    LinearLayout wechatLinearLayout;
    @BindView(R.id.qq_LinearLayout)
    LinearLayout qqLinearLayout;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.share_LinearLayout)
    LinearLayout shareLinearLayout;

    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doMoment();

        void doWechat();

        void doQQ();
    }

    public PostShareDialog(Context context, WindowManager windowManager) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.view_post_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height in pixels, read once when the dialog is created, so a
        // later rotation does not update it.
        wl.y = windowManager.getDefaultDisplay().getHeight();
// 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
// 设置显示位置
        onWindowAttributesChanged(wl);

        //初始化控件
        initFindView(view);
        //数据赋值
        achieveProgress();
    }

    /**
     * 初始化控件
     */
    private void initFindView(View view) {
        // Binding must run after setContentView, since it looks the views up inside the inflated
        // layout.
        ButterKnife.bind(this, view);
    }

    /**
     * 赋值
     */
    private void achieveProgress() {

    }

    @OnClick({R.id.moment_LinearLayout, R.id.wechat_LinearLayout, R.id.qq_LinearLayout, R.id.cancel_TextView, R.id.share_LinearLayout})
    public void onViewClicked(View view) {
        // setClickListener must have been called before a share option is tapped; cancel and
        // share_LinearLayout never use the listener.
        switch (view.getId()) {
            case R.id.moment_LinearLayout:
                // The callback runs before dismiss, so the dialog is still showing while the
                // caller starts sharing.
                clickListenerInterface.doMoment();
                dismiss();
                break;
            case R.id.wechat_LinearLayout:
                clickListenerInterface.doWechat();
                dismiss();
                break;
            case R.id.qq_LinearLayout:
                clickListenerInterface.doQQ();
                dismiss();
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
            case R.id.share_LinearLayout:
                dismiss();
                break;
        }
    }

    /**
     * Read at click time, so it may be set before or after show.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
