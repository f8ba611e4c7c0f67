/*
 * Wraps one shared Gson instance. Null input returns null instead of reaching Gson, and copy makes
 * a deep copy by writing the object to JSON and parsing it back as typeOfT.
 */
package com.zalriza.houeoa.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @类名称: GsonUtils
 */

public class GsonUtils {

    private static Gson gson = new Gson();

    public static String toJson(Object out) {
        if (out != null)
            return gson.toJson(out);
        return null;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        if (json == null || typeOfT == null)
            return null;
        return gson.fromJson(json, typeOfT);
    }


    public static <T> T copy(Object out, Type typeOfT) {
        if (out == null || typeOfT == null)
            return null;
        return fromJson(toJson(out), typeOfT);
    }
}
