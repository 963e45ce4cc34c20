/*
 * Holds the static list of screens to close on sign-out and provides the pruning helper that the
 * other close lists also use. Registering a screen prunes finishing screens, and finishAll
 * finishes the rest and empties the list.
 */
package com.dalreno.bfenglish.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every screen that must go when the member is signed out (login is started first, then all of these finish).
 */
public class AllActivityClose {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        forgetFinishing(activities);
        activities.add(activity);
    }

    /**
     * Drops the activities that are finishing, so screens closed long before are not kept.
     */
    static void forgetFinishing(List<Activity> activities) {
        // An Iterator is used because removing from an ArrayList inside a for-each loop throws
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
    }

    /**
     * Finishes every registered activity that is not already finishing and forgets them all.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied after the loop rather than during it, for the same reason.
        activities.clear();
    }
}
