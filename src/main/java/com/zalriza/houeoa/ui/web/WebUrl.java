/*
 * Holds URL strings for web pages. Most are a fixed path appended to AppConfig.baseUrl, fixed once
 * WebUrl's constants are initialized. Many end in "/uid/" or "#!/" so that a caller can append an
 * id or route before passing the result to WebActivity as its "webUrl" extra.
 */
package com.zalriza.houeoa.ui.web;

import com.zalriza.common.config.AppConfig;

public class WebUrl {

    /**
     * Unlike the other constants, this one uses a fixed absolute host and does not follow
     * AppConfig.baseUrl.
     */
    public static final String SHARE_WX_YAOQING_HAOYOU = "http://admin.app.example/Admin/DownloadApp/index/";
    public static final String ESTABLISH_ACTIVIVTY_OR_CURRICULUN = AppConfig.baseUrl + "/Admin/CreateVision/create/";
    public static final String ACTIVIVY_DETAILS = AppConfig.baseUrl + "/Admin/VisionDetail/detail/#!/";
    public static final String ACTIVIVY_INFORMATION_DETAILS = AppConfig.baseUrl + "/Admin/HoueVision/vision/#!/detail/";
    public static final String INTERACTIVE_ADD_MY_COMMENT = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/comments/uid/";
    public static final String INDUSTRIAL_ALLIANCE = AppConfig.baseUrl + "/Admin/HoueVeinPage/boss/#!/industry/uid/";
    public static final String INTEREST_GROUP = AppConfig.baseUrl + "/Admin/HoueVeinPage/boss/#!/interest/uid/";
    public static final String THE_ALUMNI_ASSOCIATION = AppConfig.baseUrl + "/Admin/HoueVeinPage/boss/#!/school/uid/";
    public static final String PROMOTION_ASSOCIATION = AppConfig.baseUrl + "/Admin/HoueVeinPage/boss/#!/advancement/uid/";
    public static final String BOSS_STORY = AppConfig.baseUrl + "/Admin/HoueVeinPage/boss/#!/boss/uid/";
    public static final String IC_LAUNCHER = AppConfig.baseUrl + "/assets/Uploads/2018-05-31/330x3305b0f6d4b09259.png ";
}
