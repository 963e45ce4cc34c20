/*
 * Process-wide store of answered WordEntry objects. getInstance creates the singleton on first
 * use. add replaces an entry by word id or appends it, get hands out a snapshot, and the static
 * clear empties the store without creating an instance. Only getInstance and clear are
 * synchronized; add and get take no lock.
 */
package com.cyderio.learn.mvp.ui.word.entry;

import android.text.TextUtils;

import com.cyderio.learn.tools.dao.WordEntry;

import java.util.ArrayList;

/**
 * Holds the answered words of one learning session, one entry per word id (a later answer for
 * the same word replaces the earlier one). LearningActivity reads it at the end of a stage and
 * clears it when it closes.
 */
public class OptionStoreManager {

    private static OptionStoreManager sInstance;

    private final ArrayList<WordEntry> mEntries = new ArrayList<>();

    private OptionStoreManager() {
    }

    public static synchronized OptionStoreManager getInstance() {
        if (sInstance == null) {
            sInstance = new OptionStoreManager();
        }
        return sInstance;
    }

    /**
     * A linear scan by word id keeps first-insert order: adding A, B and then a newer A gives [A',
     * B]. Two null ids count as equal under TextUtils.equals.
     */
    public void add(WordEntry entry) {
        for (int i = 0, s = mEntries.size(); i < s; i++) {
            if (TextUtils.equals(mEntries.get(i).getWordId(), entry.getWordId())) {
                mEntries.set(i, entry);
                return;
            }
        }
        mEntries.add(entry);
    }

    /**
     * A copy, so clearing the store does not empty a list already handed out.
     */
    public ArrayList<WordEntry> get() {
        return new ArrayList<>(mEntries);
    }

    /**
     * Static so it can run when no instance exists; in that case it does nothing.
     */
    public static synchronized void clear() {
        if (sInstance != null) {
            sInstance.mEntries.clear();
        }
    }
}
