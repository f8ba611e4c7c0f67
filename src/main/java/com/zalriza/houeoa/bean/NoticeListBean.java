/*
 * Holds two static requests that post a token, a page and a count to the server and pass the reply
 * to a listener. Each posts its map through HttpManager and receives the reply in an anonymous
 * HttpCallback. Inside that callback, non-empty text goes to onSuccess, empty or null text becomes
 * onFail with a fixed message, and a failure message is forwarded to onFail unchanged. The methods
 * differ only in endpoint and in whether the token is also sent as a header.
 */
package com.zalriza.houeoa.bean;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.utils.AccountUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NoticeListBean implements Serializable {

    /**
     * page and count are sent as given, so formatting them as numbers is the caller's job.
     */
    public static void noticeList(Context context, String page, String count, final MailListConn.onSearchDepartmentListListener onListener){
        Map<String,String> mapParams = new HashMap<>();
        // The token is read when the method is called, so a token changed afterwards is not used
        // for this request.
        mapParams.put("token",AccountUtil.getAccessToken());
        mapParams.put("page",page);
        mapParams.put("count",count);
        // Passing null as the header map sends no extra headers for this request.
        HttpManager.getInstance(context, AppConfig.baseUrl,null).post(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // TextUtils.isEmpty is true for both null and "", so either reply reaches onFail
                // instead of onSuccess.
                if(!TextUtils.isEmpty(result)){
                    // The listener may be null; every branch checks before calling it, so a null
                    // listener silently drops the reply.
                    if(onListener!=null){
                        onListener.onSuccess(result);
                    }
                }else {
                    if(onListener!=null){
                        onListener.onFail("数据返回错误");
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                if(onListener!=null){
                    onListener.onFail(result);
                }
            }

            @Override
            public void onCookieInvalid(String result) {

            }
        },String.class, ServerConstant.SYSMSGLIST,mapParams);
    }



    /**
     * Unlike noticeList, this sends the token twice, once among the form values and once as a
     * header, and posts to NOTICELIST instead of SYSMSGLIST.
     */
    public static void getNoticeList(Context context, String page, String count, final MailListConn.onSearchDepartmentListListener onListener){
        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("token", AccountUtil.getAccessToken());
        // A separate map is built for headers so the header token stays apart from the page and
        // count form values.
        Map<String,String> mapHeaderParams = new HashMap<>();
        mapHeaderParams.put("token",AccountUtil.getAccessToken());
        mapParams.put("page",page);
        mapParams.put("count",count);


        HttpManager.getInstance(context, AppConfig.baseUrl,mapHeaderParams).post(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    if(onListener!=null){
                        onListener.onSuccess(result);
                    }
                }else {
                    if(onListener!=null){
                        onListener.onFail("数据返回错误");
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                if(onListener!=null){
                    onListener.onFail(result);
                }
            }

            @Override
            public void onCookieInvalid(String result) {

            }
        },String.class, ServerConstant.NOTICELIST,mapParams);

    }
}
