/*
 * Runs the live classroom activity against an in-process IM and RTS session, with the test itself
 * playing the teacher. Teacher records every text the session delivers and every account that
 * leaves. teacherSends pushes teacher texts into the room, while heard and commands search what
 * the student side has sent. Each test starts with enter, or walkIn when no teacher should be
 * present. These join the teacher, log in to IM, fetch the room-enter answer, start the activity
 * and wait for the student's join text. Frame redraws the board into its own canvas to capture
 * pictures and strokes, and highlighted, marked and marks read the courseware list and the stored
 * slide marks.
 */
package com.dalreno.bfenglish.ui;

import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyderio.sdk.dialog.CommonDialog;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.bean.RoomBean;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.greendaotest.GreenDaoUtils;
import com.dalreno.bfenglish.netease.DemoCache;
import com.dalreno.bfenglish.netease.config.AuthPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPath;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import server.BackendState;

/**
 * The live classroom of lesson 705 (booking 406 of member 1001, starting in 5 minutes; room
 * "1705", taught by teacher01, slides 8054–8056), entered as DirectFragment2 enters it: IM login
 * as stu1001, then ClassRoomActivity4.start with what api/room/lesson/enter.do answers. The test
 * plays the teacher in the room's RTS session.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomActivity4Test {

    /**
     * Must match the room id that the enter request answers for booking 406, since teacherSends
     * and the member checks use it directly.
     */
    private static final String ROOM = "1705";
    private static final String TEACHER = "teacher01";
    /**
     * The student's IM account, carried in the join and hand texts and looked up in the AV and RTS
     * member lists.
     */
    private static final String STUDENT = "stu1001";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Screens screens;
    /**
     * One listener per test instance, joined by enter. Its lists only grow, so they hold
     * everything heard since it joined.
     */
    private final Teacher teacher = new Teacher();

    @Before
    public void setUp() throws Exception {
        Screens.allow(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        screens = new Screens();
        // what the login saves for the member (LoginActivity)
        Screens.saveImAccount();
        // This avatar path reappears as a field of the join text checked in the first test.
        MyApp.saveAvatar("avatar/1001.png");
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** The teacher in the room's RTS session: what it hears. */
    private static final class Teacher implements RTSChannelStateObserver, Observer<RTSTunData> {
        final List<String> texts = new ArrayList<>();
        final List<String> left = new ArrayList<>();

        @Override
        public void onEvent(RTSTunData data) {
            // Only the first getLength bytes are decoded, as UTF-8, and texts are kept in arrival
            // order.
            texts.add(new String(data.getData(), 0, data.getLength(), StandardCharsets.UTF_8));
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
            left.add(account);
        }

        /**
         * The remaining callbacks are required by RTSChannelStateObserver and deliberately do
         * nothing.
         */
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String recordFile) {
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int code) {
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int value) {
        }
    }

    /** Sends the teacher's text to the room. */
    private void teacherSends(String text) {
        // Asserting on the send result stops the test at once on a refused send, instead of at a
        // later timed wait.
        assertTrue(NimCloud.sendRts(ROOM, TEACHER, null, text));
    }

    /**
     * The teacher waits in the room; the student logs in to IM and enters (DirectFragment2's
     * loginNetEase and enterRoom) and the room has sent its join.
     */
    private ClassRoomActivity4 enter() throws Exception {
        // The teacher joins before the student arrives. The classmate test shows the room closing
        // when no teacher is there.
        NimCloud.joinRts(ROOM, TEACHER, teacher, teacher);
        ClassRoomActivity4 classroom = walkIn();
        // The join text is sent by the activity once it is in the session. Waiting for it means
        // every later step runs with the session live.
        assertTrue(screens.until(() -> heard("15:join:")));
        return classroom;
    }

    /** The student logs in to IM and enters, whoever is in the room. */
    private ClassRoomActivity4 walkIn() throws Exception {
        // A one-element array, so the anonymous callback can set it. The failure callbacks leave
        // it false, making the wait below fail with "IM login".
        boolean[] loggedIn = {false};
        NimUIKit.login(new LoginInfo(MyApp.getAccount(), MyApp.getToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                DemoCache.setAccount(info.getAccount());
                AuthPreferences.saveUserAccount(info.getAccount());
                AuthPreferences.saveUserToken(info.getToken());
                loggedIn[0] = true;
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        assertTrue("IM login", screens.until(() -> loggedIn[0]));

        // Makes the same room-enter request for booking 406 that the live list makes. An api_code
        // of "0" means success, and the whole answer serves as the failure message.
        JsonObject answer = JsonParser.parseString(Screens.http("api/room/lesson/enter.do?lessonMeetingId=406", null)).getAsJsonObject();
        assertEquals(answer.toString(), "0", answer.get("api_code").getAsString());
        RoomBean room = new Gson().fromJson(answer.get("api_data"), RoomBean.class);
        // the class name is the tapped row's lesson name (ClassListAdapter hands DirectFragment2 item.getName())
        ClassRoomActivity4.start(screens.host, room.getRoomid(), false, room.getPpts(), String.valueOf(room.getScheduleId()),
                String.valueOf(room.getTeacher()), "Lesson 10 Hobbies", room.getTeacherUsername(), room.getName(), room.getAvatar());
        ClassRoomActivity4 classroom = screens.open(ClassRoomActivity4.class);
        // Waits until the classroom pager has both pages; page 0 holds the board.
        screens.pages(classroom, R.id.class_ViewPager, 2);
        return classroom;
    }

    private boolean heard(String prefix) {
        // A linear scan of everything heard so far, so once a prefix is matched it stays matched
        // for the rest of the test.
        for (String text : teacher.texts) {
            if (text.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The texts the teacher heard that start with "15:", in order. */
    private List<String> commands() {
        List<String> commands = new ArrayList<>();
        for (String text : teacher.texts) {
            // Only texts starting with "15:" are kept, in arrival order; every other text is
            // dropped.
            if (text.startsWith("15:")) {
                commands.add(text);
            }
        }
        return commands;
    }

    @Test
    public void theTeachersCommandsAndTheStudentsMessagesGoBothWays() throws Exception {
        ClassRoomActivity4 classroom = enter();
        assertEquals("Lesson 10 Hobbies", Screens.text(classroom, R.id.title_TextView));
        assertEquals("Ms. Wang", Screens.text(classroom, R.id.teacher_TextView));
        assertTrue(NimCloud.avRoomMembers(ROOM).contains(STUDENT));
        // The student enters the AV room as audience with its own microphone muted, until a hand
        // goes up.
        assertTrue(NimCloud.isAvAudience(STUDENT));
        assertTrue(NimCloud.isAvLocalAudioMuted(STUDENT));

        // hand up, then cancel: the teacher hears both, the student's microphone opens and closes
        View hand = classroom.findViewById(R.id.hands_RelativeLayout);
        tap(hand);
        assertTrue(screens.until(() -> heard("15:handUp:")));
        // Raising the hand moves the student out of audience mode and unmutes the local
        // microphone. Cancelling reverses both.
        assertFalse(NimCloud.isAvAudience(STUDENT));
        assertFalse(NimCloud.isAvLocalAudioMuted(STUDENT));
        assertEquals("关闭语音", Screens.text(classroom, R.id.hands_TextView));
        tap(hand);
        assertTrue(screens.until(() -> heard("15:handCancel:")));
        assertTrue(NimCloud.isAvAudience(STUDENT));
        assertTrue(NimCloud.isAvLocalAudioMuted(STUDENT));
        assertEquals("打开语音", Screens.text(classroom, R.id.hands_TextView));
        // The exact, complete sequence: the join text carries the avatar saved in setUp, fields
        // are separated by "&", and no other "15:" text was sent.
        assertEquals(Arrays.asList("15:join:stu1001&小明&1001&avatar/1001.png&Android", "15:handUp:stu1001&小明",
                "15:handCancel:stu1001&小明"), commands());

        // the teacher opens the practice: the lesson's practice hub
        teacherSends("15:teacherPractice:1");
        // next fails unless DryRunActivity is the next activity started. Its extras name lesson
        // 705's schedule and the "DryRun" source.
        Intent practice = screens.next(DryRunActivity.class);
        assertEquals("705", practice.getStringExtra("scheduleId"));
        assertEquals("DryRun", practice.getStringExtra("from"));

        // the class is over: the room closes and the student leaves the session
        teacherSends("15:classOver:1");
        assertTrue(screens.until(classroom::isFinishing));
        // After class is over, the student is no longer among the RTS members of the room.
        assertFalse(NimCloud.rtsMembers(ROOM).contains(STUDENT));
    }

    /** What the board draws: its page pictures and its strokes (colour, then points as fractions of the board). */
    private static final class Frame extends Canvas {
        final List<Bitmap> pictures = new ArrayList<>();
        final List<String> strokes = new ArrayList<>();
        private final View board;

        Frame(View board) {
            // The board must already be laid out, because Bitmap.createBitmap throws for a zero
            // width or height.
            super(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
            this.board = board;
            // Drawing happens in the constructor, so both lists are filled by the time it returns.
            board.draw(this);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // Only this drawBitmap overload is captured, and only the bitmap, not its rectangles.
            // Draws through other overloads are not seen.
            pictures.add(bitmap);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // Example: a paint colour of -65536 gives "ffff0000", and a point at x=240 on a
            // 1200-pixel-wide board gives " 0.20". Locale.ROOT keeps the decimal separator a
            // period.
            StringBuilder stroke = new StringBuilder(Integer.toHexString(paint.getColor()));
            for (ShadowPath.Point point : Shadows.shadowOf(path).getPoints()) {
                stroke.append(String.format(Locale.ROOT, " %.2f,%.2f", point.getX() / board.getWidth(), point.getY() / board.getHeight()));
            }
            strokes.add(stroke.toString());
        }
    }

    /** Whether the courseware row at position is on screen and the highlighted one. */
    private static boolean highlighted(RecyclerView list, int position) {
        // Lays out first so a row in view has a view holder. A row out of view has none and counts
        // as not highlighted.
        Screens.layout((Activity) list.getContext());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A row counts as highlighted whenever its background is anything other than a plain
        // ColorDrawable.
        return row != null && !(row.itemView.findViewById(R.id.phone_LinearLayout).getBackground() instanceof ColorDrawable);
    }

    /**
     * Compares the flag's bitmap with the btn_mark_highlight resource using sameAs, which checks
     * size, config and pixels. It throws if the row is not laid out or the drawable is not a
     * BitmapDrawable.
     */
    private static boolean marked(RecyclerView list, int position) {
        Screens.layout((Activity) list.getContext());
        ImageView flag = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.flag_ImageView);
        Bitmap highlight = ((BitmapDrawable) ContextCompat.getDrawable(flag.getContext(), R.mipmap.btn_mark_highlight)).getBitmap();
        return ((BitmapDrawable) flag.getDrawable()).getBitmap().sameAs(highlight);
    }

    private static List<String> marks() {
        List<String> marks = new ArrayList<>();
        for (JsonElement mark : BackendState.table("pptMarks")) {
            // Each stored mark becomes "memberId:videoId", in table order.
            marks.add(mark.getAsJsonObject().get("memberId").getAsString() + ":" + mark.getAsJsonObject().get("videoId").getAsString());
        }
        return marks;
    }

    @Test
    public void theBoardShowsTheTeachersSlideAndStrokesAndNotesAndMarksAreStored() throws Exception {
        // slide 8056 (pptId 80503, a 16:9 picture) was downloaded before class: DirectFragment2 keeps it under pptId + "PPT"
        File local = folder.newFile("1803.png");
        Files.copy(Paths.get("stubs/backend/files/listen/1803.png"), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Registered before entering, under the key the activity looks up for pptId 80503, so the
        // board can use this local file.
        GreenDaoUtils.getSingleTon().insertCourseware("80503PPT", local.getAbsolutePath());
        ClassRoomActivity4 classroom = enter();
        ViewPager pager = classroom.findViewById(R.id.class_ViewPager);
        View board = Screens.page(pager, 0).findViewById(R.id.doodle_view);
        RecyclerView slides = screens.rows(classroom, classroom.findViewById(R.id.phone_RecyclerView));
        assertEquals(3, slides.getAdapter().getItemCount());
        assertTrue(highlighted(slides, 0));
        // Before the teacher shows a page, the board draws no picture at all.
        assertTrue(new Frame(board).pictures.isEmpty());

        // the teacher shows page 3 (naming a square picture as its own copy) and draws a red line across it
        teacherSends("10:80503,3,3,1," + BackendState.baseUrl() + "files/avatar/1001.png;");
        teacherSends("1:0.2,0.6,-65536,12;2:0.5,0.6;3:0.8,0.6;");
        assertTrue("a page picture", screens.until(() -> !new Frame(board).pictures.isEmpty()));
        Bitmap page = new Frame(board).pictures.get(0);
        // This checks the picture's shape to within 200. A 1600x900 slide gives 144000 on both
        // sides. A 100x100 square would give 16000 against 9000, so passing shows the local 16:9
        // slide was drawn, not the named square picture.
        assertEquals("the local slide, 16:9", 160 * page.getHeight(), 90 * page.getWidth(), 200);
        // -65536 as an int is 0xFFFF0000, the colour in the expected stroke. The path starts at
        // 0.2,0.6, listed twice, then runs through 0.5 and 0.8 at the same height.
        assertEquals(Collections.singletonList("ffff0000 0.20,0.60 0.20,0.60 0.50,0.60 0.80,0.60"), new Frame(board).strokes);
        // The highlight moves to row 2, the third slide, matching the page number the teacher
        // sent.
        assertTrue(screens.until(() -> highlighted(slides, 2)));
        slides.scrollToPosition(0);
        // Scrolling back to row 0 and finding it plain confirms that the first row lost its
        // highlight.
        assertFalse(highlighted(slides, 0));

        // a screenshot of the board becomes one note of the lesson
        View camera = classroom.findViewById(R.id.screenshot_ImageView);
        tap(camera);
        // The notes table is read only once the screenshot button is visible.
        assertTrue(screens.until(() -> camera.getVisibility() == View.VISIBLE));
        assertEquals(1, BackendState.table("memberNotes").size());
        JsonObject note = BackendState.table("memberNotes").get(0).getAsJsonObject();
        assertEquals(1001, note.get("memberId").getAsInt());
        assertEquals(705, note.get("scheduleId").getAsInt());
        byte[] uploaded;
        // Reads the uploaded image back from the path stored in the note, under files.
        try (InputStream in = new URL(BackendState.baseUrl() + "files" + note.get("img").getAsString()).openStream()) {
            uploaded = Screens.readAll(in);
        }
        // Joins the first two bytes big-endian: FF and D8 give 0xFFD8, the JPEG start-of-image
        // marker.
        assertEquals("a JPEG", 0xFFD8, ((uploaded[0] & 0xFF) << 8) | (uploaded[1] & 0xFF));

        // marking a slide and unmarking it
        tap(slides.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flag_ImageView));
        assertTrue(screens.until(() -> marked(slides, 1)));
        assertEquals(Collections.singletonList("1001:8055"), marks());
        tap(slides.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flag_ImageView));
        assertTrue(screens.until(() -> !marked(slides, 1)));
        assertEquals(Collections.emptyList(), marks());
    }

    private static PromptDialog prompt() {
        // Takes the most recent dialog and fails unless it is a showing PromptDialog with the exit
        // question.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptDialog && dialog.isShowing());
        assertEquals("确定退出课堂吗？", Screens.text(dialog.findViewById(android.R.id.content), R.id.content_TextView));
        return (PromptDialog) dialog;
    }

    @Test
    public void theStudentMutesTheTeacherAndLeavesOnlyAfterConfirming() throws Exception {
        ClassRoomActivity4 classroom = enter();
        View teacherAvatar = classroom.findViewById(R.id.teacher_ImageView);
        // The first tap mutes the teacher's audio for the student and hides the voice icon. The
        // second tap restores both.
        tap(teacherAvatar);
        assertTrue(NimCloud.isAvRemoteAudioMuted(STUDENT, TEACHER));
        assertEquals(View.GONE, classroom.findViewById(R.id.voice_ImageView).getVisibility());
        tap(teacherAvatar);
        assertFalse(NimCloud.isAvRemoteAudioMuted(STUDENT, TEACHER));
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.voice_ImageView).getVisibility());

        tap(classroom.findViewById(R.id.back_ImageView));
        tap(prompt().findViewById(R.id.cancel_TextView));
        // Cancel only closes the dialog: the activity keeps running and the student stays in the
        // RTS session.
        assertTrue(screens.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(classroom.isFinishing());
        assertTrue(NimCloud.rtsMembers(ROOM).contains(STUDENT));

        tap(classroom.findViewById(R.id.back_ImageView));
        tap(prompt().findViewById(R.id.sure_TextView));
        assertTrue(screens.until(classroom::isFinishing));
        assertFalse(NimCloud.rtsMembers(ROOM).contains(STUDENT));
        // Confirming finishes the activity and removes the student from the room's RTS members,
        // and the teacher's listener sees the student leave.
        assertTrue(screens.until(() -> teacher.left.contains(STUDENT)));
    }

    /** The back key only asks before leaving. */
    @Test
    public void aClassmateAlreadyInTheRoomIsNotTakenForTheTeacher() throws Exception {
        Teacher classmate = new Teacher();
        // A classmate, not the teacher, occupies the room. walkIn is used instead of enter because
        // no join text needs to be awaited.
        NimCloud.joinRts(ROOM, "stu1003", classmate, classmate);
        ClassRoomActivity4 classroom = walkIn();
        // the teacher does not come within 8 seconds: the student is told and the room closes
        assertTrue(screens.until(classroom::isFinishing));
        // The toast checked is the latest one Screens reports.
        assertEquals("老师还没有进入课堂", Screens.toast());
    }

    @Test
    public void theBackKeyAsksBeforeLeaving() throws Exception {
        ClassRoomActivity4 classroom = enter();
        classroom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full press is both a down and an up event.
        classroom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Checked straight after dispatch, before any further looper work.
        assertFalse("the room closes before the confirm", classroom.isFinishing());
        // The condition is always true, so this returns at once; its result is ignored.
        screens.until(() -> true);
        prompt();
        assertTrue(NimCloud.rtsMembers(ROOM).contains(STUDENT));
    }

    /** The teacher's first "openMicrophone" asks for consent. */
    @Test
    public void theTeachersFirstMicrophoneRequestAsksForConsent() throws Exception {
        ClassRoomActivity4 classroom = enter();
        // Sent as the teacher. Agreeing in the CommonDialog makes the student send the hand-up
        // text and leave audience mode.
        teacherSends("15:openMicrophone:stu1001&小明");
        assertTrue(screens.until(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView)); // 同意
        assertTrue(screens.until(() -> heard("15:handUp:stu1001&小明")));
        assertFalse(NimCloud.isAvAudience(STUDENT));
    }
}
