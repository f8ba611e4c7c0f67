/*
 * Wraps the system vibrator service in one static call that does nothing when the service lookup
 * returns null.
 */
package com.zalriza.houeoa.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动工具类 (needs the VIBRATE permission)
 */
public class VibratorUtil {

    /**
     * Vibrates for the given number of milliseconds.
     */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
