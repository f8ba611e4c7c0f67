/*
 * Sends the home-screen requests: a banner list, a carousel list, a paged course-and-activity
 * list, a paged feed list and the user's profile. Each static method builds a string parameter
 * map, gets an HttpManager for AppConfig.baseUrl plus adminPath, and sends the request with an
 * anonymous callback that passes only a non-empty reply string to the listener. Nothing is kept
 * between calls, so the methods can run in any order. Only getHoueIndex reports failures, through
 * OnResponseDataWithFailLinstener; the others stay silent on an error or an empty reply.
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
 * 主页网络请求类
 */

public class HomeFragmentConn {

    /**
     * 首页轮播
     */
    public static void getHoueIndex(Context mContext, String places, OnResponseDataWithFailLinstener onListener) {
        // The token is read from AccountUtil when the call is made, so it is whatever is stored at
        // that moment.
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        // Only a null places is left out; an empty string is still sent, as places with an empty
        // value.
        if (places != null) {
            map.put("places", places);
        }
        // The same token map is given to getInstance and is also sent as the BANNERPLAY request
        // parameters.
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, map).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null reply reaches neither onBackData nor onFail, so the caller gets
                // no callback at all in that case.
                if (!(TextUtils.isEmpty(result))) {
                    if (onListener != null) {
                        onListener.onBackData(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (onListener != null) {
                    onListener.onFail(msg);
                }
            }

            // Cookie expiry is ignored, so the listener hears nothing when the session is rejected
            // this way.
            @Override
            public void onCookieInvalid(String msg) {

            }
        }, String.class, ServerConstant.BANNERPLAY, map);

    }

    /**
     * 上机的调用
     */
    public static void getShangJiPhone(Context mContext, OnResponseDataLinstenr onListener) {
        // Sends an empty parameter map with no token. The listener has only onBackData, so a
        // failed request ends with no callback.
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && onListener != null) {
                    onListener.onBackData(result);
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }, String.class, ServerConstant.GET_CAROUSEL_BUSUNESS_NEW, new HashMap<String, String>());
    }


    /**
     * 课程与活动
     */
    public static void getKeChengAndHuoDong(Context mContext, String p, String type, OnResponseDataLinstenr onListener) {
        Map<String, String> map = new HashMap<>();
        // p and type are sent unchanged, with no check for null or empty values, to
        // GET_VISIONLIST.
        map.put("p", p);
        map.put("type", type);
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
        }, String.class, ServerConstant.GET_VISIONLIST, map);
    }


    /**
     * 首页全部数据
     */

    public static void getAllList(Context mContext, String type, String p, OnResponseDataLinstenr onListener) {
        // The type argument is sent under the key page and p under the key uid, so callers must
        // pass the page first and the user id second.
        Map<String, String> map = new HashMap<>();
        map.put("page", type);
        map.put("uid", p);
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!(TextUtils.isEmpty(result))) {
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
        }, String.class, ServerConstant.GET_ALL_LIST, map);


    }


    /**
     * 个人资料
     */
    public static void Info(Context mContext, OnResponseDataLinstenr onListener) {
        // As in getHoueIndex, the token map serves both as the getInstance argument and as the
        // INFO parameters. Failures and cookie expiry are not reported to the listener.
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, map).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!(TextUtils.isEmpty(result))) {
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
        }, String.class, ServerConstant.INFO, map);

    }
}
