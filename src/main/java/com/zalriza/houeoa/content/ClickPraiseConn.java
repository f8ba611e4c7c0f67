/*
 * Sends like and unlike requests for a news item identified by nid, tagged with the current user's
 * id and nickname. Both methods read the JSON reply's "state" field: "1" runs the listener and any
 * other value shows a long toast. A body that is not JSON or lacks "state" is only logged. Network
 * failures and invalid-cookie responses end silently, so the listener runs only on confirmed
 * success.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickPraiseConn {

    /**
     * 点赞
     * */
    public static void clickPraise(final Context context, String id, final OnCilckPraiseLinstener onLinstener){
        // User id and nickname are read from AccountUtil with the caller's context on each call,
        // and no token is sent, so the user is identified only by these fields.
        String uid = AccountUtil.getUserId(context);
        String nickname = AccountUtil.getUserNickname(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("nid", id);
        map.put("nickname", nickname);
        map.put("uid", uid);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data);
                            String state = jsonObject.getString("state");
                            // Comparing with "1".equals keeps a non-matching state out of the
                            // success path; a reply such as {"state":"0"} shows the toast instead.
                            if("1".equals(state)){
                                if(!TextUtils.isEmpty(data)){
                                    if(onLinstener != null)
                                        onLinstener.onCilckPraise();
                                }
                            }else {
                                ToastUtil.showToast(context,"点赞失败！",Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    // Failures are ignored, so the user sees no message when the request itself
                    // fails.
                    @Override
                    public void onFailure(String s) {
                    }
                }, String.class, ServerConstant.CLICKPRAISE, map);
    }

    /**
     *  定义一个点赞监听器
     */
    public interface OnCilckPraiseLinstener{
        /**
         * Takes no arguments; the implementer learns only that the server answered with state "1".
         */
        void onCilckPraise();
    }


    /**
     * 取消点赞
     * */
    public static void disPraise(final Context context, String id, final OnDisPraiseLinstener onLinstener){
        // Sends the same three fields as clickPraise, so the server tells the two actions apart
        // only by the ServerConstant path.
        String uid = AccountUtil.getUserId(context);
        String nickname = AccountUtil.getUserNickname(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("nid", id);
        map.put("nickname", nickname);
        map.put("uid", uid);
        HttpManager.getInstance(context, AppConfig.baseUrl,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data);
                            String state = jsonObject.getString("state");
                            // Same rule as clickPraise: only state "1" reaches onDisPraise, and
                            // any other state shows the cancel-failed toast.
                            if("1".equals(state)){
                                if(!TextUtils.isEmpty(data)){
                                    if(!TextUtils.isEmpty(data)){
                                        if(onLinstener != null)
                                            onLinstener.onDisPraise();
                                    }
                                }
                            }else {
                                ToastUtil.showToast(context,"取消点赞失败！",Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onCookieInvalid(String data) {}
                    @Override
                    public void onFailure(String s) {
                    }
                }, String.class, ServerConstant.DISPRAISE, map);
    }

    /**
     * 定义一个取消点赞监听器
     */
    public interface OnDisPraiseLinstener{
        void onDisPraise();
    }

}
