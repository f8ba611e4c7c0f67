/*
 * Thin wrapper over android.util.Log that writes every message under the single tag "HouE", each
 * call gated on DEBUG.
 */
package com.zalriza.houeoa.utils;

import android.util.Log;

public class Logger {
    /**
     * Fixed at true, so every call below reaches Log.
     */
    public static final boolean DEBUG = true;

    public static final String TAG = "HouE";

    public static void d(String text) {
        if (DEBUG) {
            Log.d(TAG, text);
        }
    }

    public static void w(String text) {
        if (DEBUG) {
            Log.w(TAG, text);
        }
    }

    public static void i(String text) {
        if (DEBUG) {
            Log.i(TAG, text);
        }
    }

    public static void e(String text) {
        if (DEBUG) {
            Log.e(TAG, text);
        }
    }

    /**
     * Logs only the message, not the stack trace. A null message prints as "null", and a null
     * exception logs nothing.
     */
    public static void e(Exception e) {
        if (DEBUG) {
            if (e != null) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
    }
}
