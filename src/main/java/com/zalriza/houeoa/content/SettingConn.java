/*
 * Groups the three requests for changing the phone number, in the order their comments give: check
 * the current password, send a code to the new number, then submit the number and code. Each
 * method builds its form around the access token and passes it to send. send reports the raw reply
 * through the listener interface reused from CheckWorkAttendanceConn.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置（更换手机号）的网络请求
 */
public class SettingConn {

    /**
     * 更换手机号前验证当前账号的密码（与登录一样传 md5）
     */
    public static void getUserPwdByPhone(Context context, String password, final CheckWorkAttendanceConn.OnCheckWorkAttendanceListener onListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // Only the Utils.md5 result of the typed password goes into the form, not the typed text.
        map.put("password", Utils.md5(password));
        send(context, ServerConstant.GETUSERPWDBYPHONE, map, onListener);
    }

    /**
     * 给新手机号发验证码
     */
    public static void getPhoneCode(Context context, String phone, final CheckWorkAttendanceConn.OnCheckWorkAttendanceListener onListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("phone", phone);
        send(context, ServerConstant.GETPHONECODE, map, onListener);
    }

    /**
     * 修改手机号
     */
    public static void changePhoneNum(Context context, String phone, String code, final CheckWorkAttendanceConn.OnCheckWorkAttendanceListener onListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("phone", phone);
        // The code is the one received after getPhoneCode; phone and code go in the same request.
        map.put("code", code);
        send(context, ServerConstant.CHANGEPHONENUM, map, onListener);
    }

    /**
     * Used by all three calls. An empty reply reaches neither onSuccess nor onFail, a failure
     * message goes to onFail, and cookie-invalid replies are ignored. A null listener is allowed.
     */
    private static void send(Context context, String url, Map<String, String> map, final CheckWorkAttendanceConn.OnCheckWorkAttendanceListener onListener) {
        HttpManager.getInstance(context, AppConfig.baseUrl, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data) && onListener != null) {
                    onListener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String s) {
                if (onListener != null) {
                    onListener.onFail(s);
                }
            }

            @Override
            public void onCookieInvalid(String s) {
            }
        }, String.class, url, map);
    }
}
