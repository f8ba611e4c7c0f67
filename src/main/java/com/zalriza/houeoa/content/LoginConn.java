/*
 * Handles the login-related requests: the full profile lookup, SMS codes for login and
 * registration, token-based quick login, password login, registration, and two calls that record
 * or fetch push-service data. Each method builds a string map, sends it through HttpManager to a
 * ServerConstant endpoint, and passes a non-empty reply to OngetDataListener.onData as a raw
 * string. Calls are independent and keep no state; the only shared inputs are the token and user
 * id read from AccountUtil when a call starts. Failure reporting differs per method, so check each
 * callback before relying on onFail.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录的网络请求
 */

public class LoginConn {

    /**
     * 获取用户的所有详细信息
     *
     * @param mContext          上下文
     * @param ongetDataListener 监听(主要目的服务器返回值error时，处理登录失败)
     */
    public static void getUserAllInfo(Context mContext, final OngetDataListener ongetDataListener) {
        // Despite its name, accessToken holds the stored user id, and that same value is sent as
        // both uid and fid.
        String accessToken = AccountUtil.getUserId(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("uid", accessToken);
        map.put("fid", accessToken);
        // Uses the base URL without the admin path, unlike the SMS, registration and push calls.
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            // Request failures reach onFail here with HttpManager's message; a cookie expiry below
            // is still ignored.
            @Override
            public void onFailure(String msg) {
                if (ongetDataListener != null) {
                    ongetDataListener.onFail(msg);
                }

            }

            @Override
            public void onCookieInvalid(String msg) {

            }
        }, String.class, ServerConstant.GET_USER_ALL_INFO, map);

    }


    /**
     * 获取app登录的验证码
     */
    public static void getLoginValidateCode(Context mContext, String phomeNumber, final OngetDataListener ongetDataListener) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phomeNumber);
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!(TextUtils.isEmpty(result))) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            // A failed code request is not reported, so this method never calls onFail even though
            // the listener has it.
            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.GET_HOUEAPP_SMS, map);

    }


    /**
     * 注册验证码
     */
    public static void getRegisterValidateCode(Context mContext, String phomeNumber, String type, final OngetDataListener ongetDataListener) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phomeNumber);
        map.put("type", type);
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!(TextUtils.isEmpty(result))) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            // As with the login code, failures and cookie expiry are not passed to onFail.
            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.HOULOGIN_SENDSMS, map);

    }

    /**
     * 快捷登录
     */
    public static void postFastLogin(Context mContext, final OngetDataListener ongetDataListener) {
        Map<String, String> map = new HashMap<>();
        // Quick login relies only on the stored token. This map goes to getInstance, while the
        // FAST_LOGIN parameters are a new empty map.
        map.put("token", AccountUtil.getAccessToken());
        HttpManager.getInstance(mContext, AppConfig.baseUrl, map).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!(TextUtils.isEmpty(result))) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                } else if (ongetDataListener != null) {
                    ongetDataListener.onFail(result);
                }
            }

            // This is the only method in the class that reports cookie expiry; it reaches the
            // caller through onFail, the same way as a request failure.
            @Override
            public void onCookieInvalid(String msg) {
                if (ongetDataListener != null) {
                    ongetDataListener.onFail(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (ongetDataListener != null) {
                    ongetDataListener.onFail(msg);
                }

            }
        }, String.class, ServerConstant.FAST_LOGIN, new HashMap<String, String>());
    }


    /**
     * 登陆的网络请求
     */
    public static void postLogin(Context mContext, String phone, String passWord, final OngetDataListener ongetDataListener) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", phone);
        // The password is sent as its Utils.md5 digest, not as the typed text.
        map.put("password", Utils.md5(passWord));
        map.put("equipType", "android");
        // equipNum is the device's Settings.Secure.ANDROID_ID, so repeated logins from one install
        // send the same value.
        map.put("equipNum", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            // Request failures reach onFail here, as in getUserAllInfo; cookie expiry does not.
            @Override
            public void onFailure(String msg) {
                if (ongetDataListener != null) {
                    ongetDataListener.onFail(msg);
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }
        }, String.class, ServerConstant.APP_LOGIN, map);
    }


    /**
     * 记录极光的别名
     */
    public static void recordJpushAlias(String uid, String jpush_alias, String registration_id, String device_id, String login_in, final OngetDataListener ongetDataListener) {
        // All five arguments are sent unchanged, each under its own name, to RECORDJPUSHALIAS.
        Map<String, String> map = new HashMap<>();
        map.put("jpush_alias", jpush_alias);
        map.put("registration_id", registration_id);
        map.put("device_id", device_id);
        map.put("login_in", login_in);
        map.put("uid", uid);
        // The EApplication instance stands in for a caller Context in both getInstance and
        // sendRequest, so this can be called where no Activity is at hand.
        HttpManager.getInstance(EApplication.getApplication(), AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(EApplication.getApplication(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.RECORDJPUSHALIAS, map);

    }


    /**
     * 注册
     */

    public static void postRegister(Context mContext, String mobile, String code, String password, String repassword, final OngetDataListener ongetDataListener) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        // The two passwords are not compared here; both are sent as given, together with the SMS
        // code.
        map.put("password", password);
        map.put("repassword", repassword);
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!(TextUtils.isEmpty(result))) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.HOULOGIN_REGISTER, map);

    }

    /**
     * 获取直播间极光要用的信息
     */

    public static void getLiveJPushInfo(String liveId, final OngetDataListener ongetDataListener) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId);
        // The uid is the stored user id for the application context, so, like recordJpushAlias,
        // this method needs no caller Context.
        map.put("uid", AccountUtil.getUserId(EApplication.getApplication()));
        HttpManager.getInstance(EApplication.getApplication(), AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(EApplication.getApplication(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (ongetDataListener != null) {
                        ongetDataListener.onData(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.GET_LIVE_JPUSHINFO, map);
    }


    /**
     * Callback used by every LoginConn method: onData gets the raw non-empty reply, and onFail
     * gets a failure message or, from postFastLogin, possibly an empty or null reply.
     */
    public interface OngetDataListener {
        void onData(String datain);

        void onFail(String msg);
    }

}
