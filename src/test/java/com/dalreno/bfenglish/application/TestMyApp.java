/*
 * Starts a bash child when the class loads and takes its pid for the app's process. The child
 * prints its own pid, then execs cat under the package name. onCreate hands that pid to
 * ShadowProcess before the app's own start-up runs.
 */
package com.dalreno.bfenglish.application;

import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app as Robolectric runs it (robolectric.properties), in a process that is named after its
 * package as on a device: Bugly reads the process name from /proc/&lt;pid&gt;/cmdline, and
 * Robolectric's pid 0 has none. The process is a "cat" of this JVM's pipe, renamed, which ends
 * with the JVM.
 */
public class TestMyApp extends MyApp {

    private static final int PID = start();

    private static int start() {
        try {
            Process process = new ProcessBuilder("bash", "-c", "echo $$; exec -a com.dalreno.bfenglish cat").start();
            // $$ is the shell's pid, and exec keeps that pid for cat, so the first output line is
            // the renamed process's pid; readLine blocks until it arrives.
            return Integer.parseInt(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so start-up code already sees this pid.
        ShadowProcess.setPid(PID);
        super.onCreate();
    }
}
