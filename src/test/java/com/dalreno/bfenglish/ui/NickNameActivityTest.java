/*
 * Checks that saving a nickname updates both the member's profile on the backend and the name on
 * the IM account. It also checks that the screen closes and posts exactly one refresh event. setUp
 * saves and logs in the IM account first, because the screen writes the name to the IM user info
 * as well. The results are then read back through the HTTP endpoint and NimCloud.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Editing the nickname from Mine's name: member 1001 (小明, IM stu1001) becomes 大明. */
@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        // Signed in as the app's login leaves it: the IM account saved and logged in.
        Screens.saveImAccount();
        // A null callback means the login result is not waited on here.
        NimUIKit.login(new LoginInfo("stu1001", "token1001"), null);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void theNewNameIsTheProfilesAndTheImAccounts() throws Exception {
        // The subscription starts before the screen is built, so every event the screen posts is
        // recorded, and the last assertion then proves only one was sent.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        // MineFragment: new Intent(getActivity(), NickNameActivity.class), no extras.
        NickNameActivity screen = screens.build(NickNameActivity.class, new Intent(screens.host, NickNameActivity.class));
        ((EditText) screen.findViewById(R.id.nick_EditText)).setText("大明");
        screen.findViewById(R.id.sure_Button).performClick();
        // The screen finishes itself after saving, and the reads below rely on both updates having
        // been made by the time it is destroyed.
        assertTrue(screens.until(screen::isDestroyed));

        assertTrue(Screens.http("api/member/center/index.do?memberId=1001", null).contains("\"name\":\"大明\""));
        assertEquals("大明", NimCloud.userInfo("stu1001", UserInfoFieldEnum.Name));
        assertEquals(Collections.singletonList("updateMine"), events);
    }
}
