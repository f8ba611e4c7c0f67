/*
 * Collects shared constants: a request code, cache time values, a page key, response code strings,
 * a share path key, and page addresses built by appending hash-bang routes to AppConfig.staticUrl.
 */
package com.zalriza.houeoa.constants;

import com.zalriza.common.config.AppConfig;

public class Constant {
    public static final int EDIT_SHORT_INFORMATION_CODE = 22222;

    public static final float CACHE_TIME_FAST = 1.0f;
    public static final float CACHE_TIME_SMOOTH = 5.0f;

    public static String PAGE = "isPage";

    public static String CODE_REQUEST_SUCCESSFUL = "0000";//请求成功
    public static String CODE_NO_REQUEST_PARAMETERS = "0002";//无请求参数
    public static String CODE_NO_DATA = "0003";//无数据
    /**
     * Has the same value as CODE_TOKEN_INVALID, so a response code of 1001 matches both names.
     */
    public static String CODE_ERROR = "1001";

    public static String CODE_TOKEN_INVALID = "1001";//token失效
    public static String CODE_TOKEN_DOES_NOT_EXIST = "1002";//token不存在

    public static String SHARE_BASE_PATH = "houe_share_base_path";//分享根路径

    /**
     * Each address is concatenated once, when Constant is first initialized, so it keeps the
     * AppConfig.staticUrl value of that moment.
     */
    public static String LIST_OF_APPROVALS_I_INITIATED = AppConfig.staticUrl + "replyCon/#!/listrefused";//我发起的审批列表
    public static String ATTENDANCE_LIST = AppConfig.staticUrl + "clockCon/#!/clock";//考勤列表
    public static String FIELD_LIST = AppConfig.staticUrl + "clockCon/#!/field";//外勤列表
    public static String SCHEDULE_REPORT = AppConfig.staticUrl + "clockCon/#!/lookWeekly";//周报表
    public static String MONTHLY_STATISTICS = AppConfig.staticUrl + "clockCon/#!/monthList";//月统计
    public static String MY_HOLIDAY_RESIDUAL_ANNUAL_LEAVE = AppConfig.staticUrl + "clockCon/#!/myHoliday";//我的假期-剩余年假
    public static String HELP_CENTER = AppConfig.staticUrl + "userCenter/#!/help";//帮助中心
    /**
     * Ends with newId/, so appending a value, for example 42, gives an address ending in newId/42.
     */
    public static String NEWSDETAIL = AppConfig.staticUrl + "userCenter/#!/newsDetail/newId/";//消息详情
    public static String MYTODO = AppConfig.staticUrl + "replyCon/#!/mytodo";//我的待办
    public static String MYRESUME = AppConfig.staticUrl + "userCenter/#!/myResume";//我的资料

}
