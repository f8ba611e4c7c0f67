/*
 * Loads the user's role information from GET_ROLEINFO and stores the reply's data object through
 * AccountUtil.setIdentityMap. The static haspMap is shared by both methods: the request callback
 * empties it on every successful reply, and jiexiJsonObject adds Vip entries to it by key. No
 * listener is taken, so callers see the result only through what AccountUtil stores.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.bean.jurisdiction.Vip;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限类
 */

public class JurisdictionConn {

    private static Map<String, Vip> haspMap = new HashMap<>();

    /**
     * 获取用户的权限
     */
    public static void getJurisdictionConn(final Context mContext) {

        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The clear runs before the empty check, so even an empty reply leaves haspMap
                // empty.
                haspMap.clear();
                Log.i("获取权限", "获取权限:" + result);
                if (!(TextUtils.isEmpty(result))) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                        JSONObject data = obj.getJSONObject("data");
                        Gson gson = new Gson();
                        // Gson turns the data object into a raw Map; under Gson's default
                        // handling, JSON numbers in it become Double values.
                        Map map = gson.fromJson(data.toString(), Map.class);
                        AccountUtil.setIdentityMap(mContext, map);


                    } catch (JSONException e) {
                        // A reply that is not JSON, or that has no data object, ends here and
                        // leaves the stored identity map unchanged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCookieInvalid(String msg) {

            }

            @Override
            public void onFailure(String msg) {
            }
        }, String.class, ServerConstant.GET_ROLEINFO, new HashMap<String, String>());


    }


    /**
     * Converts the object under key in data to a Vip and stores it in haspMap under the same key,
     * replacing any earlier entry. A missing or non-object key throws JSONException to the caller.
     */
    public static void jiexiJsonObject(JSONObject data, String key) throws JSONException {
        Gson gsson = new Gson();
        JSONObject job = data.getJSONObject(key);
        Vip det = gsson.fromJson(job.toString(), Vip.class);
        haspMap.put(key, det);
    }
}
