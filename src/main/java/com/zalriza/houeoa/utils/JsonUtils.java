/*
 * Reads single values out of an org.json JSONObject without throwing. Each getter checks the key
 * first, prints and swallows any JSONException, and falls back to a fixed default.
 */
package com.zalriza.houeoa.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getJsonString(JSONObject jsonObject, String key) {
        String str = null;
        if (jsonObject.has(key)) {
            try {
                str = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * The value is read as a string, so a JSON true and the strings "1" or "true" count as true,
     * while "TRUE", "0", an empty string or a missing key give false.
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String key) {
        boolean result = false;
        if (jsonObject.has(key)) {
            try {
                String str = jsonObject.getString(key);
                if (!TextUtils.isEmpty(str)) {
                    result = str.equals("1") || str.equals("true");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getJsonInt(JSONObject jsonObject, String key) {
        // -1 comes back both for a missing key and for a value that cannot be read as an int, so
        // callers cannot tell either case from a stored -1.
        int value = -1;
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static boolean getIsClickPraise(String clickPraise){
        if("1".equals(clickPraise)){
            return true;
        }else{
            return false;
        }
    }
}
