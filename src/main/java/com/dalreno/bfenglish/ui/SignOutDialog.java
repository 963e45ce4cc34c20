/*
 * Shows a dialog-style screen built from a MessageEntry passed in the launching Intent, and acts
 * on its single button according to the entry's type. start or setEntry put the entry under
 * KEY_ENTRY, and bindData registers the screen with both activity-close lists and fills the texts
 * from it. The back key is swallowed, so the button is the only way out. Type 0 logs the user out,
 * clearing local chat and account data, telling the server when a member id is stored, and ending
 * on the login screen; every other type posts a MyEvent to the EventBus and finishes.
 */
package com.dalreno.bfenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.receiver.MessageEntry;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SignOutDialog extends NewBaseActivity {

    @Override
    protected int bindLayout() {
        return R.layout.activity_dialog;
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.login_TextView)
    TextView loginTextView;
    private MessageEntry entry;
    private static final String KEY_ENTRY = "entry";


    public static Intent setEntry(Context context, MessageEntry entry) {
        Intent intent = new Intent(context, SignOutDialog.class);
        // NEW_TASK lets start be called from a Context that is not an Activity, such as a receiver
        // or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ENTRY, entry);
        return intent;
    }

    /**
     * 调用此方法启动此页面
     *
     * @param context context
     * @param entry   entry
     */
    public static void start(Context context, MessageEntry entry) {
        context.startActivity(setEntry(context, entry));
    }


    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // Registering in AllActivityClose lets jumpLogin's finishAll close this screen together
        // with the rest.
        AllActivityClose.addActivity(this);
        OtherActivityClose.addActivity(this);
        achieveProgress();

    }

    private void achieveProgress() {
        Intent intent = getIntent();
        entry = intent.getParcelableExtra(KEY_ENTRY);
        // With no entry the texts stay as in the layout and the button does nothing.
        if (entry != null) {
            if (entry.getType() == 0) {
                titleTextView.setText(entry.getTitle());
                contentTextView.setText(entry.getContent());

            } else {
                titleTextView.setText(entry.getTitle());
                contentTextView.setText(entry.getContent());
                // Only non-logout types relabel the button; type 0 keeps the layout's label.
                loginTextView.setText("知道了");


            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the dialog open until its button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.login_TextView)
    public void onViewClicked() {
        if (entry != null) {
            // Types 2 and 4 share one event and 3 has its own; any other non-zero type, such as 1,
            // falls to selectedStudy, while type 0 stays on screen as logout runs.
            switch (entry.getType()) {
                case 0:
                    logout(JPushInterface.getRegistrationID(this));
                    break;
                case 3:
                    EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                    finish();
                    break;
                case 2:
                case 4:
                    EventBus.getDefault().post(new MyEvent("selectedClass"));
                    finish();
                    break;
                default:
                    EventBus.getDefault().post(new MyEvent("selectedStudy"));
                    finish();
                    break;


            }


        }


    }


    private void logout(String registrationID) {
        // The stored member id decides whether the server is told about the logout.
        String memberId = MyApp.getMemberId();
        // Chat login and saved auth credentials are cleared up front, whatever the server later
        // answers.
        NimUIKit.logout();
        DemoCache.setAccount(null);
        AuthPreferences.saveUserAccount(null);
        AuthPreferences.saveUserToken(null);
        if (!TextUtils.isEmpty(memberId)) {
            Call<BaseObjectModel> call = NetworkRequest.getInstance().loginOut(memberId, registrationID);
            new NetUtils<BaseObjectModel>().enqueue(call, new ResponseCallBack<BaseObjectModel>() {
                @Override
                public void onResponseCallback(BaseObjectModel baseObjectModel) {
                    // A null body leaves the user on this dialog with chat credentials already
                    // cleared but the member data kept.
                    if (baseObjectModel == null) {
                        return;
                    }
                    if (baseObjectModel.success()) {
                        jumpLogin();

                    } else {
                        // On a server refusal the message is shown and the dialog stays, so the
                        // button can be pressed again.
                        ToastUtils.showToastShort(baseObjectModel.getMessage());

                    }
                }

                @Override
                public void onFailureCallback() {
                    ToastUtils.showToastShort(R.string.network_connection_timeout);
                }
            });

        } else {
            jumpLogin();

        }

    }

    private void jumpLogin() {
        //清空本地用户数据,跳转登录页
        MyApp.saveMemberId(null);
        MyApp.saveAvatar(null);
        MyApp.saveName(null);
        MyApp.saveLogin(false);
        MyApp.saveAccount(null);
        MyApp.saveToken(null);
        MyApp.saveUserName(null);

        // finishAll runs after the login screen is launched, closing every registered screen
        // including this one.
        ActivityUtils.startActivity(LoginActivity.class);
        AllActivityClose.finishAll();
    }
}
