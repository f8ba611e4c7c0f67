/*
 * Fetches two lists for the contacts section: FENGYUN_JIHUI from the base URL plus the admin path,
 * and GET_APPLY_LIST from the base URL alone. Both send an empty parameter map with no token and
 * pass a non-empty reply to OnResponseDataLinstenr. Failures, empty replies and cookie expiry
 * produce no callback.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;

import java.util.HashMap;

/**
 * 科技人脉请求网络的类
 */

public class HumanVeinConn {


    /**
     * 风云极会
     */
    public static void fengYunJiHui(Context mContext, OnResponseDataLinstenr onListener) {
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

            // A failed request is dropped here, so the caller gets no signal that the request
            // ended.
            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.FENGYUN_JIHUI, new HashMap<String, String>());


    }

    /**
     * 应用列表
     */
    public static void getAppList(Context mContext, OnResponseDataLinstenr onListener) {
        // Unlike fengYunJiHui, this request uses AppConfig.baseUrl without the admin path.
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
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
        }, String.class, ServerConstant.GET_APPLY_LIST, new HashMap<String, String>());
    }
}
