/*
 * Wraps the two lead requests. getIndexType fetches the category list from the admin path with no
 * parameters. getShangJiList fetches one page of leads from the base url, filtered by region, two
 * category levels and a search word. Both pass the raw reply text on, in the shape
 * JsonResp.JsonRespUtils.shangJiAnalysis reads.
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
 * 商机的网络请求
 */
public class ShangJiConn {

    /**
     * 商机分类（首页类型列表）
     */
    public static void getIndexType(Context context, final OnResponseDataLinstenr onResponseDataLinstenr) {
        // Only a non-empty success reaches the listener; a failed or cookie-invalid request leaves
        // it uncalled, so the caller may never hear back.
        HttpManager.getInstance(context, AppConfig.baseUrl + AppConfig.adminPath, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s) && onResponseDataLinstenr != null) {
                    onResponseDataLinstenr.onBackData(s);
                }
            }

            @Override
            public void onFailure(String s) {

            }

            @Override
            public void onCookieInvalid(String s) {

            }
        }, String.class, ServerConstant.GET_INDEXTYPE, new HashMap<String, String>());
    }

    /**
     * 商机列表：地区、一级分类、二级分类、页码和搜索的关键字，空串表示不限
     */
    public static void getShangJiList(Context context, String region_id, String business_parent, String business_children,
                                      String page, String search, final OnResponseDataWithFailLinstener onResponseDataLinstenr) {
        Map<String, String> map = new HashMap<>();
        // Every key is always put in the form, so callers pass an empty string for no filter
        // rather than null.
        map.put("uid", AccountUtil.getUserId(context));
        map.put("region_id", region_id);
        map.put("business_parent", business_parent);
        map.put("business_children", business_children);
        map.put("page", page);
        // The search word travels under the key "check", not "search".
        map.put("check", search);
        HttpManager.getInstance(context, AppConfig.baseUrl, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s) && onResponseDataLinstenr != null) {
                    onResponseDataLinstenr.onBackData(s);
                }
            }

            // Unlike getIndexType, failures here reach onFail, so the caller learns when a page
            // load fails.
            @Override
            public void onFailure(String s) {
                if (onResponseDataLinstenr != null) {
                    onResponseDataLinstenr.onFail(s);
                }
            }

            @Override
            public void onCookieInvalid(String s) {

            }
        }, String.class, ServerConstant.GET_SHANGJI, map);
    }
}
