/*
 * Writes a bitmap as a full-quality JPEG file under the app's private "splash" folder.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存到本地
 */
public class SaveToLocalUtils {

    /**
     * Saves bitmap as a JPEG in the app's files folder and returns its path, or "" when it can't
     * be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Every failure returns an empty string rather than null, so callers must check for "" to
        // detect that nothing was saved.
        if (context == null || bitmap == null) {
            return "";
        }
        File dir = new File(context.getFilesDir(), "splash");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The file is named by the current time in milliseconds. Each call makes a new file, and
        // older files are not removed here.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
