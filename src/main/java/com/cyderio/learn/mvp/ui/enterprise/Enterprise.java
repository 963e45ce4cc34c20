/*
 * Wraps the enterprise SDK's application and restriction managers behind a lazily created
 * singleton for the whole process, which holds only the application context. Instance methods
 * switch app whitelisting and blacklisting using string-array resources, turn the trusted app
 * store on and off, set the factory-reset restriction, install APKs silently with a completion
 * PendingIntent, and register LocalDeviceAdminReceiver as device admin or owner. Static helpers
 * read the list resources and combine device, ROM and Config.isSysMode checks in isMiPad.
 */
package com.cyderio.learn.mvp.ui.enterprise;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.net.Config;
import com.miui.enterprise.sdk.ApplicationManager;
import com.miui.enterprise.sdk.RestrictionsManager;

import java.util.Arrays;
import java.util.List;

/**
 * 企业级功能集合
 */
public final class Enterprise {

    public static final String ZOOM_APK_URL = "https://zoom.us/client/latest/zoom.apk";

    private static final String TAG = Enterprise.class.getSimpleName();

    /**
     * The instance stores the application context rather than an activity, so keeping it in a
     * static field does not hold on to a screen.
     */
    @SuppressLint("StaticFieldLeak")
    private static Enterprise INSTANCE;
    private static final Object mLock = new Object();

    private Context mContext;

    private ApplicationManager mApplicationManager;
    private RestrictionsManager mRestrictionsManager;

    private Enterprise(Context context) {
        // getApplicationContext is called again even though getInstance already passes one, so the
        // field never holds a context that lives shorter than the process.
        mContext = context.getApplicationContext();
        mApplicationManager = ApplicationManager.getInstance();
        mRestrictionsManager = RestrictionsManager.getInstance();
    }

    public static Enterprise getInstance(Context context) {
        // Creating and reading the instance share mLock, so concurrent first calls get one
        // instance. Later calls ignore their context argument.
        synchronized (mLock) {
            if (INSTANCE == null) {
                INSTANCE = new Enterprise(context.getApplicationContext());
            }
            return INSTANCE;
        }
    }

    public static boolean isMiPad() {
        boolean tablet = DeviceUtils.isTablet();
        boolean xiaomi = RomUtils.isXiaomi();
        // All three conditions must hold. Config.isSysMode is evaluated only when the tablet and
        // ROM checks are both true.
        return tablet
                && xiaomi
                && Config.isSysMode();
    }

    public static String[] getWhiteList(Context context) {
        return context
                .getApplicationContext()
                .getResources()
                .getStringArray(R.array.whitelist);
    }

    private static String[] getBlackList(Context context) {
        return context
                .getApplicationContext()
                .getResources()
                .getStringArray(R.array.blacklist);
    }

    /**
     * 允许应用操作
     */
    public void setApplicationSettings() {
        mApplicationManager.setApplicationSettings(
                mContext.getPackageName(),
                29
        );
    }

    /**
     * 应用白名单
     */
    public void setApplicationWhiteList() {
        // Works as a toggle: an empty current whitelist is filled from R.array.whitelist and a
        // non-empty one is cleared, so two calls in a row undo each other. The restriction value
        // then follows the result: 0 when the list ends up empty and 1 otherwise.
        List<String> appWhiteList = mApplicationManager.getApplicationWhiteList();
        if (appWhiteList.isEmpty()) {
            appWhiteList.addAll(Arrays.asList(
                    getWhiteList(mContext)));
        } else
            appWhiteList.clear();

        mApplicationManager.setApplicationWhiteList(appWhiteList);
        mApplicationManager.setApplicationRestriction(
                appWhiteList.isEmpty() ? 0 : 1);
    }

    /**
     * 应用黑名单
     */
    public void setDisallowedRunningAppList() {
        // The blacklist always comes from R.array.blacklist. The restriction value is 0 for an
        // empty array and 2 otherwise, passed to the same setter that setApplicationWhiteList
        // uses.
        List<String> blackList = Arrays.asList(
                getBlackList(mContext));
        mApplicationManager.setDisallowedRunningAppList(blackList);
        mApplicationManager.setApplicationRestriction(blackList.isEmpty() ?
                0 : 2);
    }

    /**
     * 启用应用商店白名单
     */
    public void enableTrustedAppStore() {
        mApplicationManager.enableTrustedAppStore(true);
    }

    /**
     * 关闭应用商店
     * 重置应用商店列表 & 关闭应用商店功能
     */
    public void disableTrustedAppStore() {
        // The current store list is emptied and passed back only when it had entries. The store
        // feature is switched off in every case.
        List<String> appStoreList = mApplicationManager.getTrustedAppStore();
        if (!appStoreList.isEmpty()) {
            appStoreList.clear();
            mApplicationManager.addTrustedAppStore(appStoreList);
        }
        mApplicationManager.enableTrustedAppStore(false);
    }

    /**
     * 允许恢复出厂设置
     */
    public void allowFactoryReset() {
        mRestrictionsManager.setRestriction("disallow_factoryreset", false);
    }

    /**
     * 禁用恢复出厂设置
     */
    public void disallowFactoryReset() {
        mRestrictionsManager.setRestriction("disallow_factoryreset", true);
    }

    /**
     * 静默安装APK
     *
     * @param path         APK路径
     * @param postIntentIp PendingIntent
     */
    public void installPackage(String path, PendingIntent postIntentIp) {
        mApplicationManager.installPackageWithPendingIntent(path, postIntentIp);
    }

    /**
     * 静默安装APK
     *
     * @param path APK路径
     */
    public void installPackage(String path) {
        Intent intent = new Intent();
        // The intent targets PackageInstallService explicitly. With request code 0 and
        // FLAG_UPDATE_CURRENT, repeated installs reuse one PendingIntent and refresh its extras
        // instead of creating new ones.
        intent.setComponent(new ComponentName(mContext, PackageInstallService.class));
        PendingIntent postInstallIntent =
                PendingIntent.getService(mContext, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        mApplicationManager.installPackageWithPendingIntent(
                path, postInstallIntent);
    }

    /**
     * setDeviceAdmin
     *
     * @return result
     */
    public boolean setDeviceAdmin() {
        ComponentName componentName =
                new ComponentName(mContext, LocalDeviceAdminReceiver.class);
        return mApplicationManager.setDeviceAdmin(componentName);
    }

    /**
     * setDeviceOwner
     *
     * @return result
     */
    public boolean setDeviceOwner() {
        ComponentName componentName =
                new ComponentName(mContext, LocalDeviceAdminReceiver.class);
        return mApplicationManager.setDeviceOwner(componentName, 0);
    }
}
