/*
 * Thin wrappers over android.util.Log. String.valueOf writes a null message as the text "null".
 * The one-argument forms use a fixed tag, and v(msg, from) uses the logging object's class name as
 * the tag.
 */
package com.zalriza.common.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "HouE";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    /**
     * Logs msg under the simple class name of the object that logs it.
     */
    public static void v(String msg, Object from) {
        Log.v(from == null ? TAG : from.getClass().getSimpleName(), String.valueOf(msg));
    }
}
