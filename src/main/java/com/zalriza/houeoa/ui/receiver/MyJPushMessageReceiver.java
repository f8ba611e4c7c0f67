/*
 * Subclasses JPush's message receiver with empty callbacks for the tag, tag-check, alias and
 * mobile-number operation results. Those results are therefore received and discarded.
 */
package com.zalriza.houeoa.ui.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {

    }
}
