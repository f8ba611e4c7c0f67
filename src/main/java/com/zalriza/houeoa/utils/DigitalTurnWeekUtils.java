/*
 * Maps a weekday index to its Chinese weekday name.
 */
package com.zalriza.houeoa.utils;

/**
 * 数字转星期
 */
public class DigitalTurnWeekUtils {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Weekday name of a day-of-week number as the calendar gives it: 0 = Sunday ... 6 = Saturday.
     */
    public static String getWeekByDigital(int week) {
        // Any index outside 0..6 returns an empty string rather than throwing. Index 0 is 星期日.
        if (week < 0 || week >= WEEKS.length) {
            return "";
        }
        return WEEKS[week];
    }
}
