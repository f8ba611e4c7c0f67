/*
 * Provides two bitmap helpers, each returning a new bitmap: one scales a bitmap to an exact size,
 * the other crops a round avatar.
 */
package com.zalriza.houeoa.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

    /**
     * A new bitmap of the given size, scaled from source.
     */
    public static Bitmap zoom(Bitmap source, int width, int height) {
        Matrix matrix = new Matrix();
        // The x and y factors are independent, so the aspect ratio is not kept. For example,
        // 200x100 scaled to 50x50 uses factors 0.25 and 0.5.
        matrix.postScale((float) width / source.getWidth(), (float) height / source.getHeight());
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * A new bitmap: the centre square of source cut to a circle, transparent outside.
     */
    public static Bitmap circleBitmap(Bitmap source) {
        // The output is a square the size of the shorter side: 200x100 gives 100x100.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The circle is drawn first, as the destination. SRC_IN then keeps source pixels only
        // where the circle is opaque, so everything outside stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The negative offset centres the longer side. For 200x100, the left is (100-200)/2 = -50,
        // which cuts 50 px off each side.
        canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
        return output;
    }
}
