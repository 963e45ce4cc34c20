/*
 * Handles push payloads by turning the push extra JSON into a MessageEntry and choosing how to
 * present it. onReceive accepts only the message-received broadcast and passes a non-empty extra
 * string to toEntry. toEntry parses it on an io thread and delivers the entry on the main thread
 * to business. business switches on the type and reads the MyApp flags to pick message, signout or
 * a plain notify. message and signout each show a dialog when AppUtils reports the app in the
 * foreground, and otherwise post a notification whose tap intent comes from the dialog class.
 */
package com.dalreno.bfenglish.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cyderio.learn.mvp.ui.SplashActivity;
import com.cyderio.sdk.network.Transformer;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.ui.MessageDialog;
import com.dalreno.bfenglish.ui.SignOutDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 1 获取JSON数据{"type":"0","title":"标题","content":"内容","accid":"房间id","memberId":"用户id"}
 * 2 将JSON转换成实体类
 * 3 根据type进行业务处理
 */

public class CustomizeReceiver extends BroadcastReceiver {

    private static final String TAG = "CustomizeReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null or empty action fails the first test, so only the message-received action reaches
        // the extras.
        if (!TextUtils.isEmpty(intent.getAction()) && TextUtils.equals(intent.getAction(), JPushInterface.ACTION_MESSAGE_RECEIVED)) {
            Bundle extras = intent.getExtras();
            // A broadcast without extras is logged nowhere and produces no UI.
            if (null != extras) {
                String title = extras.getString(JPushInterface.EXTRA_TITLE);
                String content = extras.getString(JPushInterface.EXTRA_MESSAGE);
                String other = extras.getString(JPushInterface.EXTRA_EXTRA);

                LogUtils.eTag(TAG, "title:" + title + ",message:" + content + ",extra:" + other);

                // Only the extra JSON drives the handling; title and content from the bundle are
                // logged and not used further.
                if (!TextUtils.isEmpty(other))
                    toEntry(context, other);
            }

        }
    }

    private void toEntry(final Context context, @NonNull String other) {
        // The work is asynchronous, so onReceive returns before any dialog or notification
        // appears.
        Observable.just(other)
                .map(new Function<String, MessageEntry>() {
                    @Override
                    public MessageEntry apply(String other) throws Exception {
                        // JSON keys map to the MessageEntry fields by name; in the header's
                        // example, type arrives as the quoted string "0", which Gson reads into
                        // the int field.
                        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().fromJson(other, MessageEntry.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<MessageEntry>() {
                    @Override
                    public void onNext(MessageEntry entry) {
                        if (null != entry) {
                            business(context, entry);
                        }
                    }

                    // Parse failures land here and are ignored, so a malformed payload produces no
                    // dialog or notification.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Runs on the main thread because of observeOn. Types other than 0 to 5 and 11 match no case
     * and are dropped.
     */
    private void business(final Context context, MessageEntry entry) {
        switch (entry.getType()) {
            case 0:
                signout(context, entry);
                break;
            case 1:
                notify(context, entry, new Intent());
                break;
            case 2:
                // With MyApp.isEnterRoom true nothing happens; otherwise isClass picks signout
                // over message. For example, isEnterRoom false and isClass true gives signout.
                if (!MyApp.isEnterRoom)
                    if (MyApp.isClass)
                        signout(context, entry);
                    else
                        message(context, entry);
                break;
            case 3:
                if (MyApp.isStudyReport)
                    signout(context, entry);
                else {
                    // The event is posted before the message is shown, and only when isStudyReport
                    // is false.
                    EventBus.getDefault().post(new MyEvent("redPointShow"));
                    message(context, entry);
                }
                break;
            case 4:
                if (MyApp.isClass)
                    signout(context, entry);
                else
                    message(context, entry);
                break;
            case 5:
                if (MyApp.isStudy)
                    signout(context, entry);
                else
                    message(context, entry);
                break;
            case 11:
                message(context, entry);
                break;
        }


    }

    /**
     * Background: the intent from MessageDialog.setEntry becomes the notification's tap target;
     * foreground: the dialog starts at once.
     */
    private void message(final Context context, final MessageEntry entry) {
        if (!AppUtils.isAppForeground()) {
            notify(context, entry, MessageDialog.setEntry(context, entry));
        } else
            MessageDialog.start(context, entry);
    }


    /**
     * Same foreground test as message, but with SignOutDialog and an added delay on the splash
     * screen.
     */
    private void signout(final Context context, final MessageEntry entry) {
        if (!AppUtils.isAppForeground()) {
            notify(context, entry, SignOutDialog.setEntry(context, entry));
        } else {
            // On the splash screen the start is delayed by 2500 ms, so the dialog shows once
            // splash has moved on; elsewhere it starts at once.
            if (MyApp.getApp().getCurActivity() instanceof SplashActivity) {
                // The timer emits once and then completes, so the dialog is started from
                // onComplete rather than onNext.
                Observable.timer(2500, TimeUnit.MILLISECONDS)
                        .compose(Transformer.<Long>switchObservableSchedulers())
                        .subscribe(new DefaultObserver<Long>() {
                            @Override
                            public void onNext(Long value) {
                            }

                            @Override
                            public void onComplete() {
                                SignOutDialog.start(context, entry);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            } else {
                SignOutDialog.start(context, entry);
            }
        }
    }

    /**
     * A null intent leaves the notification without a tap action; case 1 passes an empty Intent
     * instead.
     */
    private void notify(Context context, MessageEntry entry, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the default alarm sound, not the notification sound.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (null != manager) {
            // Clears any notification posted with id 0 before posting the new one.
            manager.cancel(0);

            PendingIntent pIntent = null;
            // A time-based request code gives each pending intent its own slot, so older
            // notifications keep their own extras.
            if (null != intent)
                pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification
                    .Builder(context)
                    .setSmallIcon(R.drawable.icon)
                    .setTicker(MessageFormat.format("{0} 有新消息！", entry.getTitle()))
                    .setContentTitle(entry.getTitle())
                    .setContentText(entry.getContent())
                    .setContentIntent(pIntent)
                    .setNumber(1)
                    .setSound(soundUri);

            Notification notification = builder.build();
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The millisecond time is narrowed to int, keeping its low 32 bits, so the id can be
            // negative.
            manager.notify((int) System.currentTimeMillis(), notification);
        }

    }


}
