/*
 * Sets up process-wide services once when the process starts, then acts as a static hub for the
 * rest of the app. onCreate stores the instance, opens the "user" preferences and the database
 * session, initializes the libraries and the IM custom messages, and tracks the front activity
 * through lifecycle callbacks. The static getters and save methods read and write the signed-in
 * member's fields in those preferences, so they depend on onCreate having run first. The public
 * static flags are plain fields that any screen reads and writes.
 */
package com.dalreno.bfenglish.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.greendaotest.DaoMaster;
import com.dalreno.bfenglish.greendaotest.DaoSession;
import com.dalreno.bfenglish.netease.custom.CustomAttachParser;
import com.dalreno.bfenglish.ntim.session.action.GuessAction;
import com.dalreno.bfenglish.ntim.session.extension.MyAttachment;
import com.dalreno.bfenglish.ntim.session.extension.TaskAttachment;
import com.dalreno.bfenglish.ntim.viewholder.MsgViewHolderMy;
import com.dalreno.bfenglish.ntim.viewholder.MsgViewHolderMyGuess;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;

/**
 * The application: keeps the signed-in member in SharedPreferences, the database session, the
 * activity in front, and the flags the screens share; sets up JPush, Bugly and the IM custom
 * messages.
 */
public class MyApp extends Application {

    /**
     * Keys in the "user" preferences file. The getters fall back to "" for strings and false for
     * the login flag, so a member who was never saved reads as empty strings and not logged in.
     */
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_NAME = "name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_IS_LOGIN = "isLogin";

    /**
     * Null until onCreate assigns it, so calling any getter or save method before then throws a
     * NullPointerException.
     */
    public static SharedPreferences preferences;

    /**
     * Shared screen flags: they start false, are not persisted and go back to false whenever the
     * process restarts.
     */
    public static boolean isStudy;
    public static boolean isClass;
    public static boolean isEnterRoom;
    public static boolean isReadBack;
    public static boolean isStudyReport;
    public static boolean isBackstage;

    /**
     * Set at the start of onCreate; getApp returns null before that.
     */
    private static MyApp app;
    private static DaoSession daoSession;

    /**
     * The activity most recently created or resumed; it is cleared only when that same activity is
     * destroyed, so it can be null.
     */
    private Activity curActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers run, so anything they call can already reach getApp.
        app = this;
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Opens bfenglish.db for writing on the main thread and keeps a single DaoSession for the
        // life of the process.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "bfenglish.db").getWritableDb()).newSession();
        Utils.init(this);
        FileDownloader.setup(this);
        JPushInterface.init(this);
        // The third argument turns off Bugly's debug mode.
        Bugly.init(this, getString(R.string.bugly_app_id), false);
        // Runs during application start, so the parser and view holders are registered before any
        // chat screen opens.
        initNimMessages();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also tracked on create, so a screen counts as current before it is resumed.
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // If another activity has been created or resumed since, the reference already
                // points to it and is left alone.
                if (curActivity == activity) {
                    curActivity = null;
                }
            }
        });
    }

    /**
     * IM custom messages: the parser of their JSON, a task card (TaskAttachment) and a team
     * invitation (MyAttachment) in the chat, and the task picker (GuessAction) in every chat's
     * input panel.
     */
    private void initNimMessages() {
        // Registers the parser the message service uses to decode custom attachments.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(TaskAttachment.class, MsgViewHolderMyGuess.class);
        NimUIKit.registerMsgItemViewHolder(MyAttachment.class, MsgViewHolderMy.class);
        SessionCustomization customization = new SessionCustomization();
        // Only GuessAction goes into the list. The same customization object serves both
        // one-to-one and team chats, so a change to it affects both.
        customization.actions = new ArrayList<BaseAction>();
        customization.actions.add(new GuessAction());
        NimUIKit.setCommonP2PSessionCustomization(customization);
        NimUIKit.setCommonTeamSessionCustomization(customization);
    }

    public static MyApp getApp() {
        return app;
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static String getMemberId() {
        return preferences.getString(KEY_MEMBER_ID, "");
    }

    public static String getAccount() {
        return preferences.getString(KEY_ACCOUNT, "");
    }

    public static String getName() {
        return preferences.getString(KEY_NAME, "");
    }

    public static String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public static String getAvatar() {
        return preferences.getString(KEY_AVATAR, "");
    }

    public static boolean isLogin() {
        return preferences.getBoolean(KEY_IS_LOGIN, false);
    }

    public static void saveMemberId(String memberId) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putString(KEY_MEMBER_ID, memberId).apply();
    }

    public static void saveAccount(String account) {
        preferences.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static void saveName(String name) {
        preferences.edit().putString(KEY_NAME, name).apply();
    }

    public static void saveToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveAvatar(String avatar) {
        preferences.edit().putString(KEY_AVATAR, avatar).apply();
    }

    public static void saveUserName(String userName) {
        preferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    /**
     * Writes only the flag; the member fields saved earlier stay in place.
     */
    public static void saveLogin(boolean isLogin) {
        preferences.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }
}
