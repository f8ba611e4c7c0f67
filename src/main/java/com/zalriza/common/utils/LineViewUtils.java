/*
 * Converts dp and sp to pixels, rounding to the nearest whole pixel by adding 0.5 before
 * truncating. For example, 5 dp at density 1.5 gives 7.5 + 0.5, which becomes 8.
 */
package com.zalriza.common.utils;

import android.content.Context;

/**
 * Size conversions for LineView.
 */
public class LineViewUtils {

    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int sp2px(Context context, int spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
