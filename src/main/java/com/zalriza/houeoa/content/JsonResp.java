/*
 * Turns server JSON into beans. shangJiAnalysis walks the "data" array of a lead-list reply and
 * builds one ShangJiInfo per item. The item's image list arrives as a JSON array encoded inside a
 * string value, so it is decoded a second time into a list of urls.
 */
package com.zalriza.houeoa.content;

import android.text.TextUtils;

import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析服务端返回的数据
 */
public class JsonResp {

    /**
     * A static nested class, so the parser is called as JsonResp.JsonRespUtils.shangJiAnalysis
     * with no instance of either class.
     */
    public static class JsonRespUtils {

        /**
         * 解析商机列表：{code, data:[{id, uid, wacth_count, content, arctive_title, add_time,
         * collect_num, is_collect, imgs}]}，imgs 是图片地址的 JSON 数组
         */
        public static ArrayList<ShangJiInfo> shangJiAnalysis(JSONObject response) throws JSONException {
            ArrayList<ShangJiInfo> list = new ArrayList<ShangJiInfo>();
            // getJSONArray throws JSONException when "data" is absent or not an array, so such a
            // reply fails the whole parse instead of giving an empty list.
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject infoItem = data.getJSONObject(i);
                ArrayList<String> photoStrs = new ArrayList<String>();
                // The images come as text and are parsed again. An empty value leaves photoStrs
                // empty, not null, so every parsed lead gets a non-null image list.
                String photos = JsonUtils.getJsonString(infoItem, "imgs");
                if (!TextUtils.isEmpty(photos)) {
                    JSONArray imgsArray = new JSONArray(photos);
                    for (int k = 0; k < imgsArray.length(); k++) {
                        photoStrs.add(imgsArray.getString(k));
                    }
                }
                ShangJiInfo info = new ShangJiInfo();
                info.setTid(JsonUtils.getJsonString(infoItem, "id"));
                info.setUid(JsonUtils.getJsonString(infoItem, "uid"));
                info.setWacth_count(JsonUtils.getJsonString(infoItem, "wacth_count"));
                info.setContent(JsonUtils.getJsonString(infoItem, "content"));
                info.setArctive_title(JsonUtils.getJsonString(infoItem, "arctive_title"));
                info.setAdd_time(JsonUtils.getJsonString(infoItem, "add_time"));
                // Only the exact text "1" counts as collected; "0" or any other value gives false.
                info.setCollect("1".equals(JsonUtils.getJsonString(infoItem, "is_collect")));
                info.setCollect_num(JsonUtils.getJsonInt(infoItem, "collect_num"));
                info.setImgs(photoStrs);
                list.add(info);
            }
            // An empty "data" array yields an empty list, not null.
            return list;
        }
    }
}
