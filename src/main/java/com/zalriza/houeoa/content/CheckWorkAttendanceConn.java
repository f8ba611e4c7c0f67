/*
 * Wraps the attendance, punch and leader-report requests to the server, plus date helpers used to
 * format and compare their timestamps. Each request method builds a string map, usually starting
 * with the access token from AccountUtil, and sends it to a ServerConstant path under
 * AppConfig.baseUrl. Results come back through an OnCheckWorkAttendanceListener: a non-empty
 * success body goes to onSuccess unchanged, an empty one is dropped, failures go to onFail, and
 * onCookieInvalid tells no one. The helpers share one convention: timestamps travel as decimal
 * millisecond strings and readable times as "yyyy-MM-dd HH:mm:ss". Both forms use the device's
 * default time zone and locale.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 打卡考勤链接类
 */
public class CheckWorkAttendanceConn {

    /**
     * 定位接口
     */
    public static void getLocation(Context context, final  OnCheckWorkAttendanceListener onListener){
        // The token is the only parameter this request sends.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // Passing null as the third getInstance argument, unlike getPunchRecord, means the token
        // travels only in the parameter map.
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A null or empty body is treated as no answer: neither onSuccess nor
                        // onFail runs, so the listener hears nothing in that case.
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }

                    }
                    // A cookie-invalid response ends here without reaching the listener.
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        // Failure text from the HTTP layer is forwarded as-is, and the null check
                        // lets callers pass no listener at all.
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.GETLOCATION, map);
    }

    /**
     * 考勤打卡
     */
    public static void attendancePunch(Context context, String punchLocation ,String longitude  ,String latitude
            ,String punchTime, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // punchTime must be a millisecond string, which is turned into "yyyy-MM-dd HH:mm:ss". A
        // null or non-numeric value makes stampToDate fall back to the current time instead of
        // throwing.
        map.put("punchTime", stampToDate("yyyy-MM-dd HH:mm:ss",punchTime));
        // Location text and coordinates are passed through as given; no range or format check
        // happens here.
        map.put("punchLocation", punchLocation);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }

                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.ATTENDANCEPUNCH, map);
    }


    /**
     * 获取打卡记录
     */
    public static void getPunchRecord(Context context, String workDate, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // The token is sent twice: in the parameter map and in the map given to getInstance as its
        // third argument.
        Map<String, String> header = new HashMap<String, String>();
        header.put("token", AccountUtil.getAccessToken());
        // A null workDate means today, formatted as "yyyy-MM-dd" from the current millis. Any
        // other value, including an empty string, is sent unchanged.
        if(workDate == null){
            map.put("workDate", stampToDate("yyyy-MM-dd",String.valueOf(System.currentTimeMillis())));
        }else{
            map.put("workDate", workDate);
        }
        HttpManager.getInstance(context, AppConfig.baseUrl,header).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.GETPUNCHRECORD, map);
    }


    /**
     * 外勤打卡
     */
    public static void saveField(Context context, String punchLocation ,String longitude  ,String latitude
            ,String reason, String punchTime, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> header = new HashMap<String, String>();
        header.put("token",  AccountUtil.getAccessToken());
        map.put("token",  AccountUtil.getAccessToken());
        // A null punchTime is replaced by the current millis before formatting. stampToDate's own
        // fallback would give the same result, so null and garbage input both become now.
        if(punchTime == null){
            punchTime = String.valueOf(System.currentTimeMillis());
        }
        map.put("punchTime", stampToDate("yyyy-MM-dd HH:mm:ss",punchTime));
        map.put("punchLocation", punchLocation);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // reason is always put, so a null reason stays in the map as a key with a null value
        // rather than being left out as in punchCardOffWork.
        map.put("reason", reason);
        HttpManager.getInstance(context, AppConfig.baseUrl,header).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }

                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.SAVEFIELD, map);
    }


    /**
     * 日期时间戳转为时间格式
     */
    public static String stampToDate(String format, String s) {
        String res;
        // A new SimpleDateFormat per call avoids sharing a formatter between callers, which
        // matters because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
// 毫秒级别
        long lt = 0;
        // s must be epoch milliseconds in decimal. For example, stampToDate("HH", "0") yields the
        // hour of the epoch in the device time zone, which is "00" under UTC.
        try {
            lt = new Long(s);
        }catch (Exception e){
            lt = new Long(String.valueOf(System.currentTimeMillis()));
            e.printStackTrace();
        }
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 获取时间年月日
     * @param s 时间
     * @return 年月日
     */
    public static String getYMD(String s){
        String res;
        // Converts a "yyyy-MM-dd HH:mm:ss" string to millis with dateToStamp and back, keeping
        // only the date part. Callers must pass the full date-time form, not a date alone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long temp_l =  new Long( dateToStamp(s) );
        Date date = new Date(temp_l);
        res = simpleDateFormat.format(date);
        return res;
    };

    /**
     * 获取日期星期
     */
    public static String getWeek(String s){
        String res;
        // "EEEE" gives the full weekday name in the default locale, so the returned text follows
        // the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        long temp_l =  new Long( dateToStamp(s) );
        Date date = new Date(temp_l);
        res = simpleDateFormat.format(date);
        return res;
    };

    /**
     * 获取日期时间 时分
     */
    public static String getHour(String s){
        String res;
        // For an input whose time part is 08:30:45 the result is "08:30"; seconds are dropped, not
        // rounded.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        long temp_l =  new Long( dateToStamp(s) );
        Date date = new Date(temp_l);
        res = simpleDateFormat.format(date);
        return res;
    };

    /**
     * 时间格式转为时间戳
     */
    public static String dateToStamp(String time){
        String res;
        // Inverse of stampToDate for the fixed "yyyy-MM-dd HH:mm:ss" pattern, read in the default
        // time zone. SimpleDateFormat is lenient by default, so an out-of-range field such as
        // month 13 rolls into the next year instead of being rejected.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 判断某个时间是否是上午时间
     */
    public static boolean isMorning(String attendYear, String attendMonth, String attendDay, String date){
        // With no attendYear only the hour of date counts: "09" parses to 9 and returns true,
        // while "12" or later returns false.
        if(attendYear == null){
            if( Integer.parseInt(stampToDate("HH",date)) < 12){
                return true;
            }
        }else {
            // With attendYear given, the method only checks whether date falls on that day; the
            // hour is not examined on this branch. Month and day are compared as two-digit
            // strings, so an attendMonth of "3" never equals "03".
            String year = stampToDate("yyyy", date);
            String month = stampToDate("MM", date);
            String day = stampToDate("dd", date);
            if(year.equals(attendYear) && month.equals(attendMonth) && day.equals(attendDay))
                return true;
        }
        return false;
    }

    /**
     * 判断是否日期是否是今天
     */
    public static boolean isToday(String attendYear, String attendMonth, String attendDay,String date){
        // A null attendYear returns true without looking at date.
        if(attendYear == null){
            return true;
        }else{
            // A null date stands for now, so isToday(y, m, d, null) tells whether that day is the
            // current day.
            if(date == null)
                date = String.valueOf(System.currentTimeMillis());
            String year = stampToDate("yyyy", date);
            String month = stampToDate("MM", date);
            String day = stampToDate("dd", date);
            if(year.equals(attendYear) && month.equals(attendMonth) && day.equals(attendDay))
                return true;
        }
        return false;
    }

    /**
     *  判断某个时间是否是当天上午时间
     */
    public static boolean isTodaysMorning(String attendYear, String attendMonth, String attendDay, String startDate, String date){
        // Same null-year rule as isMorning: only the hour of date is tested.
        if(attendYear == null) {
            if(Integer.parseInt(stampToDate("HH", date)) < 12)
                return true;
        }else{
            String year = stampToDate("yyyy", date);
            String month = stampToDate("MM", date);
            String day = stampToDate("dd", date);
            // When date falls on the given day, the morning test switches to startDate, a
            // "yyyy-MM-dd HH:mm:ss" string turned into millis and back into an hour. A start of
            // 11:59:59 counts as morning; 12:00:00 does not.
            if(year.equals(attendYear) && month.equals(attendMonth) && day.equals(attendDay)) {
                long temp_l = new Long(dateToStamp(startDate));
                if (Integer.parseInt(stampToDate("HH", String.valueOf(temp_l))) < 12)
                    return true;
            }
        }
        return false;
    }

    //判断是否日期是否是昨天
    public static boolean isYesterday(String attendYear, String attendMonth, String attendDay,String date){
        // Returns true for a null attendYear; otherwise the same day comparison as isToday is
        // made. No one-day offset is applied, so which day counts depends entirely on the attend
        // values the caller passes.
        if(attendYear == null)
            return true;
        String year = stampToDate("yyyy", date);
        String month = stampToDate("MM", date);
        String day = stampToDate("dd", date);
        if(year.equals(attendYear) && month.equals(attendMonth) && day.equals(attendDay))
            return true;
        return false;
    }


    /**
     * Callback shared by every request method here and by CostControlConn. onSuccess receives the
     * raw non-empty response body and onFail receives the failure text.
     */
    public interface OnCheckWorkAttendanceListener {
        void onSuccess(String data);
        void onFail(String data);

    }


    /**
     * 领导查看日考勤
     */
    public static void leaderDay(Context context, String workDate, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // The token goes into both the parameters and the third getInstance argument, as in
        // getPunchRecord, but workDate has no default, so null is put as a null value.
        Map<String, String> header = new HashMap<String, String>();
        header.put("token", AccountUtil.getAccessToken());
        map.put("workDate", workDate);
        HttpManager.getInstance(context, AppConfig.baseUrl,header).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.LEADERDAY, map);
    }

    /**
     * 领导考勤排行
     */
    public static void attendRank(Context context, String rankTime, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // rankTime travels under the key "workDate", the same key used by leaderDay and
        // leaderMonth.
        map.put("workDate", rankTime);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.ATTENDRANK, map);
    }

    /**
     * 领导按月份查询考勤
     */
    public static void leaderMonth(Context context, String month, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // The month string is sent as "workDate", while getAttendanceMonth sends its month as
        // "workMonth". Its format is whatever the caller supplies.
        map.put("workDate", month);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.LEADERMONTH, map);
    }

    /**
     * 员工查看最新考勤状态
     */
    public static void staffRecord(Context context, String workDate, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // workDate is sent unchanged with no default for null, unlike getPunchRecord.
        map.put("workDate", workDate);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.STAFFRECORD, map);
    }


    /**
     * 获取个人考勤月报表
     */
    public static void getAttendanceMonth(Context context, String month, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("workMonth", month);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.GETATTENDANCEMONTH, map);
    }


    /**
     * 获取指定日期个人考勤情况
     */
    public static void getAttendanceMonthDay(Context context, String attendMonthDay, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        // No token is added to the parameters; it reaches the request only through the map passed
        // to getInstance.
        Map<String, String> header = new HashMap<String, String>();
        header.put("token", AccountUtil.getAccessToken());
        map.put("attendMonthDay", attendMonthDay);
        HttpManager.getInstance(context, AppConfig.baseUrl,header).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.GETATTENDANCEMONTHDAY, map);
    }



    /**
     * 下班打卡
     */
    public static void punchCardOffWork(Context context, String punchLocation ,String longitude  ,String latitude
            ,String punchTime, String reason, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("punchTime", stampToDate("yyyy-MM-dd HH:mm:ss",punchTime));
        map.put("punchLocation", punchLocation);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // reason is optional: when null the key is left out, so an ordinary clock-out request
        // carries no reason field.
        if(reason != null)
            map.put("reason", reason);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }

                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.PUNCHCARDOFFWORK, map);
    }



    /**
     * 工作汇报上/下班查看-日报
     */
    public static void findAttendByDay(Context context, String attendDay, String attendType,
                                       String page, String count, final  OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> header = new HashMap<String, String>();
        // page and count are passed through as strings without checks. As in
        // getAttendanceMonthDay, the token goes only in the third getInstance argument.
        header.put("token", AccountUtil.getAccessToken());
        map.put("attendDay", attendDay);
        map.put("attendType", attendType);
        map.put("page", page);
        map.put("count", count);
        HttpManager.getInstance(context, AppConfig.baseUrl,header).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.FINDATTENDBYDAY, map);
    }

}
