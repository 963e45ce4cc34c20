/*
 * Robolectric tests that walk the app from its launcher. Each test gets a fresh Screens, whose
 * constructor resets BackendState and signs member 1001 in, and setUp then clears every saved
 * login value so the splash sees a logged-out device. launch() builds the launcher activity and
 * answers its permission request, and logIn() with open() leads on to MainActivity, whose
 * study-tab list is read through tasks() and row(). Assertions check which screens start, the
 * values saved in MyApp, NimCloud's logged-in account and the rows in BackendState tables.
 * tearDown must close the Screens.
 */
package com.dalreno.bfenglish;

import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyderio.learn.mvp.ui.SplashActivity;
import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.dialog.ForceDialog;
import com.dalreno.bfenglish.fragment.ClassFragment;
import com.dalreno.bfenglish.fragment.MineFragment;
import com.dalreno.bfenglish.fragment.StudyFragment4;
import com.dalreno.bfenglish.ui.ChoiceActivity;
import com.dalreno.bfenglish.ui.DryRunActivity;
import com.dalreno.bfenglish.ui.LoginActivity;
import com.dalreno.bfenglish.ui.MainActivity;
import com.dalreno.bfenglish.ui.MasterPlanActivity;
import com.dalreno.bfenglish.ui.NewDubbingActivity;
import com.dalreno.bfenglish.ui.RegisteredActivity;
import com.dalreno.bfenglish.ui.RegisteredFinishActivity;
import com.dalreno.bfenglish.ui.StudyReportActivity;
import com.dalreno.bfenglish.ui.TestActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimCloud;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import server.BackendState;

