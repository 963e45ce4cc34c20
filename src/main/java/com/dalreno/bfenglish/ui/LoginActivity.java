/*
 * Login screen built on NewBaseActivity's hooks: bindLayout supplies the layout, bindData adds the
 * screen to ActivityClose, and useEvent returns false. A click checks that both fields are filled,
 * then posts the credentials with the JPush registration id under a progress dialog. A successful
 * reply is stored in MyApp before the IM login through NimHelper. IM success opens the main screen
 * and finishes the ActivityClose list; IM failure undoes the login flag and IM credentials. Server
 * rejections and network failures only show a toast.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cyderio.learn.tools.NimHelper;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.bean.LoginBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.inject.FlavorDependent;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.StatePool;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.netease.nimlib.sdk.auth.LoginInfo;

import retrofit2.Call;

/**
 * 登录: username and password, then the same steps as after a registration (the member saved, IM
 * login through NimHelper, the main screen); links to registration.
 */
public class LoginActivity extends NewBaseActivity {

    @BindView(R.id.username_EditText)
    EditText usernameEditText;
    @BindView(R.id.password_EditText)
    EditText passwordEditText;
    @BindView(R.id.login_Button)
    Button loginButton;
    @BindView(R.id.registered_TextView)
    TextView registeredTextView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // Registered so that the finishAll() after a login or a registration closes this screen.
        ActivityClose.addActivity(this);
    }

    @OnClick({R.id.login_Button, R.id.registered_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_Button:
                String username = usernameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // Username is checked before password, so with both empty only the username prompt
                // appears; neither value is trimmed.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showToastShort("请输入账号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastShort("请输入密码");
                } else {
                    login(username, password);
                }
                break;
            case R.id.registered_TextView:
                // Registration opens on top of this screen, which stays in the back stack.
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    private void login(String username, String password) {
        Call<BaseObjectModel<LoginBean>> call = NetworkRequest.getInstance().login(
                JPushInterface.getRegistrationID(getBaseContext()), StatePool.DeviceType.ANDROID, username, password, false);
        NetUtils<BaseObjectModel<LoginBean>> netUtils = new NetUtils<>(this, false);
        // Every server callback path hides this dialog before anything else, including the
        // null-model return.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LoginBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LoginBean> model) {
                hideDialog();
                // A null model closes the dialog and shows nothing.
                if (model == null) {
                    return;
                }
                if (model.success()) {
                    LoginBean data = model.getData();
                    // The member id is stored as text through String.valueOf, whatever its numeric
                    // type in LoginBean.
                    MyApp.saveMemberId(String.valueOf(data.getMemberId()));
                    MyApp.saveUserName(data.getUsername());
                    MyApp.saveName(data.getName());
                    MyApp.saveAvatar(data.getAvatar());
                    // The login flag is set true before the IM step, so onFailed below must set it
                    // back.
                    MyApp.saveLogin(true);
                    MyApp.saveAccount(data.getNetteaseAccid());
                    MyApp.saveToken(data.getNetteaseToken());
                    // IM login with the account and token just saved, then the main screen
                    NimHelper.login(LoginActivity.this, new NimHelper.RequestCallback() {
                        @Override
                        public void onSuccess(LoginInfo info) {
                            // The main screen is started before finishAll, so a screen is already
                            // on its way while this one and the others in ActivityClose are
                            // closed.
                            startActivity(new Intent(LoginActivity.this, FlavorDependent.getInstance().getMainClass()));
                            ActivityClose.finishAll();
                        }

                        @Override
                        public void onFailed(int code) {
                            // Only the login flag, IM account and token are reset here; member id,
                            // username, name and avatar stay stored. The failure code is not
                            // shown.
                            MyApp.saveLogin(false);
                            MyApp.saveAccount("");
                            MyApp.saveToken("");
                            ToastUtils.showToastShort("登录失败");
                        }
                    });
                } else {
                    // A wrong username or password: the server's own message.
                    ToastUtils.showToastShort(model.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Network failures show the timeout text, and the fields are left for another try.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }
}
