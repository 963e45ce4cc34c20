/*
 * Extends Screens with the word plan's flows: opening a plan, tapping learn, going on from the
 * report, and answering whole LearningActivity stages card by card. A card's right answer is not
 * read from the screen. It is computed from the backend's seed data for the word that the question
 * fragment reports: its pieces, the groups of its sentence, or its first meaning. Wrong tries come
 * from a list of word ids that answer uses up one entry at a time, so the order and count of ids
 * decide which cards get them. answerAll fails if any entry is left over.
 */
package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyderio.learn.mvp.contract.QuestionContract;
import com.cyderio.learn.mvp.ui.word.fragment.home.LearnFragment;
import com.cyderio.learn.mvp.ui.word.fragment.learn.LearnSpliceFragment;
import com.cyderio.learn.mvp.ui.word.fragment.learn.LearnStuffFragment;
import com.cyderio.learn.mvp.ui.word.fragment.review.ReviewSpliceFragment;
import com.cyderio.learn.mvp.ui.word.fragment.review.ReviewStuffFragment;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BackendState;

/**
 * Drives the word screens as a learner would (see {@link Screens}), with the local word table
 * emptied, and works out the right answer of a card from the seed word it shows.
 */
public final class WordScreens extends Screens {

    /** "初中核心词汇": day 2 = words 1–12 to learn, day 1 = words 13–18 learned (13, 15–18 difficult). */
    public static final int TASK = 1;

    public WordScreens() throws IOException {
        // The table is emptied for each instance, so every test starts with no locally stored
        // words and learns from the backend's seed.
        LocalDatabaseHelper.getInstance().clearWords();
    }

    /** Opens the word plan of a task as the study tab does. */
    public IndexPlanActivity openPlan(int task) {
        IndexPlanActivity.start(host, task);
        return open(IndexPlanActivity.class);
    }

    /** Taps "learn" on the plan's Learn tab, once its dashboard has come. */
    public void learn(IndexPlanActivity plan) {
        View learn = fragment(plan, LearnFragment.class).getView().findViewById(R.id.btn_learn);
        // The button becomes visible only after the dashboard has loaded, hence the wait before
        // the click.
        assertTrue("no learn button", until(() -> learn.getVisibility() == View.VISIBLE));
        learn.performClick();
    }

    /** Opens the round's report and taps its button, which goes on to the next stage. */
    public void goOnFromReport() {
        open(LearnReportActivity.class).findViewById(R.id.btn_start).performClick();
    }

    /** Starts recording the keys of the Messengers posted from now on. */
    public List<Integer> events() {
        return events(Messenger.class, Messenger::getKey);
    }

    // ---- learning cards

    /**
     * Answers every card of the next LearningActivity, which must be at this stage; returns the
     * word id of each card. Each id in mistakes is one wrong try before the right answer, on the
     * first card of that word.
     */
    public List<String> learnStage(int stage, String... mistakes) {
        // Takes the intent of the next started LearningActivity and checks its stage extra before
        // building the screen from that intent.
        Intent intent = next(LearningActivity.class);
        assertEquals(stage, intent.getIntExtra("stage", -1));
        return answerAll(build(LearningActivity.class, intent), mistakes);
    }

    /** Answers cards until the screen closes; returns the word id of each card (mistakes: see learnStage). */
    public List<String> answerAll(Activity cards, String... mistakes) {
        // A mutable copy is needed because Arrays.asList cannot shrink and answer removes the ids
        // it uses.
        List<String> wrong = new ArrayList<>(Arrays.asList(mistakes));
        List<String> words = new ArrayList<>();
        // One card per pass; the screen finishing ends the stage.
        while (!cards.isFinishing()) {
            words.add(answer(cards, wrong));
        }
        // A leftover id means no card of that word came, so the stage did not go as the test
        // expected.
        assertTrue("no card of " + wrong, wrong.isEmpty());
        return words;
    }

