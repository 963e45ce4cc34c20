/*
 * Wraps a Runnable so it can be scheduled on a java.util.Timer; each tick simply calls the action.
 */
package com.cyderio.sdk.timer;

import java.util.TimerTask;

/**
 * A TimerTask that runs the given action on each tick (on the Timer's thread).
 */
public class BaseTimerTask extends TimerTask {

    private final Runnable action;

    public BaseTimerTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
