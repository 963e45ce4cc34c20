package com.cyderio.learn.mvp.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import com.dalreno.bfenglish.application.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendState;

/**
 * Drives the word screens under Robolectric as a learner would: member 1001 signed in, the backend
 * stand-in back at its seed, screens built from the Intents the app starts (in the order it
 * started them), finished screens destroyed as the system would, and the right answer of a card
 * worked out from the seed word it shows.
 */
public final class WordScreens {

    public static final int MEMBER = 1001;
    /** "初中核心词汇": day 2 = words 1–12 to learn, day 1 = words 13–18 learned (13, 15–18 difficult). */
    public static final int TASK = 1;

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Deque<Intent> started = new ArrayDeque<>();
    private Events events;
    /** A plain screen to start the others from. */
    public final AppCompatActivity host;

    public WordScreens() throws IOException {
        BackendState.seeded();
        MyApp.saveMemberId(String.valueOf(MEMBER));
        MyApp.saveLogin(true);
        LocalDatabaseHelper.getInstance().clearWords();
        host = build(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
    }

    /** Destroys every screen still alive, so none of them goes on receiving events. */
    public void close() {
        if (events != null) {
            EventBus.getDefault().unregister(events);
        }
        for (int i = controllers.size() - 1; i >= 0; i--) {
            destroy(controllers.get(i));
        }
    }

    // ---- screens

    /** Builds the screen from this Intent and lays it out; it lives until it finishes or close(). */
    public <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        layout(controller.get());
        return controller.get();
    }

    /** Opens the word plan of a task as the study tab does. */
    public IndexPlanActivity openPlan(int task) {
        IndexPlanActivity.start(host, task);
        return open(IndexPlanActivity.class);
    }

    /** Taps "learn" on the plan's Learn tab, once its dashboard has come. */
    public void learn(IndexPlanActivity plan) {
        View learn = fragment(plan, LearnFragment.class).getView().findViewById(R.id.btn_learn);
        assertTrue("no learn button", until(() -> learn.getVisibility() == View.VISIBLE));
        learn.performClick();
    }

    /** Opens the round's report and taps its button, which goes on to the next stage. */
    public void goOnFromReport() {
        open(LearnReportActivity.class).findViewById(R.id.btn_start).performClick();
    }

    /** The next screen the app started; it must be of this type. */
    public Intent next(Class<? extends Activity> type) {
        assertTrue("no screen was started, expected " + type.getSimpleName(), until(() -> !pullStarted().isEmpty()));
        Intent intent = started.poll();
        assertEquals("started " + intent.getExtras(), type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the next screen the app started, which must be of this type. */
    public <T extends Activity> T open(Class<T> type) {
        return build(type, next(type));
    }

    /** Whether the app started no screen that the test has not taken yet. */
    public boolean noneStarted() {
        return pullStarted().isEmpty();
    }

    private Deque<Intent> pullStarted() {
        List<Intent> latestFirst = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            latestFirst.add(intent);
        }
        Collections.reverse(latestFirst);
        started.addAll(latestFirst);
        return started;
    }

    /** The first fragment of this type in the screen, looking into child fragments too. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- looper

    /**
     * Runs the main looper (and its clock) until the condition holds. Screens that finished are
     * destroyed on the way, once the looper has run what they posted (as the system would), so
     * they stop receiving events.
     */
    public boolean until(BooleanSupplier done) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing()) {
                    destroy(controller);
                }
            }
            if (done.getAsBoolean() || System.nanoTime() > deadline) {
                return done.getAsBoolean();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        if (controllers.remove(controller)) {
            controller.pause().stop().destroy();
        }
    }

    /** Lays the screen out on a 1080×1920 display, so that lists make their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list has rows, lays it out and returns it. */
    public RecyclerView rows(Activity activity, RecyclerView list) {
        assertTrue("the list stayed empty", until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        layout(activity);
        return list;
    }

    /** The text of a view in the list's row at position. */
    public static String text(RecyclerView list, int position, int viewId) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    // ---- events

    /** Starts recording the keys of the Messengers posted from now on. */
    public List<Integer> events() {
        if (events == null) {
            events = new Events();
            EventBus.getDefault().register(events);
        }
        return events.keys;
    }

    /** Records Messenger keys (EventBus needs a public subscriber class). */
    public static final class Events {
        final List<Integer> keys = new ArrayList<>();

        @Subscribe
        public void on(Messenger messenger) {
            keys.add(messenger.getKey());
        }
    }

    // ---- learning cards

    /**
     * Answers every card of the next LearningActivity, which must be at this stage; returns the
     * word id of each card. Each id in mistakes is one wrong try before the right answer, on the
     * first card of that word.
     */
    public List<String> learnStage(int stage, String... mistakes) {
        Intent intent = next(LearningActivity.class);
        assertEquals(stage, intent.getIntExtra("stage", -1));
        return answerAll(build(LearningActivity.class, intent), mistakes);
    }

    /** Answers cards until the screen closes; returns the word id of each card (mistakes: see learnStage). */
    public List<String> answerAll(Activity cards, String... mistakes) {
        List<String> wrong = new ArrayList<>(Arrays.asList(mistakes));
        List<String> words = new ArrayList<>();
        while (!cards.isFinishing()) {
            words.add(answer(cards, wrong));
        }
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
        int page = pager.getCurrentItem();
        Fragment card = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        assertTrue(until(() -> !card.getChildFragmentManager().getFragments().isEmpty()));
        Fragment question = card.getChildFragmentManager().getFragments().get(0);
        String wordId = ((QuestionContract.View) question).getWordId();
        RecyclerView options = rows(activity, question.getView().findViewById(R.id.recyclerView));
        List<String> right = rightTaps(question, wordId);
        while (mistakes.remove(wordId)) {
            wrongTry(activity, question, options, right);
        }
        for (String option : right) {
            tap(activity, options, option);
        }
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
        if (right.size() == 1) {
            for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
                String option = text(options, i, R.id.tv_option);
                if (!option.equals(right.get(0))) {
                    tap(activity, options, option);
                    break;
                }
            }
            for (Fragment child : question.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment) {
                    ((DialogFragment) child).getDialog().findViewById(R.id.btn_close).performClick();
                }
            }
        } else {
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
        layout(activity);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView view = options.getChildAt(i).findViewById(R.id.tv_option);
            shown.add(view.getText().toString());
            if (option.equals(view.getText().toString())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + option + " among " + shown);
    }
}
