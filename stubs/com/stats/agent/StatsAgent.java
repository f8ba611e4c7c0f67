/** Stand-in for the StatsAgent analytics SDK: page statistics are not collected or sent anywhere. */
package com.stats.agent;

import android.app.Activity;

public class StatsAgent {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
