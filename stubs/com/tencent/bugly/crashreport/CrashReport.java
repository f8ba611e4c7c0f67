/**
 * Stand-in for Tencent Bugly's CrashReport: the real SDK reports to its own servers at start, which no run
 * here may call; crash reporting does nothing visible, so this does nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