    /**
     * Answers the card shown (a LearningActivity or ReviewLearningActivity page) right, after one
     * wrong try for each time its word is in mistakes (those are taken out of the list), and
     * waits for the next card or the end of the screen. Returns the card's word id.
     */
    public String answer(Activity activity, List<String> mistakes) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The page index is kept so that the wait at the end can tell the pager has moved on.
        int page = pager.getCurrentItem();
        Fragment card = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The question fragment is added to the card later, so this waits until it is there.
        assertTrue(until(() -> !card.getChildFragmentManager().getFragments().isEmpty()));
        Fragment question = card.getChildFragmentManager().getFragments().get(0);
        String wordId = ((QuestionContract.View) question).getWordId();
        RecyclerView options = rows(activity, question.getView().findViewById(R.id.recyclerView));
        // The right taps are worked out before any wrong try, from the seed data rather than from
        // the options shown.
        List<String> right = rightTaps(question, wordId);
        // List.remove drops the first equal id and returns true. So mistakes "5", "5" give two
        // wrong tries on this card and none on later cards of word 5.
        while (mistakes.remove(wordId)) {
            wrongTry(activity, question, options, right);
        }
        for (String option : right) {
            tap(activity, options, option);
        }
        // A taken card either moves the pager on or, on the last card, finishes the screen.
        assertTrue("the card was not taken", until(() -> activity.isFinishing() || pager.getCurrentItem() != page));
        return wordId;
    }

    /** The options to tap, in order: the first meaning, the word's pieces, or the sentence's {…} groups. */
    private static List<String> rightTaps(Fragment question, String wordId) {
        if (question instanceof LearnSpliceFragment || question instanceof ReviewSpliceFragment) {
            return BackendState.pieces(wordId);
        }
        if (question instanceof LearnStuffFragment || question instanceof ReviewStuffFragment) {
            return LearnUtils.getAnswerRow(BackendState.word(wordId).get("sentence").getAsString());
        }
        return Collections.singletonList(BackendState.word(wordId).getAsJsonArray("meanings").get(0).getAsString());
    }

    /**
     * A choice card: one wrong option (closing the follow-read dialog it may open). A spelling or
     * fill-blank card: all pieces in reverse order, then taken out again.
     */
    private void wrongTry(Activity activity, Fragment question, RecyclerView options, List<String> right) {
        // A single right tap is taken to mean a choice card.
        if (right.size() == 1) {
            for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
                String option = text(options, i, R.id.tv_option);
                // Options are read by adapter position, and the first one that differs from the
                // right meaning is tapped.
                if (!option.equals(right.get(0))) {
                    tap(activity, options, option);
                    break;
                }
            }
            // A wrong choice may open a dialog fragment; its close button is clicked so that the
            // dialog does not cover the next taps.
            for (Fragment child : question.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment) {
                    ((DialogFragment) child).getDialog().findViewById(R.id.btn_close).performClick();
                }
            }
        } else {
            // For pieces a, b, c this taps c, b, a, then c, b, a again to take them back out,
            // leaving the card empty for the right taps.
            List<String> reversed = new ArrayList<>(right);
            Collections.reverse(reversed);
            for (String option : reversed) {
                tap(activity, options, option);
            }
            for (String option : reversed) {
                tap(activity, options, option);
            }
        }
    }

    private void tap(Activity activity, RecyclerView options, String option) {
        // The screen is laid out first so that the RecyclerView's children match its current
        // options.
        layout(activity);
        List<String> shown = new ArrayList<>();
        // Only the laid-out children are searched, not the whole adapter, so the option must be on
        // screen.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView view = options.getChildAt(i).findViewById(R.id.tv_option);
            shown.add(view.getText().toString());
            if (option.equals(view.getText().toString())) {
                view.performClick();
                // Idling the main looper runs the work the click posted before the next tap or
                // check.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The message lists the shown texts so that a missing option can be told apart from a
        // wrong card.
        throw new AssertionError("no option " + option + " among " + shown);
    }
}
