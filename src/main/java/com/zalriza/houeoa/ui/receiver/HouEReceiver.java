package com.zalriza.houeoa.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalriza.houeoa.bean.JPushContentBean;
import com.zalriza.houeoa.live.model.GetAllListBean;

public class HouEReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private int mNotificationId;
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
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                mNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String live_extra = bundle.getString("cn.jpush.android.EXTRA");

                System.out.println("用户点击打开了通知");


            } else {
                Log.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

    }
}
