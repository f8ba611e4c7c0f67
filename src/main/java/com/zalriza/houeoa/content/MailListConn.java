/*
 * Requests the organization directory: the user's own departments, all departments, the users of
 * one department, a company-wide user search and one user's details. Every call sends the token
 * from AccountUtil to a base-URL endpoint and reports through onSearchDepartmentListListener,
 * whose onSuccess gets the raw reply and onFail a message. Unlike most request classes here,
 * request failures are passed to onFail, while cookie expiry is ignored everywhere. The methods
 * keep no state and can run in any order.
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
 * 联系人的类
 */

public class MailListConn {


    /**
     * 查询用户部门列表
     */
    public static void searchUserDepartmentList(Context mContext, final onSearchDepartmentListListener onListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply reaches neither onSuccess nor onFail, so the caller is never
                // told; getAllOaUser and getUserInfo report that case instead.
                if (!TextUtils.isEmpty(result)) {
                    if (onListener != null) {
                        onListener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                if (onListener != null) {
                    onListener.onFail(msg);
                }

            }
        }, String.class, ServerConstant.SEARCHUSERDEPARTMENTLIST, map);

    }

    /**
     * 查询部门列表总和
     */
    public static void searchDepartmentList(Context mContext, final onSearchDepartmentListListener onListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());

        // Here the token map is also passed to getInstance, whereas searchUserDepartmentList and
        // searchDepartmentUser pass null.
        HttpManager.getInstance(mContext, AppConfig.baseUrl, map).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (onListener != null) {
                        onListener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                if (onListener != null) {
                    onListener.onFail(msg);
                }

            }
        }, String.class, ServerConstant.SEARCHDEPARTMENTLIST, map);

    }


    /**
     * 查询部门下的用户
     */
    public static void searchDepartmentUser(Context mContext, String departId, final onSearchDepartmentListListener onListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        // departId is sent as given, with no check for null or empty, before the request is made.
        map.put("departId", departId);

        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (onListener != null) {
                        onListener.onSuccess(result);
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                if (onListener != null) {
                    onListener.onFail(msg);
                }

            }
        }, String.class, ServerConstant.SEARCHDEPARTMENTUSER, map);

    }


    /**
     * 查询公司总和
     */
    public static void getAllOaUser(Context mContext, String searchWord, final onSearchDepartmentListListener onListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        // An empty or null searchWord is left out, so the request carries only the token; with
        // "abc" it also carries searchWord=abc.
        if (!TextUtils.isEmpty(searchWord)) {
            map.put("searchWord", searchWord);
        }
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (onListener != null) {
                        onListener.onSuccess(result);
                    }
                } else {
                    if (onListener != null) {
                        onListener.onFail("数据返回错误");
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                if (onListener != null) {
                    onListener.onFail(msg);
                }

            }
        }, String.class, ServerConstant.GETALLOAUSER, map);

    }

    /**
     * 查询用户信息
     */
    public static void getUserInfo(Context mContext, String mUserId, final onSearchDepartmentListListener onListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        // A second map holding only the token goes to getInstance and keeps userId out of it; the
        // request parameters still carry both token and userId.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AccountUtil.getAccessToken());

        // Without mUserId only the token is sent, and the server decides whose details come back.
        if (!TextUtils.isEmpty(mUserId)) {
            map.put("userId", mUserId);
        }
        HttpManager.getInstance(mContext, AppConfig.baseUrl, headerMap).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    if (onListener != null) {
                        onListener.onSuccess(result);
                    }
                } else {
                    if (onListener != null) {
                        onListener.onFail("数据返回错误");
                    }
                }
            }

            // Cookie expiry produces no callback here, unlike request failures below.
            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                if (onListener != null) {
                    onListener.onFail(msg);
                }

            }
        }, String.class, ServerConstant.GETUSERINFO, map);

    }


    /**
     * Callback shared by all MailListConn methods: onSuccess always receives a non-empty string,
     * and onFail receives either HttpManager's failure message or the fixed error text for an
     * empty reply.
     */
    public interface onSearchDepartmentListListener {
        void onSuccess(String data);

        void onFail(String erroy);
    }
}
