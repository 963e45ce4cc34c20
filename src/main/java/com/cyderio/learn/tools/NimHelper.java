/*
 * Logs into the NetEase IM service with the account and token held by MyApp, but only when both
 * are non-empty; otherwise a toast is shown and neither callback method runs. On success it caches
 * and persists the credentials and applies the saved notification settings before calling back. On
 * failure it calls back first, then shows a forced-logout dialog for code 302 or a toast for any
 * other code.
 */
package com.cyderio.learn.tools;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.dialog.ForceDialog;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.dalreno.bfenglish.netease.config.UserPreferences;
import com.dalreno.bfenglish.utils.CrashReportHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimHelper {
  public interface RequestCallback {
    void onSuccess(LoginInfo info);

    void onFailed(int code);
  }

  public static void login(Context context, RequestCallback callback) {
    String account = MyApp.getAccount();
    String token = MyApp.getToken();
    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
      // 在这里直接使用同步到云信服务器的帐号和token登录。
      LoginInfo info = new LoginInfo(account, token);
      NimUIKit.login(info, new com.netease.nimlib.sdk.RequestCallback<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo param) {

          DemoCache.setAccount(param.getAccount());
          AuthPreferences.saveUserAccount(param.getAccount());
          AuthPreferences.saveUserToken(param.getToken());

          // 初始化消息提醒配置
          NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

          // 更新配置项
          NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

          callback.onSuccess(param);
        }

        @Override
        public void onFailed(int code) {
          callback.onFailed(code);
          // 错误码302表示用户账号已经在别处登录，请重新登录
          if (code == 302) {
            ForceDialog.start(context);
          } else {
            ToastUtils.showLong("连接错误，请重新登录");
          }
        }

        @Override
        public void onException(Throwable exception) {
          // The exception is only sent to crash reporting; the caller's callback is not invoked on
          // this path.
          CrashReportHelper.postTag("LOGINNETEASE-ONEXCEPTION", exception);
        }
      });
    } else {
      ToastUtils.showShort("账户信息有误，请退出登录再重新登录");
    }
  }
}
