/*
 * A thin logging layer over android.util.Log with a global on/off switch and a shared default tag.
 * Each level has a form that uses TAG and a tagged form. The tagged form returns at once when
 * DEBUG is false. If the value is null, it passes the resulting NullPointerException to printError
 * on standard error instead of throwing it.
 */
package com.dalreno.bfenglish.utils;

import android.util.Log;

import java.io.PrintStream;

public class L {
    /**
     * This is volatile so that a setDEBUG call on one thread is seen by logging calls on other
     * threads. It starts as true, so logging stays on until it is disabled.
     */
    private static volatile boolean DEBUG = true;
    /**
     * The one-argument methods read this tag, and setTAG changes it for all later calls.
     */
    private static String TAG = "LOG";

    private L() {

    }

    public static void v(Object value) {
        v(TAG, value);
    }

    public static void v(String tag, Object value) {
        if (!DEBUG)
            return;

        try {
            // A null value makes toString() throw, and the catch below keeps that from reaching
            // the caller; the other levels follow the same pattern.
            Log.v(tag, value.toString());
        } catch (NullPointerException e) {
            printError(e);
        }
    }

    public static void i(Object value) {
        i(TAG, value);
    }

    public static void i(String tag, Object value) {
        if (!DEBUG)
            return;

        try {
            Log.i(tag, value.toString());
        } catch (NullPointerException e) {
            printError(e);
        }
    }

    public static void e(Object value) {
        e(TAG, value);
    }

    public static void e(String tag, Object value) {
        if (!DEBUG)
            return;

        try {
            Log.e(tag, value.toString());
        } catch (NullPointerException e) {
            printError(e);
        }
    }

    public static void d(Object value) {
        d(TAG, value);
    }

    public static void d(String tag, Object value) {
        if (!DEBUG)
            return;

        try {
            Log.d(tag, value.toString());
        } catch (NullPointerException e) {
            printError(e);
        }
    }

    /**
     * Prints the exception message, then one indented "at" line per stack frame, in the layout of
     * a standard stack trace.
     */
    public static void printError(Throwable e) {
        PrintStream err = System.err;

        StackTraceElement[] stackTraceElements = e.getStackTrace();
        String message = e.getMessage();

        err.println("L.e(Object message),object is null:\n" + message);
        for (StackTraceElement element : stackTraceElements) {
            err.println("\tat " + element);
        }
    }

    public static String getTAG() {
        return TAG;
    }

    public static void setTAG(String logTag) {
        TAG = logTag;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }
}
