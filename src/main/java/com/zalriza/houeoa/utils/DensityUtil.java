/*
 * Converts between dp and pixels using the display density, and reads the screen width in pixels.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * pixels to dp.
     */
    public static float px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidthPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
