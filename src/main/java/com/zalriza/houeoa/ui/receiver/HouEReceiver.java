/*
 * Routes JPush broadcasts by their action. Custom messages are only logged. A received
 * notification posts Boolean true on the default EventBus. An opened notification reads the live
 * id from the extra JSON, fetches that live through LoginConn, stores it on the application object
 * and brings HomeActivity forward. Every branch runs inside one try, so a bad bundle or parse
 * error is printed and never escapes onReceive.
 */
package com.zalriza.houeoa.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.bean.JPushContentBean;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.ui.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;

public class HouEReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private int mNotificationId;
    /**
     * Written in onReceive and in the fetch callback; they hold only the most recent opened
     * notification.
     */
    private JPushContentBean mJPushContentBean;
    private GetAllListBean mGetAllListBean;

    private String live_id;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "onReceive - " + intent.getAction());
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // registration broadcasts are ignored

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String sMessage = bundle.getString("cn.jpush.android.MESSAGE");
                System.out.println("收到了自定义消息。消息内容是：" + sMessage);
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                System.out.println("收到了自定义消息。extra是：" + extra);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String sExtras = bundle.getString("cn.jpush.android.EXTRA");
                System.out.println("收到了通知");
                // a live was pushed: the live list reloads (HomeFragmentChild3 listens for true)
                EventBus.getDefault().post(true);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                mNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String live_extra = bundle.getString("cn.jpush.android.EXTRA");

                System.out.println("用户点击打开了通知");
                // the pushed live (send_content: its id) is fetched and the app opens on the home
                // screen, whose 直播 list holds it
                mJPushContentBean = JSON.parseObject(live_extra, JPushContentBean.class);
                live_id = mJPushContentBean == null ? null : mJPushContentBean.getSend_content();
                // With no extra, or an extra without send_content, no request is made and nothing
                // opens.
                if (TextUtils.isEmpty(live_id)) {
                    return;
                }
                // The application context is used because the callback can arrive after onReceive
                // returns, when the receiver's context is no longer usable.
                final Context app = context.getApplicationContext();
                LoginConn.getLiveJPushInfo(live_id, new LoginConn.OngetDataListener() {
                    @Override
                    public void onData(String datain) {
                        JSONObject json = JSON.parseObject(datain);
                        // Only a response whose code is 1 continues; any other code or unparsable
                        // text leaves the app untouched.
                        if (json == null || json.getIntValue("code") != 1) {
                            return;
                        }
                        mGetAllListBean = json.getObject("info", GetAllListBean.class);
                        // The fetched live is handed over through the application object rather
                        // than through the intent extras.
                        EApplication.getApplication().mGetAllListBean = mGetAllListBean;
                        Intent home = new Intent(app, HomeActivity.class);
                        // NEW_TASK is required when starting an activity from a non-activity
                        // context. CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity
                        // instead of stacking a new one.
                        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        app.startActivity(home);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });

            } else {
                Log.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

    }
}
