/*
 * Broadcasts JPush custom messages to the app's own package, as the push service would, so the
 * manifest-registered CustomizeReceiver handles them. Each test then opens the dialog the receiver
 * starts and checks what its button does. A sign-out push logs out of both the app and NimCloud
 * and finishes MainActivity. A class push keeps the class tab. A chat push opens the sender's P2P
 * chat, and a push during the splash waits until the splash has moved on.
 */
package com.dalreno.bfenglish.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.cyderio.learn.mvp.ui.SplashActivity;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.ui.LoginActivity;
import com.dalreno.bfenglish.ui.MainActivity;
import com.dalreno.bfenglish.ui.MessageDialog;
import com.dalreno.bfenglish.ui.SignOutDialog;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages (JPush custom messages) as CustomizeReceiver, registered in the manifest, handles
 * them: the test broadcasts each one as the push service would, with the JSON extra
 * {type, title, content, accid, memberId}.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        // Saves an IM account so pushes are handled as for a signed-in student.
        Screens.saveImAccount();
    }

    @After
    public void tearDown() {
        screens.close();
        // Resets MyApp's static study and class flags so every test starts with both false.
        MyApp.isStudy = false;
        MyApp.isClass = false;
    }

    /** Sends a push of this type to the app, as the push service broadcasts it. */
    private static void push(int type, String title, String content, String accid) {
        // The extra is concatenated as raw JSON: title, content and accid must contain no quote or
        // backslash, and type travels as a string.
        String extra = "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"accid\":\"" + accid + "\",\"memberId\":\"" + Screens.MEMBER + "\"}";
        // setPackage keeps the broadcast within the app, where the manifest receiver picks it up.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, content)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    private MainActivity main() {
        return screens.build(MainActivity.class, new Intent(screens.host, MainActivity.class));
    }

    @Test
    public void aSignOutPushEndsOnTheLoginScreenSignedOut() {
        // Logs into NimCloud first so the sign-out can be seen to log out of it too.
        NimCloud.login("stu1001", "token1001");
        MainActivity main = main();
        push(0, "下线通知", "你的账号在另一台设备登录", "");
        SignOutDialog dialog = screens.open(SignOutDialog.class);
        assertEquals("你的账号在另一台设备登录", Screens.text(dialog, R.id.content_TextView));

        dialog.findViewById(R.id.login_TextView).performClick();
        screens.next(LoginActivity.class);
        assertFalse(MyApp.isLogin());
        assertEquals("", MyApp.getMemberId());
        assertEquals("", MyApp.getAccount());
        assertNull(NimCloud.loggedInAccount());
        // MainActivity, built before the push, is finished by the sign-out.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aClassPushOnTheClassTabKeepsTheClassTab() {
        MainActivity main = main();
        RadioGroup tabs = main.findViewById(R.id.main_RadioGroup);
        // Child 1 of the tab group is the class tab.
        tabs.getChildAt(1).performClick();
        // Collects the message of every MyEvent posted from here on, in order.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        push(2, "上课提醒", "你的直播课马上开始", "");
        SignOutDialog dialog = screens.open(SignOutDialog.class);
        // A type 2 push reuses SignOutDialog but its button reads 知道了.
        assertEquals("知道了", Screens.text(dialog, R.id.login_TextView));

        dialog.findViewById(R.id.login_TextView).performClick();
        // Dismissing posts selectedClass and never selectedStudy, and the class tab stays checked.
        assertTrue(screens.until(() -> events.contains("selectedClass")));
        assertFalse(events.contains("selectedStudy"));
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
    }

    @Test
    public void aChatPushOpensTheChatWithItsSender() {
        // accid names the sender; the chat opened later is with that account.
        push(11, "新消息", "Ms. Wang 给你发了消息", "teacher01");
        MessageDialog dialog = screens.open(MessageDialog.class);
        assertEquals("Ms. Wang 给你发了消息", Screens.text(dialog, R.id.content_TextView));

        dialog.findViewById(R.id.sure_TextView).performClick();
        Intent chat = screens.next(SessionActivity.class);
        // The chat is a P2P session with teacher01.
        assertEquals("teacher01", chat.getStringExtra(SessionActivity.EXTRA_ACCOUNT));
        assertEquals(SessionTypeEnum.P2P, chat.getSerializableExtra(SessionActivity.EXTRA_TYPE));
    }

    /**
     * The splash stays while it asks for its permissions (not granted here), so the push surely
     * comes in on it: the dialog opens only after 2.5 s (real time, an Rx timer), once the splash
     * has moved on, and not at once as well.
     */
    @Test
    public void aSignOutPushDuringTheSplashOpensItsDialogOnlyAfterTheSplash() {
        screens.build(SplashActivity.class, new Intent(screens.host, SplashActivity.class));
        // Taken just before the push so the wait below is measured from it.
        long pushed = System.nanoTime();
        push(0, "下线通知", "你的账号在另一台设备登录", "");

        List<String> started = new ArrayList<>();
        assertTrue(screens.until(() -> {
            // Drains every activity started so far on each poll, so none is missed between polls.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // the splash's question for permissions (a system screen) has no component
                started.add(String.valueOf(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName()));
            }
            return started.contains(SignOutDialog.class.getName());
        }));
        // At least 2.5 s (2,500,000,000 ns) must pass between the push and the dialog.
        assertTrue(System.nanoTime() - pushed >= 2_500_000_000L);
    }
}
