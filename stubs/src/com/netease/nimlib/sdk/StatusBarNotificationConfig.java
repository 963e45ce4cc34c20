// Stand-in for the NetEase IM SDK: how IM messages show in the status bar (the app passes the defaults).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
