/*
 * Subscriber that turns raw responses and errors from HttpManager into onSuccess and onFailure
 * calls. onNext checks JSON object bodies that carry a string code against the success and
 * expired-login codes; everything else passes through untouched. onError maps network failures to
 * readable messages from string resources. setContext must be called before results arrive,
 * because the context supplies those resources and starts the login screen.
 */
package com.zalriza.common.network.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import rx.Subscriber;

import com.zalriza.common.R;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.utils.NetWorkUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: okHttp回调公共类
 */

public abstract class HttpCallback<T> extends Subscriber<T> {

    /**
     * Last message handed to onFailure; it is reused when onError gets a null throwable.
     */
    private String errorMsg;
    private String mResult;
    private String mCode;

    //用于获取字符串资源和启动登录界面
    private Context context;

    /**
     * 0表示字符串 ，1表示文件
     */
    private int resultType;

    private String resultMessage;
    private String resultCode;

    /**
     * 失败回调，无论是网络原因还是code错误码，返回给用户可读信息
     */
    public abstract void onFailure(String msg);

    /**
     * 成功回调
     */
    public abstract void onSuccess(T t) throws JSONException;

    public abstract void onCookieInvalid(String msg);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e == null) {
            onFailure(errorMsg);
            return;
        }

        com.orhanobut.logger.Logger.e(e.getMessage(), new Object[0]);
        e.printStackTrace();
        errorMsg = e.getMessage();

        // Without a context the raw exception message is passed on. The offline check comes first,
        // so a timeout on a device with no network reports no connection. Unknown host, refused
        // connection and timeouts share one message, and other errors keep their own.
        if (context != null) {
            if (!NetWorkUtil.isNetWorkConnected(context)) {
                errorMsg = context.getString(R.string.no_net_conneted);
            } else if (e instanceof UnknownHostException) {
                errorMsg = context.getString(R.string.no_server_net_conneted);
            } else if (e instanceof ConnectException) {
                errorMsg = context.getString(R.string.no_server_net_conneted);
            } else if (e instanceof TimeoutException) {
                errorMsg = context.getString(R.string.no_server_net_conneted);
            } else if (e instanceof SocketTimeoutException) {
                errorMsg = context.getString(R.string.no_server_net_conneted);
            }
        }

        onFailure(errorMsg);
    }

    @Override
    public void onNext(T t) {
        JSONObject jsonObject = null;
        try {
            if (t instanceof String) mResult = (String) t;
            // only the OA family answers {code:"0000", message}: a download, a JSON array or a Houe reply
            // ({code:1}, {state:"1"}, {status:1}) goes as it is to the handler that reads its own fields
            if (!(t instanceof String) || !mResult.trim().startsWith("{") || !(new JSONObject(mResult).opt("code") instanceof String)) {
                onSuccess(t);
                return;
            }
            jsonObject = new JSONObject(mResult);
            mCode = jsonObject.getString("code");
            errorMsg = jsonObject.getString("message");
            // The expired-login code opens the login screen and, since it is not the success code,
            // still ends in onFailure with the server message. A missing message field throws, and
            // the parser message is reported instead.
            if ("1001".equals(mCode)) {
                startToLoginActivity();
            }

            if ("0000".equals(mCode)) {
                onSuccess(t);
            } else {
                onFailure(errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e.getMessage());
        }

    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Opens the login screen by implicit intent in a new, cleared task, which lets it start from a
     * non-activity context. Nothing happens when AppConfig.loginRedirectDisabled is set.
     */
    private void startToLoginActivity(){
        if(AppConfig.loginRedirectDisabled)return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse("houe666:234"));
        intent.setAction("com.houe");
        context.startActivity(intent);
    }
}
