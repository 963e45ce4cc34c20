/*
 * Second registration step. It collects the phone, SMS code, password and an optional invitation
 * code, asks the server to send an SMS code, and submits the registration together with the name
 * passed in from RegisteredActivity. A successful registration stores the returned profile and IM
 * credentials in MyApp, pushes the avatar to the NetEase IM user service and inserts a
 * practice-state row. It then logs into IM with the returned account and token; only when that
 * login succeeds is the main screen started and ActivityClose.finishAll called. Sending a code
 * hides the send button and starts a 60-tick background countdown, whose ticks MyHandler shows on
 * the tip text before restoring the button.
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.bean.LoginBean;
import com.dalreno.bfenglish.bean.VerificationBean;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.netease.config.UserPreferences;
import com.dalreno.bfenglish.netease.inject.FlavorDependent;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegisteredFinishActivity extends NewBaseActivity {

    @BindView(R.id.phone_EditText)
    EditText phoneEditText;
    @BindView(R.id.send_Button)
    Button sendButton;
    @BindView(R.id.verification_EditText)
    EditText verificationEditText;
    @BindView(R.id.password_EditText)
    EditText passwordEditText;
    @BindView(R.id.registered_Button)
    Button registeredButton;
    @BindView(R.id.tip_TextView)
    TextView tipTextView;
    @BindView(R.id.activity_registered_finish)
    LinearLayout activityRegisteredFinish;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.et_invitationCode)
    EditText mInvitationCodeEditText;
    /**
     * Created in bindData on the thread running it, so countdown messages posted from the worker
     * thread are handled on that thread and may update views.
     */
    private MyHandler mHandler;
    private static final String ACCOUNT = "account";
    private static final String TAG = "RegisteredFinishActivity";
    /**
     * The name from RegisteredActivity's "account" extra; it is null if the screen is started
     * without that extra.
     */
    private String mAccount;
    /**
     * Pending IM login handle; loginIM sets it, and each of its three callbacks clears it through
     * onLoginDone.
     */
    AbortableFuture<LoginInfo> loginRequest;

    @Override
    protected int bindLayout() {
        return R.layout.activity_registered_finish;
    }


    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        ActivityClose.addActivity(this);
        mHandler = new MyHandler();
        // Read once here and passed to register unchanged, with no check for null or empty.
        mAccount = getIntent().getStringExtra(ACCOUNT);
    }

    @OnClick({R.id.send_Button, R.id.registered_Button, R.id.back_ImageView})
    public void onViewClicked(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.send_Button:
                phone = phoneEditText.getText().toString();
                // Sending a code checks only that the phone is non-empty; the stricter
                // mobile-format check runs only at registration.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastShort("请输入电话");
                } else {
                    downloadVerificationData(phone);
                }
                break;
            case R.id.registered_Button:
                phone = phoneEditText.getText().toString();
                String verification = verificationEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                String invitationCode = mInvitationCodeEditText.getText().toString();
                String registrationID = JPushInterface.getRegistrationID(getBaseContext());

                // Checks run in order and stop at the first failure, so only one toast appears:
                // empty phone, a phone failing RegexUtils' exact mobile pattern, empty code, empty
                // password. The invitation code is optional and is sent as typed, possibly empty.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastShort("请输入电话");
                } else if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showToastShort("电话号码格式不正确");
                } else if (TextUtils.isEmpty(verification)) {
                    ToastUtils.showToastShort("请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToastShort("请输入密码");
                } else {
                    register(mAccount, phone, registrationID, password, verification, invitationCode);

                }
                break;
            case R.id.back_ImageView:
                finish();
                break;
        }
    }

    /**
     * 注册
     *
     * @param account
     * @param cellphone
     * @param registId
     * @param password
     * @param smsRegistCode
     * @param invitationCode
     */
    private void register(String account, String cellphone, String registId, String password, String smsRegistCode, String invitationCode) {
        Call<BaseObjectModel<LoginBean>> call = NetworkRequest.getInstance().register(account, cellphone, registId, "0", password, smsRegistCode, invitationCode);
        NetUtils<BaseObjectModel<LoginBean>> netUtils = new NetUtils<>(this, false);
        // The dialog shown here is hidden first thing in both callbacks, so it closes on success,
        // on a server rejection and on a network failure alike.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<LoginBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<LoginBean> modelBaseObjectModel) {
                hideDialog();
                // A null body only closes the dialog and gives the user no message.
                if (modelBaseObjectModel == null) {
                    return;
                }
                if (modelBaseObjectModel.success()) {
                    LoginBean data = modelBaseObjectModel.getData();
                    int memberId = data.getMemberId();
                    String userAvatar = data.getAvatar();
                    String username = data.getUsername();
                    String name = data.getName();
                    String account = data.getNetteaseAccid();
                    String token = data.getNetteaseToken();
                    // Profile and IM credentials are saved before the account and token check
                    // below, so they stay saved even when that check stops the login.
                    MyApp.saveMemberId(String.valueOf(memberId));
                    MyApp.saveUserName(username);
                    MyApp.saveName(name);
                    MyApp.saveAvatar(userAvatar);
                    MyApp.saveLogin(true);
                    MyApp.saveAccount(account);
                    MyApp.saveToken(token);

                    // 替换用户头像
                    UserService userService = NIMClient.getService(UserService.class);
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                    fields.put(UserInfoFieldEnum.AVATAR, userAvatar);

                    // The avatar update runs asynchronously and its result is only logged;
                    // registration continues without waiting for it.
                    userService.updateUserInfo(fields).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtils.eTag(TAG, "=====替换成功====");
                        }

                        @Override
                        public void onFailed(int i) {
                            LogUtils.eTag(TAG, "=====替换失败====");
                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
                     //创建练习状态数据库
                    GreenDaoUtils.getSingleTon().insertTipExercises("1", false, false, false, false, false, false,  false,false);
                    // An empty IM account or token leaves the user registered, saved and with the
                    // practice row inserted, but not logged into IM; a toast reports this and the
                    // screen stays open.
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
                        ToastUtils.showToastShort("登录异常");
                        return;
                    }
                    loginIM(account, token);
                } else {
                    // Server rejections show the server's own message.
                    ToastUtils.showToastShort(modelBaseObjectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Any transport failure is reported with the same timeout toast.
                ToastUtils.showToastShort("网络连接超时！");
            }
        });
    }

    /**
     * 登录IM
     *
     * @param account
     * @param token
     */
    private void loginIM(final String account, final String token) {
        // 登录
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Clears loginRequest before anything else, just as the failure and exception
                // paths do.
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                // Notification settings are read from UserPreferences and applied to the IM client
                // only after login.
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                ToastUtils.showToastShort("注册成功");
                // The main screen class comes from FlavorDependent; finishAll runs after
                // startActivity, and both registration screens added themselves to ActivityClose
                // in bindData.
                startActivity(new Intent(RegisteredFinishActivity.this, FlavorDependent.getInstance().getMainClass()));
                ActivityClose.finishAll();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 share the single login_failed string resource; any other code
                // is shown as a generic failure text with the number appended.
                if (code == 302 || code == 404) {
                    Toast.makeText(RegisteredFinishActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisteredFinishActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
                // Each failure code is also reported through CrashReportHelper, carried in the
                // throwable's message.
                CrashReportHelper.postTag("loginIM-onFailed", new Throwable("nim login fail code " + code));
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are reported but show no toast, so the user gets no on-screen sign
                // that the login stopped.
                CrashReportHelper.postTag("loginIM-onException", exception);
                onLoginDone();
            }
        });
    }

    /**
     * Persists the IM account and token through AuthPreferences, and is called only after a
     * successful login.
     */
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    private void onLoginDone() {
        loginRequest = null;
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void downloadVerificationData(String phone) {
        Call<BaseObjectModel<VerificationBean>> call = NetworkRequest.getInstance().sendCode(phone, 0);
        NetUtils<BaseObjectModel<VerificationBean>> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<VerificationBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<VerificationBean> verificationBeanBaseObjectModel) {
                hideDialog();
                if (verificationBeanBaseObjectModel == null) {
                    return;
                }
                // On success the send button is hidden and the tip text is shown until the
                // countdown reaches 0.
                if (verificationBeanBaseObjectModel.success()) {
                    try {
                        VerificationBean data = verificationBeanBaseObjectModel.getData();
                        ToastUtils.showToastShort("验证码已发送，请注意查收");
                        sendButton.setVisibility(View.GONE);
                        tipTextView.setVisibility(View.VISIBLE);
                        //倒计时
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Sleeps one second before each message, so the first tick (59)
                                // arrives one second after the code is sent and the last (0) after
                                // sixty seconds; each i becomes msg.what.
                                for (int i = 59; i >= 0; i--) {
                                    try {
                                        Thread.sleep(1000);
                                        mHandler.sendEmptyMessage(i);
                                    } catch (InterruptedException e) {
                                        // An interrupted sleep is only logged, and the loop goes
                                        // on to post the next value at once.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(verificationBeanBaseObjectModel.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort("网络连接超时！");
            }
        });
    }

    /**
     * Inner, non-static handler so it can reach this activity's views directly; it reads every
     * message's what as a count of seconds.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what holds the seconds remaining, from 59 down to 0.
            int time = msg.what;

            // Runs for every tick including 0, and the reset below then overwrites the text.
            tipTextView.setText(MessageFormat.format("{0}s后重新获取", time));
            // At 0 the send button comes back, and the tip is hidden with its text reset to the
            // 60-second form, ready for the next request.
            if (time == 0) {
                sendButton.setVisibility(View.VISIBLE);
                tipTextView.setVisibility(View.GONE);
                tipTextView.setText("60s后重新获取");
            }

        }

    }
}
