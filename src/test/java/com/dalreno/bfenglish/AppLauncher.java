/*
 * Drives the whole app once under Robolectric as a learner would and saves a PNG of each screen it
 * reaches. It clears the saved login, launches from the package's launch Intent, grants the
 * splash's permissions, logs in, then visits the main screen's tabs 0, 1 and 3. Each screen is
 * built by show from the Intent the previous one started (screens.next), and show records its
 * controller; every wait runs the looper through Screens.until and fails the run on timeout. The
 * finally block tears down every shown activity and closes Screens even when a step fails.
 */
package com.dalreno.bfenglish;

import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyderio.learn.mvp.ui.SplashActivity;
import com.cyderio.sdk.widget.pulltorefresh.PullToRefreshListView;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.fragment.MineFragment;
import com.dalreno.bfenglish.ui.LoginActivity;
import com.dalreno.bfenglish.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The run command (not a test: surefire's default includes do not match its name):
 * {@code mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the backend stand-in (which seeds the IM stand-in), launches the app from its launcher
 * activity with nobody signed in and nothing granted, grants what the splash asks for, logs in
 * as the seeded student by typing and tapping, opens each tab of the main screen, and saves a
 * screenshot of each screen it reaches in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    /**
     * Relative to the working directory; created at the start of run, before the first save.
     */
    private final File dir = new File("target/screens");
    /**
     * Every controller that show built, in order, so the finally block can pause, stop and destroy
     * each.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();
    private Screens screens;

    @Test
    public void run() throws IOException {
        screens = new Screens();
        // Clearing the login flag and member id first makes the run independent of what an earlier
        // run stored.
        MyApp.saveLogin(false);
        MyApp.saveMemberId(null);
        // mkdirs returns false when the directory already exists, which is fine here.
        dir.mkdirs();
        try {
            // The package's launch Intent, so the run starts at the same activity a user's tap on
            // the app icon would.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            SplashActivity splash = show(SplashActivity.class, launcher);
            save(splash, "1-splash");
            // a fresh install: the splash asks for its permissions after the fade; the learner grants them
            wait(() -> shadowOf(splash).getLastRequestedPermission() != null);
            // Answers the splash's last permission request with a grant; the splash then finishes
            // on its own, which the next wait checks.
            Screens.answerPermissions(splash, true);
            // Only after the splash finishes is the Intent it started taken for the login screen.
            wait(splash::isFinishing);

            LoginActivity login = show(LoginActivity.class, screens.next(LoginActivity.class));
            ((EditText) login.findViewById(R.id.username_EditText)).setText("student");
            ((EditText) login.findViewById(R.id.password_EditText)).setText("123456");
            save(login, "2-login");
            // The login click leads to MainActivity; its Intent is taken with next on the
            // following line.
            tap(login.findViewById(R.id.login_Button));

            MainActivity main = show(MainActivity.class, screens.next(MainActivity.class));
            RecyclerView tasks = main.findViewById(R.id.recyclerView);
            // A non-empty adapter on the study list is the sign the first tab's data has arrived.
            wait(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() > 0);
            save(main, "3-main-study");

            RadioGroup tabs = main.findViewById(R.id.main_RadioGroup);
            // The class list is looked up inside the lambda because the tab's view may only exist
            // after the tap has been handled.
            tap(tabs.getChildAt(1));
            wait(() -> {
                PullToRefreshListView lessons = main.findViewById(R.id.class_ListView);
                // getRefreshableView gives the inner ListView, whose adapter holds the lessons.
                ListView list = lessons == null ? null : lessons.getRefreshableView();
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            });
            save(main, "4-main-class");

            // Child 3 shows MineFragment; the wait ends once its name text is not empty.
            tap(tabs.getChildAt(3));
            wait(() -> {
                View mine = Screens.fragment(main, MineFragment.class).getView();
                return mine != null && ((TextView) mine.findViewById(R.id.name_TextView)).getText().length() > 0;
            });
            save(main, "5-main-mine");
        } finally {
            for (ActivityController<?> controller : shown) {
                // Each activity goes through pause, stop and destroy, in the order shown.
                controller.pause().stop().destroy();
            }
            screens.close();
        }
    }

    /** Shows the screen the app started, on a window of its own, as the system would. */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup runs create, start and resume; visible attaches the window, so the decor view has
        // a size for save.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        shown.add(controller);
        return controller.get();
    }

    private void wait(BooleanSupplier done) {
        assertTrue(screens.until(done));
    }

    /** Draws the screen's window into a PNG in target/screens/. */
    private void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; a zero width or height makes createBitmap throw,
        // so the window must be laid out first, and the NATIVE graphics mode on the class is what
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
