/*
 * Process-wide store of reviewed words. add records each WordBean by id, and a separate set of
 * missed ids keeps a wrong answer from being undone by a later right one. getInstance creates the
 * singleton on first use, and clear empties both the list and the set.
 */
package com.cyderio.learn.mvp.ui.word.entry;

import android.text.TextUtils;

import com.cyderio.learn.mvp.model.bean.WordBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the results of one difficult-word review, one entry per word id (a later answer for the
 * same word replaces the earlier one; a word missed on one of its two cards stays wrong, since both
 * cards mark the same WordBean). ReviewLearningActivity hands them to the report and clears the
 * store when it closes.
 */
public class ReViewOptionManager {

    private static ReViewOptionManager sInstance;

    private final ArrayList<WordBean> mWords = new ArrayList<>();

    private final Set<String> mMissed = new HashSet<>();

    private ReViewOptionManager() {
    }

    public static synchronized ReViewOptionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReViewOptionManager();
        }
        return sInstance;
    }

    public void add(WordBean word) {
        // Worked case: a wrong card for id 7 puts 7 in mMissed, and a later correct card for id 7
        // has its bean switched to wrong before it replaces the entry. A stored word is correct
        // only if every answer for its id was correct.
        if (!word.isCorrect()) {
            mMissed.add(word.getId());
        } else if (mMissed.contains(word.getId())) {
            // This changes the caller's bean itself, not a copy, so the caller sees the flag flip
            // too.
            word.setCorrect(false);
        }
        for (int i = 0, s = mWords.size(); i < s; i++) {
            if (TextUtils.equals(mWords.get(i).getId(), word.getId())) {
                mWords.set(i, word);
                return;
            }
        }
        mWords.add(word);
    }

    /**
     * A copy, so clearing the store does not empty a list already handed out.
     */
    public ArrayList<WordBean> get() {
        return new ArrayList<>(mWords);
    }

    public static synchronized void clear() {
        if (sInstance != null) {
            sInstance.mWords.clear();
            sInstance.mMissed.clear();
        }
    }
}
