/*
 * Fetches the current user's collected activities, identified by user id and a "begin" value, and
 * hands the raw non-empty reply to a listener. Failure and invalid-cookie responses are ignored,
 * so in those cases the listener hears nothing.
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
 * 获取网络收藏的信息
 */

public class CollectionConn {

    /**
     * 请求网络收藏活动信息
     */
    public static void collectionActivityData(final Context context, final int number, final CollectionActivityLinenter onCollection){
        String uid = AccountUtil.getUserId(context);
        Map<String,String> map = new HashMap<String, String>();
        // number is sent as the "begin" value, turned into text by string concatenation, so 0
        // becomes "0".
        map.put("begin",""+number);
        map.put("uid",uid);

        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a non-empty body reaches the listener; a null listener is allowed.
                if(!TextUtils.isEmpty(data)){
                    if(onCollection != null)
                        onCollection.onCollectionActivity(data);
                }
            }

            @Override
            public void onFailure(String error) {
            }
            @Override
            public void onCookieInvalid(String data) {

            }
        },String.class, ServerConstant.COLLECTION_ACTIVITY,map);
    }

    /**
     * 请求网络收藏活动数据监听器
     */
    public interface CollectionActivityLinenter{
        /**
         * Receives the response body unparsed; any parsing is left to the implementer.
         */
        void onCollectionActivity(String data);
    }

}
