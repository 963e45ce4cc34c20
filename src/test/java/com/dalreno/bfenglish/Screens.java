/*
 * Test helper that drives the app's activities under Robolectric. The constructor resets
 * BackendState to its seed, stores member 1001 as logged in and builds a plain host activity.
 * After that, build() creates and lays out screens and keeps their controllers. Intents the app
 * starts are drained from the application shadow into a queue that next() and open() consume in
 * start order, while until() idles the main looper, advances its clock and destroys finishing
 * screens. Events on the default EventBus reach one shared Recorder once events() is first called.
 * close() must run after each test to destroy what is left and release video, download and event
 * state.
 */
package com.dalreno.bfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.netease.inject.FlavorDependent;
import com.dalreno.bfenglish.ui.MainActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import server.BackendState;

/**
 * Drives the app's screens under Robolectric as a learner would: member 1001 signed in, the
 * backend stand-in back at its seed, screens built from the Intents the app starts (in the order
 * it started them), finished screens destroyed as the system would.
 */
public class Screens {

    /**
     * Member id the constructor writes into MyApp; tests compare it with backend rows and with the
     * saved ids.
     */
    public static final int MEMBER = 1001;

    /**
     * Controllers of screens still alive, in build order; destroy() removes entries, and close()
     * walks the list from the end so the latest-built screen goes first.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Started Intents already pulled from the application shadow but not yet taken by next(), with
     * the oldest at the head.
     */
    private final Deque<Intent> started = new ArrayDeque<>();
    /**
     * Created lazily by events() and registered once on the default EventBus; close() unregisters
     * it only when it exists.
     */
    private Recorder recorder;
    /** A plain screen to start the others from. */
    public final AppCompatActivity host;

    /**
     * BackendState is reset first so every test starts from the seed; the member and login flag
     * are saved before the host is built, and the host then serves as the context for the Intents
     * made by studyTab() and main().
     */
    public Screens() throws IOException {
        BackendState.seeded();
        MyApp.saveMemberId(String.valueOf(MEMBER));
        MyApp.saveLogin(true);
        host = build(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
    }

    /** Saves the member's name and IM account (stu1001, token token1001), as the login does. */
    public static void saveImAccount() {
        MyApp.saveAccount("stu1001");
        MyApp.saveToken("token1001");
        MyApp.saveName("小明");
    }

    /**
     * Destroys every screen still alive, so none of them goes on receiving events, stops the
     * video and lets go of the download service (FileDownloader keeps its connection in statics,
     * which outlive the test's application). The dubbing screens download into fixed device
     * paths ("/sdcard/&lt;package&gt;/…" or "/data/data/&lt;package&gt;/…"), which under Robolectric are
     * on this machine: those folders go too.
     */
    public void close() {
        // Unregistered before the screens are destroyed, so events posted during teardown no
        // longer reach the recording lists.
        if (recorder != null) {
            EventBus.getDefault().unregister(recorder);
        }
        // Reverse order destroys the most recently built screen first, the way a back stack
        // unwinds.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            destroy(controllers.get(i));
        }
        JCVideoPlayer.releaseAllVideos();
        // Downloads are paused before the service is unbound and before their folders are deleted
        // below.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        // delete() tolerates missing paths: listFiles() then yields null and File.delete() just
        // returns false.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        delete(new File("/sdcard/" + app));
        delete(new File("/data/data/" + app));
    }

    private static void delete(File file) {
        // A symbolic link is removed as a link and never followed, so the recursion cannot leave
        // the folder or loop; listFiles() also returns null for plain files, which ends the
        // recursion.
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, since File.delete() removes only empty directories;
        // its boolean result is ignored.
        file.delete();
    }

    // ---- screens

