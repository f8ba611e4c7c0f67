/*
 * Process-wide settings held in mutable static fields, plus the access token kept in private
 * SharedPreferences. saveAccessToken stores the token, and getAuthHeaders turns it into the single
 * token header that every RetrofitClient service sends.
 */
package com.zalriza.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    //服务端的请求地址
    public static String baseUrl = "http://oa.example/";

    //静态资源的请求地址
    public static String staticUrl = "http://oastatic.example/";

    //项目路径
    public static String adminPath = "Admin/";

    //默认前缀
    public static String defaultPrefix = "";

    //是否调试模式
    public static boolean debugMode = false;

    /**
     * 文件下载时的结果类型
     */
    public static int fileResultType = 1;

    /**
     * 服务端异常的 code
     */
    public static String serverErrorCode = "110007";

    /**
     * 未登录时,是否禁止登录界面跳转
     */
    public static boolean loginRedirectDisabled = false;

    /**
     * Built once from baseUrl when the class loads, so later changes to baseUrl do not reach it.
     */
    public static String fileServerUrl = baseUrl + "/frame-file-server/";

    public static void saveAccessToken(Context context, String accessToken) {

        SharedPreferences pression = context.getSharedPreferences("houe_share_base_path", Context.MODE_PRIVATE);

        //使用put方法时的缓存内容，还没提交；当apply()或commit()时将缓存提交
        pression.edit().putString("access_token", accessToken).apply();


    }

    public static Map getAuthHeaders(Context context) {
        Map headers = new HashMap<>();
        SharedPreferences pression = context.getSharedPreferences("houe_share_base_path", Context.MODE_PRIVATE);
        // With no saved token the header is sent as an empty string; it is never left out.
        String token = pression.getString("access_token", "");
        headers.put("token", token);
        return headers;
    }

}
