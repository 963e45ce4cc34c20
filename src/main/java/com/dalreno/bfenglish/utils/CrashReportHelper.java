/*
 * Reports caught exceptions to Bugly's CrashReport, tagged with an account, a title and details.
 * The shorter overloads read the current account from MyApp and pass it to the four-argument post,
 * which builds one message and wraps the throwable.
 */
package com.dalreno.bfenglish.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalreno.bfenglish.application.MyApp;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.MessageFormat;


public class CrashReportHelper {

    public static void post(@Nullable String phone, @Nullable String title, @Nullable String content, Throwable t) {
        // MessageFormat writes a null argument as the text null, so the message keeps all three
        // labelled slots even when callers pass nothing.
        String msg = MessageFormat.format("用户：{0}，目标：{1}，详情：{2}", phone, title, content);
        // The original throwable becomes the cause, so Bugly keeps its stack trace under the new
        // message.
        CrashReport.postCatchedException(new RuntimeException(msg, t));
    }

    public static void post(Throwable t) {
        CrashReport.postCatchedException(t);
    }

    public static void post(@Nullable String title, @Nullable String content, Throwable t) {
        String account = MyApp.getAccount();
        // A null or empty account is turned into an empty string before formatting, and the same
        // holds in the two overloads below.
        post(TextUtils.isEmpty(account) ? "" : account, title, content, t);
    }

    public static void post(@Nullable String content, Throwable t) {
        String account = MyApp.getAccount();
        post(TextUtils.isEmpty(account) ? "" : account, "", content, t);
    }

    public static void postTag(@Nullable String title, Throwable t) {
        String account = MyApp.getAccount();
        post(TextUtils.isEmpty(account) ? "" : account, title, "", t);
    }
}
