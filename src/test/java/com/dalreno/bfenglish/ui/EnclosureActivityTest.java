/*
 * Drives EnclosureActivity, opened from the study tab, through one scenario. Two files are
 * downloaded and one is opened, then a gallery picture and typed text are handed in. setUp grants
 * permissions, creates the harness and only then switches on file serving; tearDown closes the
 * harness. button() lays the activity out again before reading a row, because download progress
 * changes the row views after the first layout. The bytes on disk and on the backend are compared
 * with the fixtures under stubs/backend, so the test checks content as well as labels.
 */
package com.dalreno.bfenglish.ui;

import static com.dalreno.bfenglish.ExerciseScreens.row;
import static com.dalreno.bfenglish.ExerciseScreens.stored;
import static com.dalreno.bfenglish.ExerciseScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalreno.bfenglish.ExerciseScreens;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.EnclosureFragment;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.BackendState;

/**
 * Today's attachment task (study tab, number 8: from="Study"), task 2901: two reference files (a PDF
 * and a picture) and an answer of pictures and text.
 */
@RunWith(RobolectricTestRunner.class)
public class EnclosureActivityTest {

    /**
     * One harness per test, closed in tearDown.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        ExerciseScreens.grantPermissions();
        screens = new Screens();
        // Download serving is switched on before any screen is built, so the first download taps
        // find the files.
        Screens.serveDownloads();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** What the file row shows on its download button, once the list is laid out again. */
    private String button(EnclosureActivity enclosure, ListView files, String name) {
        // Row views are redrawn as downloads progress, so the list is laid out again before every
        // read.
        Screens.layout(enclosure);
        return Screens.text(row(files, R.id.name_TextView, name), R.id.download_TextView);
    }

    @Test
    public void filesDownloadAndOpenAndAPickedImageWithTextIsSubmitted() throws Exception {
        // Recording starts before the screen is built, so the updateStudyWord message posted at
        // the end is kept.
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        EnclosureActivity enclosure = screens.build(EnclosureActivity.class,
                new Intent(screens.host, EnclosureActivity.class).putExtra("from", "Study"));
        NoScrollViewPager pager = enclosure.findViewById(R.id.enclosure_ViewPager);
        // The one-page pager appears only after task 2901 has loaded, so the test waits for an
        // adapter with count 1.
        assertTrue(screens.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        Screens.layout(enclosure);
        View page = Screens.page(pager, 0);

        // the files download one at a time: the second waits for the first
        ListView files = page.findViewById(R.id.enclosure_ListView);
        // 641 bytes is 641 / 1048576, about 0.0006 MB, which two decimals round to 0.00MB.
        assertEquals("0.00MB", Screens.text(row(files, R.id.name_TextView, "作业要求.pdf"), R.id.size_TextView)); // 641 bytes
        tap(row(files, R.id.name_TextView, "作业要求.pdf").findViewById(R.id.download_TextView));
        tap(row(files, R.id.name_TextView, "范例.png").findViewById(R.id.download_TextView));
        // The condition lays the list out again on each poll and holds only once both rows show
        // the open label.
        assertTrue(screens.until(() -> button(enclosure, files, "作业要求.pdf").equals("打开")
                && button(enclosure, files, "范例.png").equals("打开")));
        // Files are saved in the fragment's download folder under the server file names
        // (guide.pdf, sample.png), not the names the rows show.
        String folder = EnclosureFragment.getVideoPath(enclosure) + "/";
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/enclosure/1901/guide.pdf")),
                Files.readAllBytes(Paths.get(folder + "guide.pdf")));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/enclosure/1901/sample.png")),
                Files.readAllBytes(Paths.get(folder + "sample.png")));
        // Tapping the button of a file already downloaded opens it instead of downloading it
        // again.
        tap(row(files, R.id.name_TextView, "作业要求.pdf").findViewById(R.id.download_TextView));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        // The path doubles as the failure message, so a mismatch shows the uri that was opened.
        assertTrue(opened.getData().getPath(), opened.getData().getPath().endsWith(new File(folder, "guide.pdf").getPath()));

        // a picture from the gallery is uploaded and shown
        tap(page.findViewById(R.id.submit_ImageView));
        // The submit image opens a dialog whose album entry leads to the gallery pick that
        // pickImage answers.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // An 8×8 JPEG keeps the picked file small while giving real bytes to compare after upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        ExerciseScreens.pickImage(enclosure, photo.toByteArray());
        GridView pictures = page.findViewById(R.id.enclosure_GridView);
        assertTrue(screens.until(() -> pictures.getAdapter().getCount() == 1));
        Screens.layout(enclosure);
        // Clicking the thumbnail starts ZoomActivity, and its image extra is an address the
        // uploaded bytes can be fetched from.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        String zoomed = screens.next(ZoomActivity.class).getStringExtra("image");
        assertArrayEquals(photo.toByteArray(), ExerciseScreens.fetch(zoomed));

        ((EditText) page.findViewById(R.id.answer_EditText)).setText("There are four people in my family.");
        tap(page.findViewById(R.id.submit_Button));
        assertTrue(screens.until(() -> stored("taskQuestions", 2901).get("completeStatus").getAsBoolean()));
        // The stored answer joins parts with a bar: the upload path first, then the typed text.
        String[] answer = stored("taskQuestions", 2901).get("answer").getAsString().split("\\|");
        // The stored path doubles as the failure message, so a mismatch shows what was saved.
        assertTrue(answer[0], answer[0].matches("/upload/\\d+\\.jpg"));
        assertEquals("There are four people in my family.", answer[1]);
        // The upload path is relative to the backend's files route, so the base url and the files
        // prefix are put in front before fetching.
        assertArrayEquals(photo.toByteArray(), ExerciseScreens.fetch(BackendState.baseUrl() + "files" + answer[0]));
        assertTrue(screens.until(enclosure::isFinishing));
        // Handing in closes the screen and posts updateStudyWord as well.
        assertTrue(events.contains("updateStudyWord"));
    }
}
