/*
 * Holds a shared stroke colour, fill colour and stroke width. The alpha values 180 and 163 out of
 * 255 make both colours partly transparent.
 */
package com.zalriza.houeoa.utils;

import android.graphics.Color;

public class Const {

    public static final int STROKE_COLOR = Color.argb(180, 180, 139, 141);
    public static final int FILL_COLOR = Color.argb(163, 255, 255, 255);
    public static final float STROKE_WIDTH = 5f;
}
