/*
 * Deletes a news item through the admin path and shows a loading dialog while the request runs.
 * The dialog is created before the request and closed in every callback, so it does not outlive
 * the call whichever way it ends. The reply's "code" field decides the result: "1" runs the
 * listener and anything else shows a long toast. A body that fails JSON parsing is only logged.
 */
package com.zalriza.houeoa.content;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteConn {

    /**
     *  删除新闻
     */
    public static void deleteNews(final Context context, String nid, final OnDeleteListener onLinstener){
        final Dialog mWeiboDialog;
        // Created before the request so it stays visible for the whole call; each of the three
        // callbacks below closes it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(context, "删除中...");
        String uid = AccountUtil.getUserId(context);
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("nid", nid);
        // The URL is AppConfig.baseUrl with AppConfig.adminPath appended, unlike the other
        // requests in this package, which use the base URL alone.
        HttpManager.getInstance(context, AppConfig.baseUrl + AppConfig.adminPath,null).request(
                context, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i("删除","数据：" + data);
                        // Closing before parsing means the dialog goes away even when the body
                        // turns out not to be JSON.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data);
                            // The success flag here is "code", not the "state" key used by
                            // ClickPraiseConn. {"code":"1"} triggers onDelete, while {"code":0}
                            // reads back as "0" through getString and shows the toast.
                            String state = jsonObject.getString("code");
                            if("1".equals(state)){
                                if(!TextUtils.isEmpty(data)){
                                    if(onLinstener != null)
                                        onLinstener.onDelete();
                                }
                            }else {
                                ToastUtil.showToast(context,"删除失败！", Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // Failure closes the dialog but shows no message and skips the listener.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                    @Override
                    public void onCookieInvalid(String data) {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                }, String.class, ServerConstant.DELETE_NEWS, map);
    }

    /**
     * onDelete runs only after the server confirms with code "1"; it is never called on failure or
     * an invalid cookie.
     */
    public interface OnDeleteListener {
        void onDelete();
    }
}
