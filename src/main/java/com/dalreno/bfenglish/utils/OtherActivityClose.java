/*
 * Keeps a static list of screens so that finishAll can close them together; each add first prunes
 * finishing screens through AllActivityClose.forgetFinishing.
 */
package com.dalreno.bfenglish.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens closed together when a push prompt sends the member to the study or class tab.
 */
public class OtherActivityClose {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        AllActivityClose.forgetFinishing(activities);
        activities.add(activity);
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
        activities.clear();
    }
}
