/*
 * Turns a feed reply into FirstPageInfo items: it checks the top-level state, walks the data array
 * and copies selected item and user fields into one object per entry. Results go into the static
 * mlist, which every call clears first and then returns, so a list returned earlier is emptied and
 * refilled by the next call. It returns null when state is not "1" or when any expected field is
 * missing or mistyped.
 */
package com.zalriza.houeoa.content;

import com.zalriza.houeoa.bean.FirstPageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一页请求解析类
 */

public class ObjectParsing {

    /**
     * Shared by all callers; holding on to the returned list means sharing it with every later
     * parse.
     */
    public static ArrayList<FirstPageInfo> mlist = new ArrayList<>();//用来装每个部分的集合

    public static ArrayList<FirstPageInfo> parsingObject(String result) {

        //每次刷新必须把集合清空
        mlist.clear();

        try {
            JSONObject objectd = new JSONObject(result);

            String sate = objectd.getString("state"); // 返回的状态
            // The data array is read before state is checked, so a reply without it goes to the
            // catch block whatever its state.
            JSONArray array = objectd.getJSONArray("data");//荣升成数组

            // Only state "1" builds the list and any other value returns null; with state "1" and
            // an empty data array, an empty mlist is returned instead of null.
            if (!"".equals(sate) && sate.equals("1")) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.getJSONObject(i); //获取item的单个对象
                    // Every key read here must exist, including uid, imgs, aid and flag, which are
                    // not stored. One missing key ends the parse with null and leaves mlist
                    // holding the items added so far.
                    String id = object1.getString("id");
                    String uid = object1.getString("uid");
                    String content = object1.getString("content");
                    String imgs = object1.getString("imgs");
                    String aid = object1.getString("aid");
                    String type = object1.getString("type");
                    String arctive_title = object1.getString("arctive_title");
                    String add_time = object1.getString("add_time");
                    String flag = object1.getString("flag");
                    String is_relay = object1.getString("is_relay");
                    // praises must be a number or a numeric string, otherwise JSONException ends
                    // the parse.
                    int praises = object1.getInt("praises");
                    String comment = object1.getString("comment");
                    JSONObject user = object1.getJSONObject("user");
                    String nickname = user.getString("nickname");
                    String img = user.getString("headimg");
                    String sex = user.getString("sex");
                    String company = user.getString("company");
                    String position = user.getString("position");
                    String area = user.getString("area");


                    FirstPageInfo firstPageInfo = new FirstPageInfo();
                    firstPageInfo.ivUrl = img;
                    firstPageInfo.nickname = nickname;
                    firstPageInfo.company = company;
                    firstPageInfo.sex = sex;
                    // position is stored as identity and area as companyNameType, while the item
                    // id becomes tid.
                    firstPageInfo.identity = position;
                    firstPageInfo.companyNameType = area;
                    firstPageInfo.likeCount = praises;
                    firstPageInfo.itemContent = content;
                    firstPageInfo.itemType = type;
                    firstPageInfo.itemTitle = arctive_title;
                    firstPageInfo.datetime = add_time;
                    firstPageInfo.tid = id;
                    firstPageInfo.is_relay = is_relay;
                    firstPageInfo.comment = comment;
                    mlist.add(firstPageInfo);
                }

                return mlist;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
