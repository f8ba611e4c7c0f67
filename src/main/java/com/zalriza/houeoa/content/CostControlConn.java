/*
 * Fetches the list at ServerConstant.GETCODE and passes the raw reply to CheckWorkAttendanceConn's
 * listener type, so callers reuse that onSuccess/onFail pair. Empty bodies are dropped and
 * failures forwarded, as in the attendance requests.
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
 * 费用控制链接类
 */
public class CostControlConn {

    /**
     * 费用科目
     */
    public static void getCode(Context context, final  CheckWorkAttendanceConn.OnCheckWorkAttendanceListener onListener){
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        // The same map serves as both the third getInstance argument and the request parameters,
        // so the token goes out in both places.
        HttpManager.getInstance(context, AppConfig.baseUrl,map).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // An empty body produces no callback at all, while failure text is passed
                        // to onFail.
                        if(!TextUtils.isEmpty(data)){
                            if(onListener != null)
                                onListener.onSuccess(data);
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                        if(onListener != null)
                            onListener.onFail(s);
                    }
                }, String.class, ServerConstant.GETCODE, map);
    }
}
