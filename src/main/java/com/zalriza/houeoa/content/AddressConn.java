/*
 * Fetches address data from the base URL, without the admin path the follow and friend requests
 * add, and passes the raw response to a listener.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;

import java.util.HashMap;
import java.util.Map;

public class AddressConn {
    public interface OngetAddressLinener {
        void onGetAddress(String result);
    }

    /**
     * now_click and isRelease are sent unchanged as form values, and no user id or token is added.
     * Errors, invalid cookies and empty bodies all produce no callback.
     */
    public static void getAddress(Context context, String now_click, String isRelease, final OngetAddressLinener ongetAddressLinener) {
        Map<String, String> paramBody = new HashMap<>();
        paramBody.put("now_click", now_click);
        paramBody.put("isRelease", isRelease);
        HttpManager.getInstance(context, AppConfig.baseUrl, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && ongetAddressLinener != null) {
                    ongetAddressLinener.onGetAddress(result);
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onCookieInvalid(String reason) {
            }
        }, String.class, ServerConstant.GET_ADDRESS, paramBody);
    }
}
