/*
 * Creates one Gson on first use and returns it after that. The method is synchronized, so
 * concurrent first calls still share one instance.
 */
package com.zalriza.common.utils;

import com.google.gson.Gson;

/**
 * One shared Gson instance.
 */
public class GsonUtil {

    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
