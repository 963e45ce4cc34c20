// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the SDK's entry point, handing out its services.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each service class (AuthService, ChatRoomService, UserService...) and
 * keeps the client's notification settings.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig statusBarConfig;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("not an SDK service: " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /** Whether new IM messages show in the status bar. */
    public static void toggleNotification(boolean on) {
        // Only stores the flag, which nothing here reads; the real SDK turns status-bar
        // notifications of new messages on or off.
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }
}
