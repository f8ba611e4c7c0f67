/*
 * Asks the server to send an invitation SMS to a phone number. The request carries the number, the
 * friend's name and the current user id to SEND_SMS_PATH under the admin path. Success shows only
 * a toast when the reply's code is 1. Failures and other codes show nothing.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过服务端给朋友发邀请短信
 */
public class SendSmsFromServer {

    public static void sendSmsFromServer(final Context context, String name, String phone) {
        // No request is made for a null or empty phone; name is sent as given, even when empty.
        if (TextUtils.isEmpty(phone)) return;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("friend_name", name);
        params.put("uid", AccountUtil.getUserId(context));
        HttpManager.getInstance(context, AppConfig.baseUrl + AppConfig.adminPath, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Any other code ends silently, and a reply that is not JSON only gets its
                    // JSONException printed.
                    if (JsonUtils.getJsonInt(object, "code") == 1) {
                        ToastUtil.showToast(context, "发送成功", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
            }

            @Override
            public void onCookieInvalid(String s) {
            }
        }, String.class, ServerConstant.SEND_SMS_PATH, params);
    }
}
