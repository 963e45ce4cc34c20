/*
 * Exercises the LocalDatabaseHelper singleton directly, with no screen: words are added for one
 * member and task, moved between stages by changeOneStage and the two _repair calls, and read back
 * by stage. setUp clears all words so each test starts from an empty store whatever earlier tests
 * left. The _repair calls report through an Rx observer; await runs the main looper until onNext
 * has set result, then returns it. copies sets each entry's round and mistake flag before the
 * entries are handed back.
 */
package com.cyderio.learn.tools.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyderio.learn.mvp.model.bean.WordBean;
import com.dalreno.bfenglish.Await;

import io.reactivex.observers.DefaultObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stage rules of the word-learning flow: 154 listen -> 972 meaning -> 50 spelling -> learned. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseHelperTest {

    private static final String MEMBER = "1001";
    private static final int TASK = 7;

    private LocalDatabaseHelper helper;
    /**
     * Boxed so that null can mean no answer yet; await resets it before every call.
     */
    private Boolean result;

    @Before
    public void setUp() {
        helper = LocalDatabaseHelper.getInstance();
        helper.clearWords();
    }

    private static WordBean word(String id) {
        WordBean bean = new WordBean();
        bean.setId(id);
        bean.setName("word" + id);
        return bean;
    }

    /**
     * Hands a fresh observer to the call and returns its one Boolean; onError rethrows the error
     * inside an AssertionError, and the test fails if no value comes within Await's time limit.
     */
    private boolean await(java.util.function.Consumer<DefaultObserver<Boolean>> call) {
        result = null;
        call.accept(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                result = success;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onComplete() {
            }
        });
        // The observer is called through the main looper, so polling there is what lets onNext run
        // and set result.
        assertTrue(Await.until(() -> result != null));
        return result;
    }

    /**
     * The entries themselves are changed, not copied: the returned list holds the same objects, so
     * the caller's list sees the new round and mistake flag too.
     */
    private static ArrayList<WordEntry> copies(List<WordEntry> entries, int round, boolean mistake) {
        ArrayList<WordEntry> list = new ArrayList<>();
        for (WordEntry entry : entries) {
            entry.setRound(round);
            entry.setMistakeRecord(mistake);
            list.add(entry);
        }
        return list;
    }

    @Test
    public void wordsPassThroughTheThreeStagesToLearned() {
        helper.addAllWords(Arrays.asList(word("1"), word("2")), MEMBER, TASK);
        // Newly added words start at stage 154.
        assertEquals(2, helper.getWords(MEMBER, TASK, 154).size());
        assertTrue(helper.haveLocal(MEMBER, TASK));

        // changeOneStage moves every 154 word of the task to 972 in one call.
        helper.changeOneStage(MEMBER, TASK);
        assertEquals(2, helper.getWords(MEMBER, TASK, 972).size());

        // a first round with a mistake keeps the words at 972 and marks round 1
        assertFalse(await(o -> helper.changeTwoStage_repair(MEMBER, TASK,
                copies(helper.getWords(MEMBER, TASK, 972), 0, true), o)));
        // Round 0 submitted with a mistake left the words at 972, raised their round to 1 and made
        // the call report false.
        List<WordEntry> stillThere = helper.getWords(MEMBER, TASK, 972);
        assertEquals(2, stillThere.size());
        assertEquals(1, stillThere.get(0).getRound());
        // the second round passes them to 50 with round and mistakes reset
        assertTrue(await(o -> helper.changeTwoStage_repair(MEMBER, TASK, copies(stillThere, 1, true), o)));
        List<WordEntry> spelling = helper.getWords(MEMBER, TASK, 50);
        assertEquals(2, spelling.size());
        assertEquals(0, spelling.get(0).getRound());

        // all correct at once: learned, and nothing left to learn locally
        assertTrue(await(o -> helper.changeEndStage_repair(MEMBER, TASK, copies(spelling, 0, false), o)));
        assertEquals(2, helper.getLearnedWords(MEMBER, TASK).size());
        // haveLocal is true while the task has unlearned words and false once all of them are
        // learned.
        assertFalse(helper.haveLocal(MEMBER, TASK));
    }

    @Test
    public void downloadingAWordAgainResetsItsProgress() {
        // addAllWords returns the stored entries, so the first entry's id can be compared later.
        WordEntry first = helper.addAllWords(Arrays.asList(word("1")), MEMBER, TASK).get(0);
        helper.changeErrorCount(MEMBER, TASK, "1", false);
        helper.changeOneStage(MEMBER, TASK);

        // Adding the same word id again updates the existing row rather than adding one: same
        // entry id, stage back to 154 and error count back to 0.
        WordEntry again = helper.addAllWords(Arrays.asList(word("1")), MEMBER, TASK).get(0);
        assertEquals(first.getId(), again.getId());
        assertEquals(154, again.getStage());
        assertEquals(0, again.getErrorCount());
        assertEquals(1, helper.getAllWords(MEMBER, TASK).size());
    }

    @Test
    public void difficultWordsAreLearnedWordsWithThreeErrors() {
        helper.addAllWords(Arrays.asList(word("1"), word("2")), MEMBER, TASK);
        // Word 1 gets the false flag three times, word 2 once and then true twice; only word 1
        // comes out difficult, so three false calls are what mark a learned word difficult here.
        for (int i = 0; i < 3; i++) {
            helper.changeErrorCount(MEMBER, TASK, "1", false);
            helper.changeErrorCount(MEMBER, TASK, "2", i > 0);
        }
        // Both words then pass every stage in one clean round, so both are learned before the
        // difficult list is read.
        helper.changeOneStage(MEMBER, TASK);
        assertTrue(await(o -> helper.changeTwoStage_repair(MEMBER, TASK,
                copies(helper.getWords(MEMBER, TASK, 972), 0, false), o)));
        assertTrue(await(o -> helper.changeEndStage_repair(MEMBER, TASK,
                copies(helper.getWords(MEMBER, TASK, 50), 0, false), o)));

        List<WordEntry> difficult = helper.getDifficultWords(MEMBER, TASK);
        assertEquals(1, difficult.size());
        assertEquals("1", difficult.get(0).getWordId());
    }
}
