/*
 * Fetches one user's nickname and avatar by id and pushes them into the Rong IM user cache. It
 * then posts the same io.rong UserInfo on EventBus so views can redraw. The user id travels in the
 * path as GET_USER_DATA plus "/userId/" and the id, with an empty parameter map.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 用户资料的网络请求
 */
public class UserConn {

    /**
     * 取用户的名字和头像，刷新融云的用户信息缓存（用户信息提供者先返回 null，资料到了再刷新）
     */
    public static void getUesrInfo(Context context, final String userId) {
        // Uses sendRequest rather than request; this onSuccess declares JSONException, so a
        // malformed reply throws out of the callback.
        HttpManager.getInstance(context, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) throws JSONException {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    if (JsonUtils.getJsonInt(jsonObject, "code") == 1) {
                        // getJSONObject throws if "data" is missing, which ends the update before
                        // the cache is touched.
                        JSONObject info = jsonObject.getJSONObject("data");
                        String headimg = JsonUtils.getJsonString(info, "headimg");
                        // An empty headimg becomes a null Uri instead of a parsed empty address.
                        UserInfo userInfo = new UserInfo(userId, JsonUtils.getJsonString(info, "nickname"),
                                TextUtils.isEmpty(headimg) ? null : Uri.parse(headimg));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        // 融云不通知缓存已刷新：发出资料，消息列表（MessageFragment）据此重画
                        EventBus.getDefault().post(userInfo);
                    }
                }
            }

            // Failures and invalid cookies leave the cache as it was and post nothing.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.GET_USER_DATA + "/userId/" + userId, new HashMap<String, String>());
    }
}
