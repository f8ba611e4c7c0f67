/*
 * Converts between date strings and timestamp strings with SimpleDateFormat in the device's
 * default time zone. Each method builds its own formatter, so concurrent calls never share a
 * SimpleDateFormat, which is not thread-safe. stampToDate and SurplusDate take seconds and append
 * "000", while timeToStr and RongIMStampToDate take milliseconds.
 */
package com.zalriza.houeoa.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Desc 时间戳和时间字符串之间的转换utils
 */

public class DateTimeutils {

    //2015-02-16 17:20:34转换为2015-02-16
    public static String dateToStamp(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If the text does not match the pattern, the input string is returned unchanged.
            Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            res = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ts));
        } catch (ParseException e) {
            res = s;
            e.printStackTrace();
        }
        return res;
    }

    //时间戳转换为日期2016-06-16
    public static String timeToStr(String s){
        String res;
        if (TextUtils.isEmpty(s)) {
            res=null;
        }else {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
            // s is a millisecond timestamp. Text that is not a long throws NumberFormatException,
            // which is not caught here; empty or null input gives null instead.
            long ts=Long.valueOf(s);
            res=simpleDateFormat.format(new Date(ts));
        }
        return res;
    }

    //日期字符串转换为yyyy-MM-dd格式
    public static String strToDate(String date) {
        String time = null;
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // new Date(String) follows the legacy Date.parse rules. Text it rejects throws
            // IllegalArgumentException, which is caught so the original text is returned.
            time = dateformat.format((new Date(date)).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            time = date;
        }
        return time;
    }

    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // s is in seconds, and appending "000" multiplies it by 1000, so "12" becomes 12000 ms.
        // Non-numeric text throws NumberFormatException.
        long lt = new Long(s + "000");
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    //将时间戳转为时间字符串
    public static String RongIMStampToDate(long time){
        String s;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
        // time is already in milliseconds, and only the hour and minute in 24-hour form are kept.
        Date date=new Date(time);
        s=simpleDateFormat.format(date);
        return s;
    }

    //距离剩余时间
    public static long SurplusDate(String nowBeginTime, String nowEndTime) {
        long nowTime = System.currentTimeMillis();
        long diff;
        Long  day = 0l;
        Long hours = 0l;
        // Both inputs are second strings turned into milliseconds the same way as in stampToDate.
        long startTime = Long.parseLong(nowBeginTime + "000");
        long endTime = Long.parseLong(nowEndTime + "000");
        diff = nowTime - startTime;
        // These values are computed before the range checks. day truncates toward zero, and hours
        // holds the leftover milliseconds, not hours.
        day = diff / (24 * 60 * 60 * 1000);
        hours = (diff % (24 * 60 * 60 * 1000));
        // The method returns -1 once the end time has passed and -2 between start and end. It
        // returns -3 when the start is less than a day away; otherwise it returns the whole days
        // until the start, rounded up. Example: a start 2.5 days ahead gives day -2, then 2, and
        // the nonzero remainder makes it 3. A start exactly 2 days ahead gives 2.
        if (nowTime > endTime) {
            return -1;
        }
        else{
            if (nowTime >= startTime) {
                return -2;
            }
            else {
                day = Math.abs(day);
                if (day == 0) {
                    return -3;
                }
                if (hours != 0) {
                    day++;
                }
                return day;
            }
        }
    }
}