/**
 * The start as a learner meets it: from the launcher with nobody signed in (the splash, the login
 * and the registration), the main screen's tabs and heartbeat, today's task list of the study tab,
 * and the forced re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Recreated for every test, so started Intents and controllers never carry over between tests.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        // nobody signed in, as the app's logout leaves it (ForceDialog, MineFragment)
        MyApp.saveMemberId(null);
        MyApp.saveAvatar(null);
        MyApp.saveName(null);
        MyApp.saveLogin(false);
        MyApp.saveAccount(null);
        MyApp.saveToken(null);
        MyApp.saveUserName(null);
    }

    @After
    public void tearDown() {
        // Without this, screens, the EventBus recorder and the download service from one test
        // would outlive it.
        screens.close();
    }

    /**
     * Starts the app from its launcher activity, answers the splash's question for permissions
     * (when it asks) and waits until the splash, after its fade, has finished; true when it asked.
     */
    private boolean launch(boolean grant) {
        // The Intent comes from the manifest's launcher entry, so the test follows whichever
        // activity it names; null means none is declared.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launcher);
        // Read on the looper's simulated clock, which until() advances, so the fade is measured
        // without waiting in real time.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = screens.build(SplashActivity.class, launcher);
        // Stops at whichever happens first: a permission request, or the splash finishing without
        // asking.
        assertTrue(screens.until(() -> splash.isFinishing() || shadowOf(splash).getLastRequestedPermission() != null));
        boolean asked = Screens.answerPermissions(splash, grant);
        assertTrue("the splash stayed", screens.until(splash::isFinishing));
        // until() advances the clock in 20 ms steps; for example, leaving at 1980 ms would fail
        // this check.
        assertTrue("the splash left before its 2 s fade", SystemClock.uptimeMillis() - start >= 2000);
        return asked;
    }

    /** Types the username and password into the login screen and taps the login button. */
    private static void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username_EditText)).setText(username);
        ((EditText) login.findViewById(R.id.password_EditText)).setText(password);
        // The credentials are only text in the fields until the button's handler reads them.
        tap(login.findViewById(R.id.login_Button));
    }

    /** From the launcher, logs in as the seeded student; returns the main screen with its study tab loaded. */
    private MainActivity signedIn() {
        // what the splash asks for, granted; the dubbing row checks recording and storage
        launch(true);
        // The password that matches the seeded student account; another test uses a wrong one.
        logIn(screens.open(LoginActivity.class), "student", "123456");
        MainActivity main = screens.open(MainActivity.class);
        // Waits for the study list here, so callers start with rows present.
        tasks(main);
        return main;
    }

    /** The study tab's task list, once it has rows. */
    private RecyclerView tasks(MainActivity main) {
        // The list is looked up inside the StudyFragment4 view; rows() then waits for items and
        // lays the screen out.
        return screens.rows(main, Screens.fragment(main, StudyFragment4.class).getView().findViewById(R.id.recyclerView));
    }

    /** The row of the task list whose name shows this text, scrolled into view. */
    private static View row(MainActivity main, RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls and lays out before each lookup, because only laid-out rows have view
            // holders; for example, a row at position 12 of 14 may lie below the 1920-pixel screen
            // until scrolled to.
            list.scrollToPosition(i);
            Screens.layout(main);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Matched by the shown name text, first match wins; a position with no holder is
            // skipped.
            if (holder != null && Screens.text(holder.itemView, R.id.name_TextView).equals(name)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Posts the event as another screen would and lets the looper run what it started. */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
        // idle() runs only what is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Fragment tab) {
        // Added and not hidden; the tab tests expect exactly one of the tab fragments shown at a
        // time.
        return tab.isAdded() && !tab.isHidden();
    }

    @Test
    public void theSplashAsksForPermissionsThenOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        // a fresh install: nothing granted, the question is asked and a refusal still goes on
        assertTrue(launch(false));
        // Even after the refusal, the splash still went on to the login screen.
        screens.next(LoginActivity.class);

        // With member 1001 signed back in, the splash's next screen becomes the main screen.
        MyApp.saveMemberId(String.valueOf(Screens.MEMBER));
        MyApp.saveLogin(true);
        // The first launch here asks and grants; the launch after it asks nothing, so launch
        // returns false.
        assertTrue(launch(true));
        screens.next(MainActivity.class);
        assertFalse(launch(true));
        screens.next(MainActivity.class);
    }

    @Test
    public void theRightPasswordReachesTheStudyTabAndAWrongOneStaysWithTheServersMessage() {
        launch(true);
        LoginActivity login = screens.open(LoginActivity.class);
        logIn(login, "student", "654321");
        // The toast must carry the server's message exactly, while no screen starts and the login
        // screen stays.
        assertTrue(screens.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screens.noneStarted());
        assertFalse(login.isFinishing());
        assertFalse(MyApp.isLogin());

        logIn(login, "student", "123456");
        MainActivity main = screens.open(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(MyApp.isLogin());
        // The member id, the IM account and NimCloud's login together show the login response was
        // stored and used for the IM login.
        assertEquals("1001", MyApp.getMemberId());
        assertEquals("stu1001", MyApp.getAccount());
        assertEquals("stu1001", NimCloud.loggedInAccount());
        RecyclerView list = tasks(main);
        // two word tasks, the level test, nine question types, the mock exam, dubbing
        assertEquals(14, list.getAdapter().getItemCount());
        // The counts in these row texts come from the seeded tables for member 1001.
        assertEquals("已学习：6个单词；未学习：12个单词", Screens.text(row(main, list, "初中核心词汇"), R.id.num_TextView));
        assertEquals("已完成：0道题；未完成：3道题", Screens.text(row(main, list, "单选题"), R.id.num_TextView));
        assertEquals("已完成：0次；未完成：1次模考", Screens.text(row(main, list, "模考"), R.id.num_TextView));
    }

    @Test
    public void aNewMemberRegistersWithTheTextedCodeReachesMainAndCanLogIn() throws Exception {
        launch(true);
        LoginActivity login = screens.open(LoginActivity.class);
        // Registration takes two screens: the name first, then phone, code and password.
        tap(login.findViewById(R.id.registered_TextView));
        RegisteredActivity name = screens.open(RegisteredActivity.class);
        ((EditText) name.findViewById(R.id.account_EditText)).setText("小红");
        tap(name.findViewById(R.id.next_Button));
        RegisteredFinishActivity finish = screens.open(RegisteredFinishActivity.class);

        ((EditText) finish.findViewById(R.id.phone_EditText)).setText("13800001234");
        View send = finish.findViewById(R.id.send_Button);
        tap(send);
        // the button hides while the countdown runs (one tick a second)
        assertTrue(screens.until(() -> Screens.text(finish, R.id.tip_TextView).equals("59s后重新获取")));
        // The send button stays GONE while the tip shows the countdown.
        assertEquals(View.GONE, send.getVisibility());
        assertTrue(finish.findViewById(R.id.tip_TextView).isShown());

        ((EditText) finish.findViewById(R.id.verification_EditText)).setText("001234");
        ((EditText) finish.findViewById(R.id.password_EditText)).setText("abc123");
        tap(finish.findViewById(R.id.registered_Button));
        // Registration leads straight to the main screen without a login, and every earlier screen
        // must be finishing.
        screens.open(MainActivity.class);
        assertTrue(login.isFinishing() && name.isFinishing() && finish.isFinishing());
        // 1005 and stu1005 are the ids the seeded backend gives the new member.
        assertEquals("1005", MyApp.getMemberId());
        assertEquals("stu1005", NimCloud.loggedInAccount());
        // Logs in through the backend directly with the phone number as username, confirming the
        // name that was saved.
        assertTrue(Screens.http("api/member/login/submit.do", "username=13800001234&password=abc123")
                .contains("\"name\":\"小红\""));
    }

    @Test
    public void theTabsSwitchOnTapsAndEventsTheHeartbeatCountsAndBackTwiceExits() {
        MainActivity main = signedIn();
        RadioGroup tabs = main.findViewById(R.id.main_RadioGroup);
        // Taps switch tabs through the radio buttons, the events below through EventBus; both must
        // move the checked button and the shown fragment.
        tap(tabs.getChildAt(1));
        assertTrue(shown(Screens.fragment(main, ClassFragment.class)));
        assertFalse(shown(Screens.fragment(main, StudyFragment4.class)));
        post(new MyEvent("selectedStudy"));
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertTrue(shown(Screens.fragment(main, StudyFragment4.class)));
        assertFalse(shown(Screens.fragment(main, ClassFragment.class)));
        post(new MyEvent("selectedClass"));
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        assertTrue(shown(Screens.fragment(main, ClassFragment.class)));
        tap(tabs.getChildAt(3));
        assertTrue(shown(Screens.fragment(main, MineFragment.class)));
        assertFalse(shown(Screens.fragment(main, ClassFragment.class)));

        // No study time is recorded before the heartbeat fires.
        assertEquals(0, BackendState.table("studyTimes").size());
        // Advancing the clock 15 minutes fires the heartbeat; until() then waits for the backend
        // row, which arrives from another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(screens.until(() -> BackendState.table("studyTimes").size() == 1));
        JsonObject today = BackendState.table("studyTimes").get(0).getAsJsonObject();
        assertEquals(1001, today.get("memberId").getAsInt());
        assertEquals(LocalDate.now().toString(), today.get("date").getAsString());
        assertEquals(15, today.get("minutes").getAsInt());

        // The first back press only warns with a toast; the second, sent right after it, finishes
        // the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", Screens.toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // the heartbeat stops with the screen
        assertTrue(screens.until(main::isDestroyed));
        // Another 15 minutes with the screen destroyed: until() times out with minutes still at 15
        // and returns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertFalse(screens.until(() -> BackendState.table("studyTimes").get(0).getAsJsonObject().get("minutes").getAsInt() > 15));
    }

    @Test
    public void todaysRowsOpenTheirScreensAndTheListReloadsOnReturn() throws Exception {
        MainActivity main = signedIn();
        RecyclerView list = tasks(main);

        tap(row(main, list, "初中核心词汇"));
        // Each row's Intent is checked and taken from the queue without building its screen, so
        // the main screen stays on top.
        assertEquals(1, screens.next(IndexPlanActivity.class).getIntExtra("TASK_ID", -1));
        tap(row(main, list, "模考"));
        Intent exam = screens.next(DryRunActivity.class);
        // examId is a String extra, not an int.
        assertEquals("701", exam.getStringExtra("examId"));
        assertEquals("Exam", exam.getStringExtra("from"));
        tap(row(main, list, "爱配音"));
        screens.next(NewDubbingActivity.class);
        tap(row(main, list, "英语能力测试"));
        screens.next(TestActivity.class);
        View tab = Screens.fragment(main, StudyFragment4.class).getView();
        tap(tab.findViewById(R.id.plan_ImageView));
        screens.next(MasterPlanActivity.class);
        tap(tab.findViewById(R.id.report_ImageView));
        screens.next(StudyReportActivity.class);

        tap(row(main, list, "单选题"));
        // This screen is built so that its back button can return to the main screen.
        ChoiceActivity choice = screens.open(ChoiceActivity.class);
        // one of today's choice questions (1101) is answered while the screen is open
        Screens.http("api/member/learning/questions/submit.do", "id=" + taskRow(1101) + "&answer=A");
        tap(choice.findViewById(R.id.back_ImageView));
        // The row's count reflects an answer submitted outside the app, so it can change only if
        // the list reloads from the backend when the main screen shows again.
        assertTrue(screens.until(() -> Screens.text(row(main, list, "单选题"), R.id.num_TextView).equals("已完成：1道题；未完成：2道题")));
    }

    /** The id of member 1001's task row of the question. */
    private static int taskRow(int questionId) {
        // Linear scan of taskQuestions; the first row matching both member and question gives its
        // id.
        for (JsonElement row : BackendState.table("taskQuestions")) {
            JsonObject task = row.getAsJsonObject();
            if (task.get("memberId").getAsInt() == Screens.MEMBER && task.get("questionId").getAsInt() == questionId) {
                return task.get("id").getAsInt();
            }
        }
        throw new AssertionError("no task of question " + questionId);
    }

    @Test
    public void aRefusedImTokenAtTheClassChatOpensTheForcedReLoginWhichLogsOut() {
        MainActivity main = signedIn();
        // the IM cloud no longer takes the token the app saved at login
        NimCloud.addAccount("stu1001", "token-changed");
        tap(main.findViewById(R.id.contact_View));
        // ForceDialog is an activity here, started by the app when the IM login is refused.
        ForceDialog force = screens.open(ForceDialog.class);
        tap(force.findViewById(R.id.login_TextView));
        screens.next(LoginActivity.class);
        // Confirming the re-login finishes both the dialog and the main screen and opens the login
        // screen.
        assertTrue(force.isFinishing() && main.isFinishing());
        assertFalse(MyApp.isLogin());
        // After logout the saved values read back as empty strings, while NimCloud reports no
        // account.
        assertEquals("", MyApp.getMemberId());
        assertEquals("", MyApp.getToken());
        assertNull(NimCloud.loggedInAccount());
    }
}
