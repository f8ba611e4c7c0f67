// Stand-in for FilePicker's FileUtils: a file's modified time and a name's extension.
package com.ess.filepicker.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /** Last-modified time of the file at path, "yyyy-MM-dd HH:mm". */
    public static String getDateTime(String path) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(new File(path).lastModified()));
    }

    /** The part after the last dot, "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
