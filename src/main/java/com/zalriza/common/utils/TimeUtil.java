/*
 * Formats epoch milliseconds in the device's default locale and time zone. A new SimpleDateFormat
 * is made on each call because that class is not thread-safe. An invalid pattern throws
 * IllegalArgumentException.
 */
package com.zalriza.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * Formats a time in milliseconds with the given pattern, e.g. ("yyyy-MM-dd", ms).
     */
    public static String transferLongToDate(String dateFormat, long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(new Date(millSec));
    }
}
