/*
 * Asks the server for the current user's unread count, sending as uid the user id that AccountUtil
 * holds for this context. A non-empty reply goes to the listener as a raw string. An empty reply,
 * a failure or a cookie expiry produces no callback.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动的网络请求类
 */

public class InterActionConn {

    /**
     * 获取用户的未读数量
     */
    public static void getNowUserNorReadCount(Context mContext, OnResponseDataLinstenr onListener) {
        Map<String, String> map = new HashMap<>();

        // The user id is read when the call is made, so it reflects whichever account is stored at
        // that moment.
        map.put("uid", AccountUtil.getUserId(mContext));
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (onListener != null) {
                        onListener.onBackData(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.GET_NEW_USER_NOR_READCOUNT, map);
    }
}
