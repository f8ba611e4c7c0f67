/*
 * Small static helpers: an MD5 digest that delegates to CipherUtils, a content check for strings
 * that may hold a JSON null, the status-bar height read from the framework's resources, and a
 * connectivity check that delegates to NetWorkUtil.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.content.res.Resources;

import com.zalriza.common.utils.NetWorkUtil;

public class Utils {

    /**
     * MD5 of the UTF-8 bytes, 32 lower-case hex digits (the same as CipherUtils.md5).
     */
    public static String md5(String string) {
        return CipherUtils.md5(string);
    }

    /**
     * True when the string has content: not null, not blank and not the text "null" that org.json
     * gives for a JSON null.
     */
    public static boolean isNotEmpty(String str) {
        // Trimming comes first, so "  " and " null " both give false while "nulls" gives true.
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }

    /**
     * Height of the system status bar in pixels, 0 when the system has no such dimension.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier answers 0 for an unknown name, which is why 0 is returned instead of a
        // size.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Whether an active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtil.isNetWorkConnected(context);
    }
}
