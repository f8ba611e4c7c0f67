/*
 * Reports network connectivity by passing the question to Utils.isNetworkConnected.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;

/**
 * 网络状态工具类
 */
public class NetUtils {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvalible(Context context) {
        return Utils.isNetworkConnected(context);
    }
}
