/*
 * Static helpers the exercise screens' tests share. Actions that trigger UI work (tap, swipeUp,
 * answerLevelPage, pickImage) end by idling the main looper, so their effects land before the
 * test's next step. Lookups (find, row, page) return views or fragments, the answer helpers derive
 * their answers from the ChoiceBean a page holds, and stored and fetch read back what the server
 * side holds. The Screens helpers and BackendState supply permissions, drags, web views, bridge
 * calls and table rows.
 */
package com.dalreno.bfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.bfenglish.bean.ChoiceBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendState;

/**
 * What the exercise screens' tests do as the learner (or as the page in a web view) would: tap
 * (ButterKnife's click debounce is static: the looper must run after each click), answer a
 * listening page, swipe a choice card up, call an exercise page's JSBridge, pick an image from the
 * gallery; and read back what the stand-in stored or serves.
 */
public final class ExerciseScreens {

    /**
     * Private: only static helpers, no instances.
     */
    private ExerciseScreens() {
    }

    /** Grants the recording, storage and camera permissions the exercise screens check. */
    public static void grantPermissions() {
        Screens.allow(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Clicks the view, then runs the main looper (which also lets ButterKnife take the next click). */
    public static void tap(View view) {
        // isShown is false when the view or any ancestor is hidden, so a tap a learner could not
        // make fails here instead of passing.
        assertTrue("cannot tap a hidden view", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of a pager's page (the pager's adapter keeps its fragments in a list). */
    public static Fragment page(ViewPager pager, int position) {
        // The two adapter kinds share no type that declares getItem, hence the two casts; any
        // other adapter throws ClassCastException.
        if (pager.getAdapter() instanceof FragmentPagerAdapter) {
            return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        }
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The pager's page on screen. */
    public static Fragment currentPage(ViewPager pager) {
        return page(pager, pager.getCurrentItem());
    }

    /** The question a page shows (its "ChoiceBean" argument). */
    public static ChoiceBean question(Fragment page) {
        // A page without arguments makes this throw NullPointerException; a missing key gives
        // null.
        return (ChoiceBean) page.getArguments().getSerializable("ChoiceBean");
    }

    /** The first view of this type in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a matching root is returned before any of its
        // children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order and the first match in pre-order wins; null means no
            // view of the type anywhere in the tree.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of the laid-out list whose TextView with this id shows the text, scrolling the list
     * down from its top if the row is not on screen.
     */
    public static View row(AbsListView list, int viewId, String text) {
        // Every label text seen is collected for the failure message.
        List<String> shown = new ArrayList<>();
        View row = shownRow(list, viewId, text, shown);
        // Each pass selects a start row and lays the list out again; the next start is the last
        // visible position, or one past the previous start if that is larger, so it always
        // advances. With rows 0 to 6 on screen the next start is max(1, 6) = 6; the loop ends once
        // the start reaches getCount.
        for (int first = 0; row == null && first < list.getCount(); first = Math.max(first + 1, list.getLastVisiblePosition())) {
            list.setSelection(first);
            // Measuring and laying out at the current size makes the new selection take effect
            // without waiting for a frame.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            row = shownRow(list, viewId, text, shown);
        }
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + shown);
        }
        return row;
    }

    private static View shownRow(AbsListView list, int viewId, String text, List<String> shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(viewId);
            if (label != null) {
                shown.add(label.getText().toString());
                // The text must match exactly, including case.
                if (label.getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    // ---- listening

    /**
     * The answers that get every part of a listening question right: the checked candidate's id
     * of each choice or picture part, the text of each written blank.
     */
    public static String[] rightAnswers(ChoiceBean question) {
        // A type "2" part is a written blank whose first candidate holds the right text; any other
        // part adds the id of every checked candidate, so a part with two checked candidates adds
        // two answers.
        List<String> answers = new ArrayList<>();
        for (ChoiceBean.OptionsBean option : question.getOptions()) {
            if (option.getType().equals("2")) {
                answers.add(option.getAs().get(0).getText());
                continue;
            }
            for (ChoiceBean.OptionsBean.AsBean candidate : option.getAs()) {
                if (candidate.isChecked()) {
                    answers.add(candidate.getId());
                }
            }
        }
        return answers.toArray(new String[0]);
    }

    /** Answers that get every part wrong: an unchecked candidate of each part, "x" in each blank. */
    public static String[] wrongAnswers(ChoiceBean question) {
        List<String> answers = new ArrayList<>();
        for (ChoiceBean.OptionsBean option : question.getOptions()) {
            if (option.getType().equals("2")) {
                answers.add("x");
                continue;
            }
            // Only the first unchecked candidate is taken; a part whose candidates are all checked
            // adds nothing.
            for (ChoiceBean.OptionsBean.AsBean candidate : option.getAs()) {
                if (!candidate.isChecked()) {
                    answers.add(candidate.getId());
                    break;
                }
            }
        }
        return answers.toArray(new String[0]);
    }

    /**
     * Answers a laid-out listening page (AuditionFragment, AuditionPictureFragment or
     * AuditionWriteFragment) part by part and taps its commit button: a choice or picture part is
     * answered with a candidate id, a written blank with its text.
     */
    public static void answerListening(Fragment page, String... answers) {
        View view = page.getView();
        List<ChoiceBean.OptionsBean> options = question(page).getOptions();
        // One answer per part, in order: answers[i] answers part i.
        assertEquals("answers", options.size(), answers.length);
        AdapterView<?> pictures = view.findViewById(R.id.audition_GridView);
        AdapterView<?> parts = view.findViewById(R.id.audition_ListView);
        for (int i = 0; i < answers.length; i++) {
            List<ChoiceBean.OptionsBean.AsBean> candidates = options.get(i).getAs();
            // A page with a picture grid answers each part by tapping the grid child at the
            // candidate's index.
            if (pictures != null) {
                tap(pictures.getChildAt(indexOf(candidates, answers[i])).findViewById(R.id.picture_ImageView));
            } else if (options.get(i).getType().equals("2")) {
                ((EditText) parts.getChildAt(i).findViewById(R.id.answer_EditText)).setText(answers[i]);
            } else {
                // A choice part's row holds its own candidate list, and the candidate's index
                // picks the row inside it.
                AdapterView<?> items = parts.getChildAt(i).findViewById(R.id.item_ListView);
                tap(items.getChildAt(indexOf(candidates, answers[i])).findViewById(R.id.answer_LinearLayout));
            }
        }
        // Commits only after every part has been filled in.
        tap(view.findViewById(R.id.commit_Button));
    }

    private static int indexOf(List<ChoiceBean.OptionsBean.AsBean> candidates, String id) {
        for (int i = 0; i < candidates.size(); i++) {
            if (candidates.get(i).getId().equals(id)) {
                return i;
            }
        }
        // An answer id not among the part's candidates fails the test.
        throw new AssertionError("no candidate " + id);
    }

    // ---- choice cards

    /** Swipes the card at this adapter position of a laid-out card list up, as a learner picks it. */
    public static void swipeUp(RecyclerView cards, int position) {
        // Scrolling, then measuring and laying out at the current size, creates the view holder
        // for the position without waiting for a frame.
        cards.scrollToPosition(position);
        cards.measure(View.MeasureSpec.makeMeasureSpec(cards.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cards.getHeight(), View.MeasureSpec.EXACTLY));
        cards.layout(cards.getLeft(), cards.getTop(), cards.getRight(), cards.getBottom());
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + position + " is not laid out", holder);
        View card = holder.itemView;
        // The offset is negative in y, half the card's height: a 400-pixel card is dragged by
        // -200.
        Screens.drag(cards, card, 0, -card.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- exercise pages in web views

    /**
     * Answers a level-test page (gestalt.html/reading.html in Grade mode) as its script does: it
     * scores the answer against the question's right ids that the served page holds ("var rights")
     * and calls JSBridge.correctTotal(right, total, wrong, "0").
     */
    public static void answerLevelPage(View page, boolean right) throws IOException {
        WebView web = Screens.webView(page);
        assertNotNull("the page has no web view", web);
        // The served HTML is fetched again so its answer list can be read.
        String html = new String(fetch(Screens.url(web)), "UTF-8");
        // Group 1 is the text between the brackets; its comma-separated items are counted, so
        // "3,5,9" gives a total of 3, and empty brackets still count as 1.
        Matcher rights = Pattern.compile("var rights = \\[([^\\]]*)\\]").matcher(html);
        assertTrue("not a level page: " + Screens.url(web), rights.find());
        int total = rights.group(1).split(",").length;
        int correct = right ? total : 0;
        // Arguments are right, total, wrong and "0": with a total of 3, a right page sends 3, 3,
        // 0, 0 and a wrong one 0, 3, 3, 0.
        Screens.jsBridge(web, "correctTotal", String.valueOf(correct), String.valueOf(total), String.valueOf(total - correct), "0");
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- pictures

    /**
     * Feeds the gallery's answer to the "pick an image" (ACTION_PICK) that the screen started
     * last (and the test has not taken with Screens.next): the picked image is these bytes behind
     * a content Uri.
     */
    public static void pickImage(Activity activity, byte[] image) {
        // getNextStartedActivity removes the Intent from the started list, so Screens.next can no
        // longer take it.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no picker was started", pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // uptimeMillis makes each pick's Uri different, so streams registered for earlier picks
        // are not reused.
        Uri picked = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis());
        // The screen gets these bytes when it opens the Uri through its content resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // Delivers the result to the activity as if the picker had returned with the chosen image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the stand-in

    /** The row of the stand-in's table with this "id". */
    public static JsonObject stored(String table, int id) {
        // A linear scan of the table that compares each row's "id" as an int.
        for (JsonElement row : BackendState.table(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " row " + id);
    }

    /** The body of a GET of this URL (the stand-in's pages and files); fails on anything but 200. */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The status is checked before the body is read; the failure message names the URL.
            assertEquals(url, 200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the body 8192 bytes at a time until read returns -1.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } finally {
            // Disconnects even when the status check or the read fails.
            connection.disconnect();
        }
    }
}
