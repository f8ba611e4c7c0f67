/*
 * Runs StartApp through JUnit from a plain main and turns the result into the exit status: 0 on
 * success, 1 on any failure, after printing each failure's stack trace.
 */
package com.zalriza.houeoa;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** A plain main that starts the app under Robolectric, its host here (see StartApp). */
public class AppMain {
    public static void main(String[] args) {
        // Set only when absent, so a -D on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = JUnitCore.runClasses(StartApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
