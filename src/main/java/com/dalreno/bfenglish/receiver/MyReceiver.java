/*
 * Reacts to push messages by reading a type from the extra JSON and opening a dialog activity or
 * posting a notification. onReceive passes the extra string to getTypeByJson, which builds a
 * string map, then to selectByType along with the bundle's title and content. For most types,
 * MyUtils.isApplicationBroughtToBackground decides between a notification carrying the activity
 * intent and a direct startActivity. Type 0 also sends a logout request through loginOut and
 * clears the stored login fields. The MyApp flags shared with the rest of the app choose
 * DialogActivity or OtherDialogActivity for types 2 to 5.
 */
package com.dalreno.bfenglish.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.DialogActivity;
import com.dalreno.bfenglish.ui.OtherDialogActivity;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 自定义接收器
 */
@Deprecated
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the message-received broadcast is handled; every other action is ignored.
        if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
            Bundle bundle = intent.getExtras();
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // A missing extra falls back to an empty string, which parses to a map without a type.
            String other = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
            LogUtils.eTag(TAG, "======接收到通知了======");
            LogUtils.eTag(TAG, "接收到通知了" + content + "title" + title + "content:" + content + "other" + other.toString());
            // Title and content come from the push bundle, while type and accid come from the
            // parsed JSON map.
            selectByType(getTypeByJson(other), context, title, content);
        }
    }

    /**
     * 根据type进行对应的页面跳转包括处理登录
     */
    private void selectByType(HashMap<String, String> map, Context context, String title, String content) {
        // An empty map, for example from an empty or unparsable extra, has no type, so nothing is
        // shown.
        if (TextUtils.isEmpty(map.get("type")))
            return;
        // The string type is converted to int so it can drive the switch; types with no case do
        // nothing.
        int type = Integer.parseInt(map.get("type"));
        switch (type) {
            case 0:
                //判断当前程序是否处于后台
                String id = JPushInterface.getRegistrationID(context);
                // Both branches do the same logout and clearing; only the last step differs: a
                // notification in the background, a direct start otherwise.
                if (MyUtils.isApplicationBroughtToBackground(context)) {
                    //退出登录
                    loginOut(MyApp.getMemberId(), id);
                    //清除用户信息
                    SharedPreferences.Editor editorLogin = MyApp.preferences.edit();
                    // MyApp.getMemberId() was already evaluated as the loginOut argument before
                    // these blanks are written.
                    editorLogin.putString("memberId", "");
                    editorLogin.putString("name", "");
                    editorLogin.putString("avatar", "");
                    editorLogin.putBoolean("isLogin", false);
                    // apply writes asynchronously, and the in-memory values change at once.
                    editorLogin.apply();
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // Activity.
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    sendNotification(context, title, content, intent);
                } else {
                    //退出登录
                    loginOut(MyApp.getMemberId(), id);
                    //清除用户信息
                    SharedPreferences.Editor editorLogin = MyApp.preferences.edit();
                    editorLogin.putString("memberId", "");
                    editorLogin.putString("name", "");
                    editorLogin.putString("avatar", "");
                    editorLogin.putBoolean("isLogin", false);
                    editorLogin.apply();
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    context.startActivity(intent);
                }
                break;
            case 1:
                // An empty Intent names no activity; it only gives the notification a tap target.
                sendNotification(context, title, content, new Intent());
                break;
            case 2:
                // With MyApp.isEnterRoom true, type 2 is dropped before any intent is built.
                if (MyApp.isEnterRoom) {
                    return;
                }
                // MyApp.isClass picks DialogActivity; otherwise OtherDialogActivity receives the
                // same extras.
                if (MyApp.isClass) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, OtherDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
                break;
            case 3:
                // Example: isStudyReport false posts the redPointShow event, then shows
                // OtherDialogActivity or a notification for it.
                if (MyApp.isStudyReport) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    // The event is posted whether the app is in the background or not.
                    EventBus.getDefault().post(new MyEvent("redPointShow"));
                    Intent intent = new Intent(context, OtherDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                }

                break;
            case 4:
                // Same DialogActivity versus OtherDialogActivity choice as type 2, keyed on
                // MyApp.isClass but without the isEnterRoom check.
                if (MyApp.isClass) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, OtherDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
                break;
            case 5:
                // Here MyApp.isStudy makes the choice.
                if (MyApp.isStudy) {
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, OtherDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", content);
                    intent.putExtra("title", title);
                    intent.putExtra("type", "" + type);
                    if (MyUtils.isApplicationBroughtToBackground(context)) {
                        sendNotification(context, title, content, intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
                break;
            case 11:
                // Type 11 always uses OtherDialogActivity, whatever the MyApp flags.
                Log.e("============", "======accid====" + map.get("accid"));
                Intent intent = new Intent(context, OtherDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", content);
                intent.putExtra("title", title);
                intent.putExtra("type", type + "");
                // Only type 11 forwards accid; a map without it puts a null extra.
                intent.putExtra("accid", map.get("accid"));
                if (MyUtils.isApplicationBroughtToBackground(context)) {
                    sendNotification(context, title, content, intent);
                } else {
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 根据收到的json获取所需要的参数集合
     */
    private HashMap<String, String> getTypeByJson(String json) {
        // Each getString throws JSONException when its key is missing, so the map keeps only the
        // keys read before the first missing one.
        HashMap<String, String> map = new HashMap<>();
        try {
            // An empty string fails here, leaving the map empty.
            JSONObject jsonObject = new JSONObject(json);
            // getString also turns a numeric type into its string form, so 0 and "0" both give
            // "0".
            map.put("type", jsonObject.getString("type"));
            map.put("title", jsonObject.getString("title"));
            map.put("content", jsonObject.getString("content"));
            map.put("accid", jsonObject.getString("accid"));
            map.put("memberId", jsonObject.getString("memberId"));
        } catch (JSONException e) {
            // The error is only printed; callers see a partial or empty map.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Like CustomizeReceiver.notify but without setting a sound.
     */
    private void sendNotification(Context context, String title, String content, Intent intent) {
        PendingIntent pIntent;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notification posted with id 0 first.
        manager.cancel(0);
        if (intent != null) {
            // A time-based request code gives each pending intent its own slot, so each
            // notification keeps its own extras.
            pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pIntent = null;
        }
        Notification.Builder builder = new Notification
                .Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setTicker(title + " 有新消息！")
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent)
                .setNumber(1);

        Notification notification = builder.build();
        // Auto-cancel removes the notification after it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The millisecond time is narrowed to int, so the id can be negative.
        manager.notify((int) System.currentTimeMillis(), notification);
    }

    //退出登录
    private void loginOut(String memberId, String registrationID) {
        // The request is queued asynchronously, so the caller goes on to clear preferences without
        // waiting for the server.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().loginOut(memberId, registrationID);
        new NetUtils<BaseObjectModel>().enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel resultModel) {
                // A null result is ignored silently.
                if (resultModel == null) {
                    return;
                }
                // Only a failed result shows the server's message; success shows nothing.
                if (!resultModel.success()) {
                    ToastUtils.showToastShort(resultModel.getMessage());
                }
            }

            // Any transport failure shows the same timeout string resource.
            @Override
            public void onFailureCallback() {
                //网络连接超时，请稍后重试
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }
}
