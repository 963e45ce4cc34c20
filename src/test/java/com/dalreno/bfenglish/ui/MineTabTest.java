/*
 * Drives the Mine tab of MainActivity end to end. mine() switches to tab 3 and waits until the
 * profile's name has loaded, and each test reads that tab's views afterwards. showing() scans
 * Robolectric's shown dialogs for a showing instance of a type, and prompt() uses it to find the
 * confirm dialog raised by the clear and logout rows. The first test checks the profile figures,
 * the screens the rows open and cache clearing. The second logs out and follows the launcher back
 * to the login screen. The third covers the notification settings, a cropped avatar upload,
 * sharing and the upgrade check.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.cyderio.learn.mvp.ui.SplashActivity;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.dialog.PortraitDialog;
import com.dalreno.bfenglish.dialog.PostShareDialog;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.fragment.DirectFragment2;
import com.dalreno.bfenglish.fragment.MineFragment;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tencent.bugly.beta.Beta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The main screen's Mine tab for member 1001 (小明: 20 lessons bought, 7 booked of which 5 are over,
 * not tested yet): the profile, the screens its rows open, clearing the cache, the notification
 * settings, the avatar, sharing and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * One harness per test, closed in tearDown.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The Mine tab once its profile has loaded. */
    private View mine(MainActivity main) {
        // Tab index 3 is Mine; its profile loads asynchronously, hence the wait for the name.
        screens.tab(main, 3);
        View mine = Screens.fragment(main, MineFragment.class).getView();
        assertTrue(screens.until(() -> Screens.text(mine, R.id.name_TextView).equals("小明")));
        return mine;
    }

    /** The prompt dialog that is showing. */
    private static PromptDialog prompt() {
        return showing(PromptDialog.class);
    }

    /** The dialog of this type that is showing. */
    private static <T extends Dialog> T showing(Class<T> type) {
        // Dialogs dismissed earlier stay in the shown list, so isShowing() is checked to skip
        // them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        // Failing here names the missing dialog type instead of letting a null fail later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A gallery with a crop screen, as most devices have: CropHelperEx then crops the picked picture. */
    private static void installCropScreen() throws Exception {
        ComponentName crop = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity must be known to the package manager before an intent filter can be
        // attached to it.
        packages.addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter matches the crop action for any image type, so resolving the crop intent
        // finds this activity.
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(crop, filter);
    }

    @Test
    public void showsTheProfileItsRowsOpenTheirScreensAndTheCacheClears() throws Exception {
        MainActivity main = screens.main();
        // A lesson's courseware downloaded before: its record and its file.
        GreenDaoUtils.getSingleTon().insertDownloadCourseware("706", true, false);
        // The file goes into the folder for course 706's downloads, so clearing the cache has both
        // a file and a database record to remove.
        File cache = new File(DirectFragment2.getVideoPath(RuntimeEnvironment.getApplication(), "706"), "slide.png");
        // 2048 zero bytes show as 2.00KB on the cache row, since 2048 / 1024 = 2.
        Files.write(cache.toPath(), new byte[2048]);
        View mine = mine(main);
        // 20 lessons bought minus 7 booked leaves 13; the class count 5 is the booked lessons that
        // are over; the level row offers the test, with two trailing spaces.
        assertEquals(Arrays.asList("13节课", "5", "0.0", "去测试  ", "2.00KB"), Arrays.asList(
                Screens.text(mine, R.id.surplus_TextView), Screens.text(mine, R.id.class_Num), Screens.text(mine, R.id.study_Num),
                Screens.text(mine, R.id.level_TextView), Screens.text(mine, R.id.cache_TextView)));

        // Each click must start exactly the screen that screens.next expects next.
        screens.click(mine.findViewById(R.id.name_TextView));
        screens.next(NickNameActivity.class);
        screens.click(mine.findViewById(R.id.feedback_RelativeLayout));
        screens.next(FeedBackActivity.class);
        screens.click(mine.findViewById(R.id.collection_RelativeLayout));
        screens.next(CollectionActivity.class);
        screens.click(mine.findViewById(R.id.surplus_RelativeLayout));
        screens.next(CurriculumActivity.class);
        screens.click(mine.findViewById(R.id.level_RelativeLayout));
        screens.next(TestActivity.class);
        // The level test saves level 2 ("初级"); the tab shows it when the learner comes back.
        Screens.http("api/member/center/update.do?memberId=1001&avator=&name=&level=2", null);
        screens.tab(main, 0);
        screens.tab(main, 3);
        assertTrue(screens.until(() -> Screens.text(mine, R.id.level_TextView).equals("初级  ")));
        screens.click(mine.findViewById(R.id.level_RelativeLayout));
        // Once a level exists, the level row opens the report instead of the test and passes the
        // level as memberLV.
        assertEquals(2, screens.next(TestReportActivity.class).getIntExtra("memberLV", -1));

        // Messenger keys are recorded before clearing; clearing must post exactly one message,
        // with key 225.
        List<Integer> messages = screens.events(Messenger.class, Messenger::getKey);
        screens.click(mine.findViewById(R.id.clear_RelativeLayout));
        screens.click(prompt().findViewById(R.id.sure_TextView));
        assertEquals("0B", Screens.text(mine, R.id.cache_TextView));
        assertFalse(cache.exists());
        assertNull(GreenDaoUtils.getSingleTon().queryDownloadCourseware("706"));
        assertEquals(Arrays.asList(225), messages);
    }

    @Test
    public void loggingOutClearsTheLoginAndTheLauncherThenOpensTheLoginScreen() {
        // All these permissions are allowed before anything is built, so no permission request
        // comes between logout, the splash screen and login.
        Screens.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        MainActivity main = screens.main();
        View mine = mine(main);
        screens.click(mine.findViewById(R.id.logout_RelativeLayout));
        screens.click(prompt().findViewById(R.id.sure_TextView));
        screens.next(LoginActivity.class);
        // Logout finishes the main screen and clears the login flag, member id, account and IM
        // login.
        assertTrue(main.isFinishing());
        assertFalse(MyApp.isLogin());
        assertTrue(TextUtils.isEmpty(MyApp.getMemberId()));
        assertTrue(TextUtils.isEmpty(MyApp.getAccount()));
        assertNull(NimCloud.loggedInAccount());

        // The launch intent is resolved through the package manager, so this checks the manifest's
        // launcher entry rather than a class named in the test.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = screens.build(SplashActivity.class, launcher);
        screens.next(LoginActivity.class);
        // With no login left, the splash screen goes straight to login and finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensTheNotificationSettingsChangesTheAvatarAndSharesTheApp() throws Exception {
        installCropScreen();
        // Notifications are off, so the tab offers to turn them on; the learner does so in the settings.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled before the tab is built, so the tab shows its notice.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = screens.main();
        View mine = mine(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_notice).getVisibility());
        screens.click(mine.findViewById(R.id.tv_notice));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList(Settings.ACTION_APP_NOTIFICATION_SETTINGS, main.getPackageName()),
                Arrays.asList(settings.getAction(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE)));
        shadowOf(notifications).setNotificationsEnabled(true);

        // Avatar: a picture from the album, which the crop screen writes cropped into the file it was given.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 300×300 RGB image encoded by ImageIO gives real JPEG bytes to compare after upload.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        screens.click(mine.findViewById(R.id.portrait_ImageView));
        screens.click(showing(PortraitDialog.class).findViewById(R.id.album_TextView));
        ExerciseScreens.pickImage(main, jpeg.toByteArray());
        // The crop intent names, in EXTRA_OUTPUT, the file the cropped picture must be written to.
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes go into the photo folder of the external cache under the uri's last segment,
        // where the app then reads the crop result.
        Files.write(new File(new File(main.getExternalCacheDir(), "photo"), cropped.getLastPathSegment()).toPath(), jpeg.toByteArray());
        // Delivering RESULT_OK for the crop intent makes the app upload the file it now finds
        // there.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(screens.until(() -> "修改成功".equals(Screens.toast())));
        String avatar = JsonParser.parseString(Screens.http("api/member/center/index.do?memberId=1001", null))
                .getAsJsonObject().getAsJsonObject("api_data").get("avatar").getAsString();
        assertArrayEquals(jpeg.toByteArray(), ExerciseScreens.fetch(avatar));
        // The new avatar address is pushed both to the IM user info and to MyApp.
        assertEquals(Arrays.asList(avatar, avatar), Arrays.asList(NimCloud.userInfo("stu1001", UserInfoFieldEnum.AVATAR), MyApp.getAvatar()));

        // Share to WeChat from the share sheet (the ShareSDK stand-in reports it done).
        screens.click(mine.findViewById(R.id.share_RelativeLayout));
        PostShareDialog share = showing(PostShareDialog.class);
        screens.click(share.findViewById(R.id.wechat_LinearLayout));
        // The share dialog closes once the share is reported done.
        assertEquals("分享成功", Screens.toast());
        assertFalse(share.isShowing());

        // Upgrade: Bugly's server cannot be reached here; Bugly answers the check itself and the installed version stays.
        screens.click(mine.findViewById(R.id.rl_update));
        // Either upgrade toast passes, since which one appears depends on Bugly's own check.
        assertTrue(screens.until(() -> Arrays.asList(Beta.strToastYourAreTheLatestVersion, Beta.strToastCheckUpgradeError)
                .contains(ShadowToast.getTextOfLatestToast())));
        // The version row still shows the installed version.
        assertEquals("版本号 1.0", Screens.text(mine, R.id.tv_version_code));
    }
}
