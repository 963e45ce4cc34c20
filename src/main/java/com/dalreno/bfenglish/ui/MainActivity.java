/*
 * Hosts the main screen: a radio group at the bottom switches between three fragments that share
 * one container, and a contact view opens a team chat. onCreate binds views, registers for
 * EventBus, shows the first tab and starts a 15-minute timer; each timer expiry reports study time
 * to the server and then restarts the timer. EventBus messages let other screens switch tabs or
 * start a rest countdown, and the activity posts refresh messages back when a tab it already
 * created is shown again. The static MyApp flags isStudy, isClass and isBackstage are written here
 * to record the current tab and whether the screen is in front.
 */
package com.dalreno.bfenglish.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyderio.learn.mvp.ui.enterprise.Enterprise;
import com.cyderio.sdk.aspect.NeedPermission;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.CommonBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.RestBean;
import com.dalreno.bfenglish.dialog.ForceDialog;
import com.dalreno.bfenglish.fragment.ClassFragment;
import com.dalreno.bfenglish.fragment.MineFragment;
import com.dalreno.bfenglish.fragment.StudyFragment4;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.netease.config.UserPreferences;
import com.dalreno.bfenglish.netease.utils.NetworkUtil;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.replaceId)
    FrameLayout replaceId;
    @BindView(R.id.main_RadioGroup)
    RadioGroup mainRadioGroup;
    @BindView(R.id.contact_View)
    View contactView;

    private FragmentManager fragmentManager;
    private RadioButton mRadioButton;
    private StudyFragment4 studyFragment;
    private MineFragment mineFragment;
    private ClassFragment classFragment;
    private FragmentTransaction transaction;
    /**
     * Time of the last Back press that only showed the exit hint; 0 at start, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Holds the current study-time timer so onDestroy can cancel it; refreshTime replaces it every
     * cycle.
     */
    private CountDownTimer refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AllActivityClose.addActivity(this);
        // Binding must come before achieveProgress, which reads mainRadioGroup; registering must
        // come before any tab is shown so the MyEvent subscribers are live.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        achieveProgress();
        initEnterprise();// 初始化企业版特有的处理逻辑
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (studyFragment == null && fragment instanceof StudyFragment4) {
            studyFragment = (StudyFragment4) fragment;
        } else if (classFragment == null && fragment instanceof ClassFragment) {
            classFragment = (ClassFragment) fragment;
        } else if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }
    }

    private void achieveProgress() {
        fragmentManager = getSupportFragmentManager();
        mainRadioGroup.setOnCheckedChangeListener(this);
        // setChecked fires onCheckedChanged only when the state actually changes, so the explicit
        // setTabSelection(0) below makes sure tab 0 is shown even if the first button was already
        // checked.
        RadioButton radioButton = (RadioButton) mainRadioGroup.getChildAt(0);
        radioButton.setChecked(true);
        setTabSelection(0);
        refreshTime();
    }

    private void refreshTime() {
        // Stops the chain of restarted timers once the activity has been destroyed, since the
        // network callbacks in downloadRefreshTimeData call back in here after every response.
        if (isDestroyed()) {
            return;
        }
        // A one-shot countdown of 15 * 60 * 1000 = 900000 ms; the 1000 ms ticks do nothing, and
        // only onFinish matters.
        refreshTimer = new CountDownTimer(15 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                downloadRefreshTimeData(MyApp.getMemberId());
            }
        }.start();
    }

    @OnClick(R.id.contact_View)
    public void onViewClicked() {
        // Neither tab flag holds while the chat screen is being opened.
        MyApp.isStudy = false;
        MyApp.isClass = false;
        downloadChatNumberData(MyApp.getMemberId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab index is the child's position in the group, not checkedId. Child 0 maps to
        // study, 1 to class and 3 to mine, and an index with no case in setTabSelection (such as
        // 2) only hides the current fragments. Every button is recolored, so exactly the checked
        // one shows #00838F.
        for (int i = 0; i < mainRadioGroup.getChildCount(); i++) {
            mRadioButton = (RadioButton) mainRadioGroup.getChildAt(i);
            if (mRadioButton.isChecked()) {
                setTabSelection(i);
                mRadioButton.setTextColor(Color.parseColor("#00838F"));
            } else {
                mRadioButton.setTextColor(Color.parseColor("#8c8c8c"));
            }
        }
    }

    private void setTabSelection(int index) {
        // Every fragment is hidden first, then only the chosen one is added or shown. A fragment
        // is created and added on its first visit. On later visits it is shown and sent a refresh
        // MyEvent ("updateStudyWord", "updateDirect" or "updateMine"), because a fragment that is
        // only shown again is not recreated and gets no fresh load of its own.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);// 先隐藏全部的fragment
        switch (index) {
            case 0:
                MyApp.isStudy = true;
                MyApp.isClass = false;
                if (studyFragment == null) {
                    studyFragment = new StudyFragment4();
                    transaction.add(R.id.replaceId, studyFragment);
                } else {
                    transaction.show(studyFragment);
                    EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                }
                break;
            case 1:
                MyApp.isStudy = false;
                MyApp.isClass = true;
                if (classFragment == null) {
                    classFragment = new ClassFragment();
                    transaction.add(R.id.replaceId, classFragment);
                } else {
                    transaction.show(classFragment);
                    EventBus.getDefault().post(new MyEvent("updateDirect"));
                }
                break;
            case 3:
                MyApp.isStudy = false;
                MyApp.isClass = false;
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.replaceId, mineFragment);
                } else {
                    transaction.show(mineFragment);
                    EventBus.getDefault().post(new MyEvent("updateMine"));
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after onSaveInstanceState, for
        // example when an EventBus message arrives while the activity is in the background.
        transaction.commitAllowingStateLoss();
    }

    // 隐藏掉所有的Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (studyFragment != null) {
            transaction.hide(studyFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 获取聊天群组账号并进入群聊
     */
    private void downloadChatNumberData(String memberId) {
        // An empty member id returns before the loading dialog is shown, so nothing is left to
        // hide.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        Call<BaseObjectModel<CommonBean>> call = NetworkRequest.getInstance().chatTeamNumber(memberId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<CommonBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<CommonBean> response) {
                hideDialog();
                // A null response only hides the dialog, with no message. A success without an
                // accid shows an error toast. A failure reply shows the server's message.
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    final String netEase = response.getData().getNetteaseAccid();
                    if (TextUtils.isEmpty(netEase)) {
                        ToastUtils.showLong("获取信息失败");
                        return;
                    }
                    if (NetworkUtil.isNetAvailable(MainActivity.this)) {// 跳转聊天界面
                        loginNim(netEase);
                    } else {
                        ToastUtils.showLong("暂无可用网络");
                    }
                } else {
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showLong(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 登录网易云信
     */
    private AbortableFuture<LoginInfo> mFuture = null;

    private void loginNim(final String netEase) {
        // The login uses the app's own account and token, not netEase. netEase is used only
        // afterwards, as the team id passed to startTeamSession, so the chat opens only after a
        // successful login.
        mFuture = NimUIKit.login(new LoginInfo(MyApp.getAccount(), MyApp.getToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                nimDone();
                // 初始化消息提醒配置
                DemoCache.setAccount(param.getAccount());// 设置当前用户的 account，即用户id
                // The account and token are saved and notification settings are applied before the
                // team session starts, so the chat screen sees the logged-in state.
                AuthPreferences.saveUserAccount(param.getAccount());// 保存用户帐号和 Token 到偏好设置文件
                AuthPreferences.saveUserToken(param.getToken());
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 更新通知栏
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                NimUIKit.startTeamSession(getActivity(), netEase);
            }

            @Override
            public void onFailed(int code) {
                nimDone();
                // A failure code of 302 opens ForceDialog, and any other code shows a generic
                // toast; every failure is also reported through CrashReportHelper.
                if (code == 302) {
                    ForceDialog.start(getActivity());
                } else {
                    ToastUtils.showLong("连接错误，请重新登录");
                }
                CrashReportHelper.postTag("loginNetEase-onFailed", new Exception("nim login fail code " + code));
            }

            @Override
            public void onException(Throwable exception) {
                nimDone();
                CrashReportHelper.postTag("loginNetEase-onException", exception);
            }
        });
    }

    private void nimDone() {
        mFuture = null;
    }


    /**
     * 定时刷新学习时间
     */
    private void downloadRefreshTimeData(String memberId) {
        // Every outcome, whether success, error reply, null response or network failure, ends in
        // refreshTime. The report therefore repeats every 15 minutes for as long as the activity
        // lives, and errors only add a toast.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().refreshTime(memberId);
        NetUtils netUtils = new NetUtils<BaseObjectModel>();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                if (response == null) {
                    refreshTime();
                    return;
                }
                if (response.success()) {
                    refreshTime();
                } else {
                    ToastUtils.showLong(response.getMessage());
                    refreshTime();
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showLong(R.string.network_connection_timeout);
                refreshTime();
            }
        });
    }

    // 点击两次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With exitTime = t, a second press at t + 1500 gives 1500, which is not more than
            // 2000, so the activity finishes. A press at t + 2500 shows the hint again and resets
            // exitTime. Returning true consumes Back in both cases.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showLong("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                myExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myExit() {
        // Finishes only this activity, not the other activities tracked by AllActivityClose.
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//接收MyEvent事件
    public void selectedClass(MyEvent event) {
        if (event != null && event.getMsg().equals("selectedClass")) {
            RadioButton radioButton = (RadioButton) mainRadioGroup.getChildAt(1);
            radioButton.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//接收MyEvent事件
    public void selectedStudy(MyEvent event) {
        // An already checked study button would not fire the listener, so the refresh message is
        // posted directly in that case.
        if (event != null && event.getMsg().equals("selectedStudy")) {
            RadioButton radioButton = (RadioButton) mainRadioGroup.getChildAt(0);
            if (radioButton.isChecked()) {
                EventBus.getDefault().post(new MyEvent("updateStudyWord"));
            } else {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * 时间提醒倒计时
     */
    public static int studyRestTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)//接收RestBean事件
    public void rest(RestBean event) {
        // getRestTime is in seconds and is scaled to milliseconds. For 90, the timer runs 90000
        // ms, each tick writes the whole seconds left (60 after about 30 s), and onFinish sets 0.
        // Values of 0 or less leave the current value untouched.
        if (event != null && event.getRestTime() > 0) {
            studyRestTime = event.getRestTime();
            new CountDownTimer(event.getRestTime() * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    studyRestTime = (int) (millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    studyRestTime = 0;
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBackstage is false only between onResume and onPause.
        MyApp.isBackstage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApp.isBackstage = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止学习时间的定时刷新
        refreshTimer.cancel();
        // 去注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 企业版对接代码——初始化企业版逻辑
     */
    private void initEnterprise() {
        // 判断如果是小米平板，则检查一下是否已经有了白名单中的应用，如果没有就自动下载一个。
        if (Enterprise.isMiPad()) {// 判断需要安装zoom的设备
            // Only on devices where Enterprise.isMiPad is true, and only if the package in the
            // second entry of Enterprise.getWhiteList is not installed, is the download started.
            if (!AppUtils.isAppInstalled(Enterprise.getWhiteList(this)[1])) {
                requestPermissionGrantedThenDownload();
            }
        }
    }

    @NeedPermission(permissions = Manifest.permission_group.STORAGE)
    public void requestPermissionGrantedThenDownload() {
        // The apk goes to the external storage root under a name that includes System.nanoTime, so
        // repeated downloads do not overwrite each other. setup must run before getImpl. The task
        // retries once and, on completion, hands the file path to Enterprise.installPackage. The
        // storage permission is requested through the NeedPermission annotation.
        final MainActivity activity = this;
        // apk下载到外部存储根目录
        final File apk = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zoom-" + System.nanoTime() + ".apk");
        FileDownloader.setup(activity.getApplicationContext());
        FileDownloader.getImpl().create("https://zoom.us/client/latest/zoom.apk").setPath(apk.getAbsolutePath()).setAutoRetryTimes(1).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                Enterprise.getInstance(activity.getApplicationContext()).installPackage(apk.getAbsolutePath());
            }
        }).start();
    }
}
