/*
 * Runs as a full activity laid out as a blocking notice: the back key is consumed, so the only way
 * forward is the login button. bindData registers the screen with both AllActivityClose and
 * OtherActivityClose, so other code can close it along with the app's other screens. A click reads
 * the push registration id and starts logout. Logout drops the IM session and the stored
 * credentials at once, then asks the server to end the session. Only a successful reply clears the
 * saved profile, opens LoginActivity and finishes every registered activity, this one included.
 */
package com.dalreno.bfenglish.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.ui.LoginActivity;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;

import retrofit2.Call;

public class ForceDialog extends NewBaseActivity {
    @BindView(R.id.title_TextView)
    TextView mTitleTextView;
    @BindView(R.id.content_TextView)
    TextView mContentTextView;

    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected int bindLayout() {
        return R.layout.dialog_force;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        AllActivityClose.addActivity(this);
        OtherActivityClose.addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the activity never closes through it;
        // every other key keeps the base behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.login_TextView)
    public void onViewClicked() {
        logout(JPushInterface.getRegistrationID(this));
    }

    /**
     * 登出
     */
    private void logout(String registrationid) {
        String memberId = MyApp.getMemberId();
        // The IM logout and credential clearing below run before the request and are not undone if
        // it fails, so a failed request leaves the user signed out of IM but still on this screen.
        NimUIKit.logout();
        //清除缓存跟登录信息
        DemoCache.setAccount(null);
        AuthPreferences.saveUserAccount(null);
        AuthPreferences.saveUserToken(null);
        Call<BaseObjectModel> call = NetworkRequest.getInstance().loginOut(memberId, registrationid);
        new NetUtils<BaseObjectModel>()
                .enqueue(call, new ResponseCallBack<BaseObjectModel>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel response) {
                        // A null response is dropped silently: no toast, no navigation, and the
                        // screen stays open.
                        if (response == null)
                            return;
                        if (response.success()) {
                            //清除缓存
                            MyApp.saveMemberId(null);
                            MyApp.saveAvatar(null);
                            MyApp.saveName(null);
                            MyApp.saveLogin(false);
                            MyApp.saveAccount(null);
                            MyApp.saveToken(null);
                            MyApp.saveUserName(null);
                            // Login is started first, then finishAll closes every activity
                            // registered with AllActivityClose, which includes this one from
                            // bindData.
                            ActivityUtils.startActivity(LoginActivity.class);
                            AllActivityClose.finishAll();
                        } else {
                            ToastUtils.showToastShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                        // A timeout or transport failure only shows a toast; the button stays on
                        // screen, so the user can press it again to retry.
                        ToastUtils.showToastShort(R.string.network_connection_timeout);
                    }
                });

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ForceDialog.class);
        // NEW_TASK lets this start from a non-activity Context, such as the application, which
        // Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
