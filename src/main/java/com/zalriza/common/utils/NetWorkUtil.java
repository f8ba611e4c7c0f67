/*
 * Reports connectivity through ConnectivityManager. A null context, a missing service or no active
 * network all give false.
 */
package com.zalriza.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkUtil {

    /**
     * Whether an active network is connected.
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting, so that case also counts as
        // offline.
        return info != null && info.isConnected();
    }
}
