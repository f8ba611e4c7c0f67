/*
 * Provides one shared Gson-backed parser that turns JSON text into beans, returning null instead
 * of throwing.
 */
package com.zalriza.houeoa.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * JSON 解析工具类
 */
public class JsonParserUtils {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static JsonParserUtils instance;
    private final Gson gson = new Gson();

    private JsonParserUtils() {
    }

    public static synchronized JsonParserUtils getInstance() {
        if (instance == null) {
            instance = new JsonParserUtils();
        }
        return instance;
    }

    /**
     * Parses json into a bean of the given class; null when json is empty or does not parse.
     */
    public <T> T getBeanByJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Every exception from Gson is caught, so malformed or mismatched JSON returns null rather
        // than throwing.
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