    /** Builds the screen from this Intent and lays it out; it lives until it finishes or close(). */
    public <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the screen is resumed before it is measured.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // The explicit layout gives views real sizes, which a RecyclerView needs before it binds
        // any rows.
        layout(controller.get());
        return controller.get();
    }

    /** The Intent the study tab opens an exercise screen with (today's questions of its type). */
    public Intent studyTab(Class<? extends Activity> type) {
        // Explicit component with the extras from = "Study" and isCommit = false; host only
        // supplies the package context.
        return new Intent(host, type).putExtra("from", "Study").putExtra("isCommit", false);
    }

    /** The main screen as the login opens it: the member and its IM account saved, IM logged in. */
    public MainActivity main() {
        // The account and token saved by saveImAccount() match the LoginInfo handed to NimUIKit,
        // so the stored account and the IM login agree.
        MyApp.saveUserName("student");
        saveImAccount();
        NimUIKit.login(new LoginInfo("stu1001", "token1001"), null);
        // The main class comes from FlavorDependent, so the build variant decides it; the cast
        // expects MainActivity or a subclass.
        return (MainActivity) build(FlavorDependent.getInstance().getMainClass(),
                new Intent(host, FlavorDependent.getInstance().getMainClass()));
    }

    /** The next screen the app started; it must be of this type. */
    public Intent next(Class<? extends Activity> type) {
        // until() drains started Intents on every pass of the looper, so a screen started by a
        // posted task still counts; after ten seconds the assertion fails.
        assertTrue("no screen was started, expected " + type.getSimpleName(), until(() -> !pullStarted().isEmpty()));
        // Takes the oldest started Intent; later ones stay queued for the next call.
        Intent intent = started.poll();
        // The failure message shows the extras, which helps identify which screen was started
        // instead.
        assertEquals("started " + intent.getExtras(), type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the next screen the app started, which must be of this type. */
    public <T extends Activity> T open(Class<T> type) {
        return build(type, next(type));
    }

    /** Whether the app started no screen that the test has not taken yet. */
    public boolean noneStarted() {
        // Drains the shadow first, so an Intent counts even if no until() ran since it was
        // started.
        return pullStarted().isEmpty();
    }

    private Deque<Intent> pullStarted() {
        List<Intent> latestFirst = new ArrayList<>();
        // getNextStartedActivity removes each Intent it returns, so the loop empties the shadow's
        // record and stops at null.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            latestFirst.add(intent);
        }
        // Reversing each drained batch before appending keeps the deque in start order, oldest at
        // the head; for example starts A then B, handed out as B then A, are queued as A, B.
        Collections.reverse(latestFirst);
        started.addAll(latestFirst);
        return started;
    }

    /** The first fragment of this type in the screen, looking into child fragments too. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Depth-first search from the top-level fragments; the assertion fails the test rather
        // than returning null.
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            // isInstance also matches subclasses, and a parent is checked before its own children.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Recurses into the child manager of every fragment, matching or not, so fragments
            // nested inside tabs are found.
            T found = find(fragment.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the pager's page at position, once the pager has made it (else null). */
    public static View page(ViewPager pager, int position) {
        // A position equal to the count is out of range; for example, count 3 allows positions 0
        // to 2.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= position) {
            return null;
        }
        // Casts to FragmentPagerAdapter and returns the view of the fragment getItem gives for the
        // position; a fragment with no view yet yields null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Waits until the screen's pager has this many pages, the first one made; lays the screen out. */
    public ViewPager pages(Activity activity, int pagerId, int count) {
        ViewPager pager = activity.findViewById(pagerId);
        // Both parts are checked on each looper pass: page 0 has a view, and the adapter reports
        // exactly count pages.
        assertTrue("no " + count + " pages", until(() -> page(pager, 0) != null && pager.getAdapter().getCount() == count));
        // Laid out after the wait so that newly made pages get sizes.
        layout(activity);
        return pager;
    }

    // ---- looper

    /**
     * Runs the main looper (and its clock) until the condition holds. Screens that finished are
     * destroyed on the way, once the looper has run what they posted (as the system would), so
     * they stop receiving events.
     */
    public boolean until(BooleanSupplier done) {
        // Ten-second wall-clock limit in nanoseconds; the looper's simulated clock moves
        // separately.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // idle() runs everything due now without moving the simulated clock.
            shadowOf(Looper.getMainLooper()).idle();
            // Iterates a copy because destroy() removes entries from controllers.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                // Checked after idle(), so work a finishing screen had already posted runs before
                // it is destroyed.
                if (controller.get().isFinishing()) {
                    destroy(controller);
                }
            }
            // On timeout the condition is evaluated once more, so a success at the last moment
            // still returns true.
            if (done.getAsBoolean() || System.nanoTime() > deadline) {
                return done.getAsBoolean();
            }
            // Moves the simulated clock 20 ms, firing delayed posts such as timers; the 2 ms real
            // sleep gives background threads, such as network calls, time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up with false instead of looping on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Clicks the view and lets the screen answer (ButterKnife takes further clicks only after that). */
    public void click(View view) {
        view.performClick();
        // A condition that is always true makes until() run a single pass: idle, destroy finishing
        // screens, return.
        until(() -> true);
    }

    /** Clicks the main screen's tab (0 study, 1 class, 3 mine) and lays the screen out. */
    public void tab(MainActivity main, int index) {
        // Clicks the child at index rather than checking it directly, so the group's listener runs
        // as it would for a tap.
        click(((RadioGroup) main.findViewById(R.id.main_RadioGroup)).getChildAt(index));
        layout(main);
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        // remove() guards against destroying twice, since close() and until() can both reach a
        // screen; only a tracked controller is driven through pause, stop and destroy.
        if (controllers.remove(controller)) {
            controller.pause().stop().destroy();
        }
    }

    /** Lays the screen out on a 1080×1920 display, so that lists make their rows. */
    public static void layout(Activity activity) {
        // EXACTLY specs force the decor to 1080 by 1920 pixels whatever its views request; layout
        // then places it at the origin.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list has rows, lays it out and returns it. */
    public RecyclerView rows(Activity activity, RecyclerView list) {
        // Waits for an adapter with at least one item, then lays the screen out so rows get view
        // holders.
        assertTrue("the list stayed empty", until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        layout(activity);
        return list;
    }

    /** The text of a view in the list's row at position. */
    public static String text(RecyclerView list, int position, int viewId) {
        // The row must be laid out; a position off screen has no view holder.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** The text of the TextView with this id in the screen. */
    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The text of the TextView with this id in the view. */
    public static String text(View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** The texts of this view in the list's rows (header and footer rows skipped). */
    public static List<String> texts(ListView list, int viewId) {
        List<String> texts = new ArrayList<>();
        // Indices run from the first non-header item up to the first footer; for example, 1
        // header, 5 items and 1 footer give count 7 and visit 1 to 5. Each row is made afresh by
        // getView with no recycled view.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), viewId));
        }
        return texts;
    }

    /** Grants these runtime permissions, as the learner would when the screen asks. */
    public static void allow(String... permissions) {
        // Grants on the application shadow, so later permission checks report granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Answers the screen's question for permissions as the learner would, granting all or none,
     * and hands the answer to the screen; false when it asked nothing.
     */
    public static boolean answerPermissions(Activity activity, boolean grant) {
        // Null when the activity made no request; false is then returned without touching its
        // started Intents.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            return false;
        }
        // the system's question is a screen of its own, which the answer closes
        Intent question = shadowOf(activity).getNextStartedActivity();
        // Consumes the request Intent from the activity's started list; the action check fails the
        // test if some other screen was started first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", question.getAction());
        // A new int array holds zeros, and PERMISSION_GRANTED is 0, so when granting the array
        // already reads all granted; a refusal fills it with PERMISSION_DENIED.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) {
            allow(asked.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Called directly with the screen's own request code and permissions, since Robolectric
        // delivers no result by itself.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return true;
    }

    /** The last dialog of this type that was shown and is still showing, or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        // Walks every dialog shown so far; the last match that is still showing wins, so a newer
        // dialog replaces an older one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** The text of the latest toast (utilcode's toasts show it in a view of their own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a view of its own is searched for a TextView through ExerciseScreens.find;
        // otherwise, or when none is found, the shadow's recorded text is used.
        TextView text = toast.getView() == null ? null : ExerciseScreens.find(toast.getView(), TextView.class);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** Drags a finger from the centre of the child of this list by (dx, dy) and lets go. */
    public static void drag(ViewGroup list, View child, float dx, float dy) {
        // The centre is in the list's coordinates, taken from the child's layout bounds; for
        // example, left 0 and width 1080 give x 540.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each covering a tenth of the offset; for example, dy -500 moves
        // the finger 50 pixels per step, and the up event comes at 110 ms at the full offset.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    // ---- web pages

    /** The first web view in the view's tree (an X5 WebView holds a platform one), or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first over ViewGroup children; for a view that is not a group, the loop ends at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The URL the web view last loaded. */
    public static String url(WebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    /**
     * Calls window.JSBridge.method(args) as the page's script would (no JavaScript runs under
     * Robolectric): the app's object added under "JSBridge", called from this thread.
     */
    public static void jsBridge(WebView page, String method, Object... args) {
        // The shadow keeps the objects given to addJavascriptInterface under their names.
        Object bridge = shadowOf(page).getJavascriptInterface("JSBridge");
        assertNotNull("no JSBridge", bridge);
        // getMethods() lists only public methods, inherited ones included; the first whose name
        // and parameter count match is invoked, and parameter types are not compared.
        for (Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                candidate.setAccessible(true);
                try {
                    candidate.invoke(bridge, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Wraps a failure so the test fails with the method name and its cause.
                    throw new AssertionError(method, e);
                }
                return;
            }
        }
        throw new AssertionError("JSBridge has no " + method);
    }

    /**
     * Calls the backend stand-in as a page's script would: GET (form null) or a form POST to a
     * path under its base URL; answers the body.
     */
    public static String http(String path, String form) throws IOException {
        // A plain HttpURLConnection to BackendState.baseUrl(), so the request bypasses the app's
        // own client code.
        HttpURLConnection call = (HttpURLConnection) new URL(BackendState.baseUrl() + path).openConnection();
        if (form != null) {
            call.setRequestMethod("POST");
            call.setDoOutput(true);
            call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = call.getOutputStream()) {
                // The form must already be URL-encoded; it is sent as UTF-8 bytes.
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test, with the path as the message; the body is read
        // only on success.
        assertEquals(path, 200, call.getResponseCode());
        try (InputStream in = call.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** All the bytes left in the stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read() returns -1 at end of stream, which ends the loop; each pass copies only the n
        // bytes read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    // ---- events

    /** Starts recording the events of this type posted from now on, as key makes them. */
    public <E, K> List<K> events(Class<E> type, Function<E, K> key) {
        // One Recorder serves every call; EventBus throws when the same subscriber registers
        // twice, hence the null check.
        if (recorder == null) {
            recorder = new Recorder();
            EventBus.getDefault().register(recorder);
        }
        List<K> keys = new ArrayList<>();
        // Each call adds its own sink, so several recordings of different types can run at once;
        // sinks stay until the test ends.
        recorder.sinks.add(event -> {
            if (type.isInstance(event)) {
                // Other event types are ignored here; key maps each matching event to what the
                // test compares.
                keys.add(key.apply(type.cast(event)));
            }
        });
        return keys;
    }

    /** Hears every event (EventBus hands a subscriber of Object all events; it needs a public class). */
    public static final class Recorder {
        /**
         * Sinks are called in the order events() added them.
         */
        final List<Consumer<Object>> sinks = new ArrayList<>();

        /**
         * Default thread mode POSTING: the sinks run synchronously on the thread that posted.
         */
        @Subscribe
        public void on(Object event) {
            for (Consumer<Object> sink : sinks) {
                sink.accept(event);
            }
        }
    }

    // ---- media

    /**
     * Lets FileDownloader bind its download service, which Robolectric does not start by itself;
     * the downloads then run as in the app. The service (meant for a process of its own) takes
     * the one message receiver of the process when it is made: the app's side gets it back, so
     * the service's reports reach the app's listeners. Reports go to the main thread one by one
     * rather than in timed batches: a batch that a test's end drops from the main looper would
     * hold back every later report.
     */
    public static void serveDownloads() {
        FileDownloader.setGlobalPost2UIInterval(0);
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        // Any bindService call for this component now gets the binder from a service Robolectric
        // set up directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.setupService(service).onBind(new Intent(app, service)));
        // Must follow setupService above; set before it, the receiver would be taken again when
        // the service is made.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Lets MediaPlayer play this URL or file as a sound of this length, ready at once. */
    public static void playable(String source, int durationMs) {
        // The second MediaInfo argument is the preparation delay, 0 here, so preparing completes
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }
}
