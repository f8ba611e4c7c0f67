/**
 * Stand-in for LeakCanary 1.x: the real one may be installed once per process (Robolectric, the host here,
 * creates a new Application in one process for every test) and dumps and analyses heaps in a process of
 * its own; leak watching shows nothing in a run, so this watches nothing.
 */
package com.squareup.leakcanary;

import android.app.Application;
import android.content.Context;

public final class LeakCanary {

    public static boolean isInAnalyzerProcess(Context context) {
        return false;
    }

    /**
     * This returns void and sets nothing up. LeakCanary 1.x's install returns the RefWatcher it
     * creates.
     */
    public static void install(Application application) {
    }
}
