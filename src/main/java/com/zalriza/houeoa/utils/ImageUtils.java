/*
 * Makes a reduced-size JPEG copy of an image file in the cache folder. It reads only the bounds,
 * picks a power-of-two sample size, decodes, then writes the copy. On every failure path it gives
 * back the original path, so callers can always use the result.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class ImageUtils {

    /** Longest side of a saved copy, in pixels. */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality for the saved copy, on the 0 to 100 scale of Bitmap.compress.
     */
    private static final int QUALITY = 80;

    /**
     * Saves a scaled-down JPEG copy of the image at srcPath into the app's cache folder and returns
     * the copy's path. When the image cannot be read or written, srcPath is returned unchanged.
     */
    public static String saveBitmap(Context context, String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return srcPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles while half of the current reduction still reaches MAX_SIDE. For
        // a 4000 px side, 4000/2 = 2000 gives 2, then 4000/4 = 1000 stops, so decoding yields
        // about 2000 px. An unreadable file reports -1 and keeps 1.
        while (longest / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // A file that cannot be decoded leaves the input path as the answer.
        if (bitmap == null) {
            return srcPath;
        }
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return srcPath;
        }
        // The name mixes the time in milliseconds with the hash of the source file name, so
        // repeated saves of one image get separate files.
        File outFile = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + new File(srcPath).getName().hashCode() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            // The decoded bitmap is recycled on every path after the compress attempt, so it must
            // not be used once this method returns.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
