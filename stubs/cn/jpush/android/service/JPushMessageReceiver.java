/** Stand-in for JPush's JPushMessageReceiver: base receiver whose operation callbacks JPushInterface calls in-process. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * The app's subclass is declared in the manifest. JPushInterface finds it there (PackageManager receivers),
 * creates an instance the way the system does for a manifest receiver, and calls the callback on the main
 * thread. Push messages themselves travel as the JPush broadcasts, which this base class does not handle.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // message and notification broadcasts are for the app's own receivers (see JPushInterface.deliverPush)
    }

    /**
     * JPushInterface here makes no calls that reach these; the SDK calls them after setTags,
     * checkTagBindState and setMobileNumber.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
