/*
 * Submits a work diary in one request to ServerConstant.SAVEDIARY. saveDiary builds the form from
 * the access token, the type and the three text sections, adds the image path only when one is
 * given, and hands the raw reply text to onSaveDiaryListener. The caller parses the reply.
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
 * 工作日志（日报、周报）的网络请求
 */
public class ScheduleReportConn {

    /**
     * Callbacks receive raw text: the reply body on success and the failure message otherwise.
     */
    public interface onSaveDiaryListener {
        void onSuccess(String jsonBean);

        void onFail(String msg);
    }

    /**
     * 提交工作日志，type "2" 是周报
     */
    public static void saveDiary(Context context, String type, String finishWork, String unfinishedWork, String workPlan,
                                 String imgPath, final onSaveDiaryListener onListener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("type", type);
        map.put("finishWork", finishWork);
        map.put("unfinishedWork", unfinishedWork);
        map.put("workPlan", workPlan);
        // A null path leaves the key out entirely, so the server gets no imgPath field at all
        // rather than an empty one.
        if (imgPath != null) {
            map.put("imgPath", imgPath);
        }
        HttpManager.getInstance(context, AppConfig.baseUrl, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty reply calls neither listener method, and a null listener is allowed on
                // both paths.
                if (!TextUtils.isEmpty(data) && onListener != null) {
                    onListener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String s) {
                if (onListener != null) {
                    onListener.onFail(s);
                }
            }

            // Invalid-cookie replies are dropped without telling the listener.
            @Override
            public void onCookieInvalid(String s) {
            }
        }, String.class, ServerConstant.SAVEDIARY, map);
    }
}
