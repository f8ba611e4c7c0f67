/*
 * Keeps the last toast in a static field and cancels it before showing the next. The toast is
 * built from the application context, so the static field never holds an activity.
 */
package com.zalriza.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtil {

    private static Toast mToast;

    /**
     * Shows text for the given duration (Toast.LENGTH_SHORT / LENGTH_LONG). The last toast is
     * replaced, so quick repeats don't queue up.
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        mToast.show();
    }
}
