/*
 * Polls a condition, idling the main looper and sleeping 5 ms between tries, for at most 10
 * seconds, then returns the condition's last value so callers can assert on it.
 */
package com.dalreno.bfenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (network and Rx results arrive through it). */
public final class Await {

    public static boolean until(BooleanSupplier done) {
        // 10_000_000_000 ns is 10 s; nanoTime is used because it never goes backwards.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
