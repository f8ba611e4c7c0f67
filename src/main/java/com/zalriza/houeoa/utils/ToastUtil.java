/*
 * Shows toasts by handing every call to com.zalriza.common.utils.ToastUtil.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;

/**
 * 吐司工具类 (the app side of com.zalriza.common.utils.ToastUtil: one toast at a time for both)
 */
public class ToastUtil {

    /**
     * Shows text for the given duration (Toast.LENGTH_SHORT / LENGTH_LONG, or 0 / 1).
     */
    public static void showToast(Context context, String text, int duration) {
        // The call and its duration are passed on unchanged.
        com.zalriza.common.utils.ToastUtil.showToast(context, text, duration);
    }
}
