/*
 * Feeds MyReceiver a sign-out push by calling onReceive directly, with an intent addressed to its
 * class and the JSON extra the push service sends. It then opens the DialogActivity the receiver
 * starts. It checks that the app is already signed out before any tap, and that the dialog's login
 * button starts LoginActivity.
 */
package com.dalreno.bfenglish.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.ui.DialogActivity;
import com.dalreno.bfenglish.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older push handler (MyReceiver, @Deprecated, declared without JPush's filter): a push
 * addressed to it opens DialogActivity (or OtherDialogActivity) with the type as a String.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void aSignOutPushSignsOutAndItsPromptOpensTheLoginScreen() {
        // Delivered to MyReceiver alone, as the system delivers a broadcast addressed to it
        // (Robolectric would also hand an addressed broadcast to CustomizeReceiver's filter).
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setClass(RuntimeEnvironment.getApplication(), MyReceiver.class)
                .putExtra(JPushInterface.EXTRA_TITLE, "下线通知")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "你的账号在另一台设备登录")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"0\",\"title\":\"下线通知\",\"content\":\"你的账号在另一台设备登录\","
                        + "\"accid\":\"\",\"memberId\":\"" + Screens.MEMBER + "\"}"));
        // screens.open builds the next started activity, which must be DialogActivity.
        DialogActivity dialog = screens.open(DialogActivity.class);
        // The dialog shows its own title, 登录提示, not the push's 下线通知, with the push content below
        // it.
        assertEquals("登录提示", Screens.text(dialog, R.id.title_TextView));
        assertEquals("你的账号在另一台设备登录", Screens.text(dialog, R.id.content_TextView));
        // Sign-out happens on receipt: login flag cleared and member id emptied before the dialog
        // is touched.
        assertFalse(MyApp.isLogin());
        assertEquals("", MyApp.getMemberId());

        dialog.findViewById(R.id.login_TextView).performClick();
        // screens.next fails unless the next started activity is LoginActivity.
        screens.next(LoginActivity.class);
    }
}
