// Stand-in for the Android-Crop BitmapLoadUtils: quiet close of a stream.
package com.kevin.crop.util;

import java.io.Closeable;
import java.io.IOException;

public class BitmapLoadUtils {

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that can't close
            }
        }
    }
}
