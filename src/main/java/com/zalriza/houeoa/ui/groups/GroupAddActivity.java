/*
 * Lets a user add friends to a group in three steps chained by callbacks. initView starts
 * getGroupMember, whose reply fills memberIds and then calls getFriends. getFriends keeps only
 * friends whose uid is not in memberIds. Taps flip each friend's selected flag and redraw the
 * list. The confirm text turns the selected friends into numbered users[n] form fields and posts
 * them with the group id. Because friends is filled only after the member lookup ends, current
 * members are already filtered out when the list first appears.
 */
package com.zalriza.houeoa.ui.groups;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.ui.groups.adapter.GroupDeleteAdapter;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加群成员: the user's friends who are not yet in the group of the "targetId" extra (the friend
 * list as GroupMemberChoiceActivity reads it, less the members from GET_GROUP_MEMBER_PATH); taps
 * toggle them, "确定" posts ADD_GROUP_MEMBER with the same fields GroupDeleteActivity sends to
 * remove members: pName, id, gid and users[i] = {"uid", "nickname"}.
 */
public class GroupAddActivity extends BaseActivity {

    /**
     * The group id, sent as gid in both requests. When it is empty no member lookup runs,
     * getFriends is never reached, and the list stays empty.
     */
    private String mTargetId;
    private ListView group_add_list;
    private GroupDeleteAdapter adapter;
    /**
     * The friends shown, in reply order. ListView positions index straight into this list, so it
     * should only change together with adapter.setListItem.
     */
    private final ArrayList<UserInfo> friends = new ArrayList<>();
    /**
     * Ids of current members, kept in a HashSet so each friend check is a constant-time lookup.
     */
    private final Set<String> memberIds = new HashSet<>();

    @Override
    protected void getIntentData(Intent intent) {
        mTargetId = intent.getStringExtra("targetId");
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_add_and_delete;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageView header_left_img = (ImageView) findViewById(R.id.header_left_img);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        TextView header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_title.setText("添加群成员");
        header_right_text.setText("确定");
        header_right_text.setVisibility(View.VISIBLE);
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGroupMember();
            }
        });
        group_add_list = (ListView) findViewById(R.id.group_add_list);
        // The delete screen's adapter is reused with the shared add-and-delete layout.
        adapter = new GroupDeleteAdapter(this);
        group_add_list.setAdapter(adapter);
        group_add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes friends directly, which holds because the adapter was last
                // given this same list.
                UserInfo item = friends.get(position);
                item.setSelected(!item.isSelected());
                // Passing the whole list again makes the adapter redraw with the new flag.
                adapter.setListItem(friends);
            }
        });
        // Starts the chain: members first, friends after, so the filter set is ready before
        // friends arrive.
        getGroupMember();
    }

    private void getGroupMember() {
        if (TextUtils.isEmpty(mTargetId)) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("gid", mTargetId);
        HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).get(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared before reading, so a repeated lookup keeps no ids from an earlier reply.
                memberIds.clear();
                try {
                    // The reply must be a bare JSON array of members. Anything else throws, gets
                    // printed, and leaves memberIds with only the ids read before the error, so
                    // later members would be offered again.
                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject member = array.getJSONObject(i);
                        String uid = JsonUtils.getJsonString(member, "uid");
                        // Falls back to "id" when a member has no "uid"; for example, {"id":"42"}
                        // adds "42".
                        memberIds.add(TextUtils.isEmpty(uid) ? JsonUtils.getJsonString(member, "id") : uid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getFriends runs whether parsing worked or not, so every successful lookup goes
                // on to load friends.
                getFriends();
            }

            @Override
            public void onFailure(String msg) {
                // On failure friends still load, but memberIds is empty or left from an earlier
                // lookup, so current members may be listed too.
                getFriends();
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.GET_GROUP_MEMBER_PATH, params);
    }

    private void getFriends() {
        FirstPageConn.getFriends(mContext, "", "1", "1", new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String result) {
                // Cleared first so a second reply replaces the list rather than appending to it.
                friends.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    // This reply reports success by "state" equal to "1", not by "code" like the
                    // other replies here; any other state leaves the list empty.
                    if ("1".equals(JsonUtils.getJsonString(json, "state"))) {
                        JSONArray friendsInfo = json.getJSONArray("friendsInfo");
                        for (int i = 0; i < friendsInfo.length(); i++) {
                            JSONObject object = friendsInfo.getJSONObject(i);
                            String uid = JsonUtils.getJsonString(object, "uid");
                            // Skips friends already in the group. With memberIds {"7","9"} and
                            // friends 5, 7 and 8, only 5 and 8 are listed.
                            if (memberIds.contains(uid)) continue;
                            UserInfo info = new UserInfo();
                            info.setUid(uid);
                            info.setNickname(JsonUtils.getJsonString(object, "nickname"));
                            info.setHeadimg(JsonUtils.getJsonString(object, "headimg"));
                            friends.add(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the list shows whatever was gathered.
                adapter.setListItem(friends);
            }
        });
    }

    private void addGroupMember() {
        Map<String, String> map = new HashMap<>();
        map.put("pName", AccountUtil.getUserNickname(mContext));
        map.put("id", AccountUtil.getUserId(mContext));
        map.put("gid", mTargetId);
        // Counts the selected friends. The count both numbers the users[n] keys from 0 without
        // gaps and decides whether anything is sent.
        int n = 0;
        try {
            for (UserInfo friend : friends) {
                if (!friend.isSelected()) continue;
                JSONObject user = new JSONObject();
                user.put("uid", friend.getUid());
                // String.valueOf turns a null nickname into the text "null", where org.json's put
                // with a null value would drop the key.
                user.put("nickname", String.valueOf(friend.getNickname()));
                // Each user goes as its own field holding JSON text, in list order; for example,
                // users[0]={"uid":"5","nickname":"n5"}, then users[1] for the next selected
                // friend.
                map.put("users[" + n + "]", user.toString());
                n++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With nothing selected, or a JSON error before the first user, no request is sent and a
        // toast asks the user to pick someone.
        if (n == 0) {
            ToastUtil.showToast(mContext, "请选择要添加的好友", 1);
            return;
        }
        // Each of the three callbacks below closes this dialog.
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在添加...");
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    JSONObject json = new JSONObject(result);
                    // Code 1 closes the page. Any other code shows the server's "message" and
                    // keeps the selection for another try.
                    if (JsonUtils.getJsonInt(json, "code") == 1) {
                        ToastUtil.showToast(mContext, "添加成员完成", 1);
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, JsonUtils.getJsonString(json, "message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                // The failure text is shown as it comes.
                ToastUtil.showToast(mContext, msg, 0);
            }

            @Override
            public void onCookieInvalid(String msg) {
                // An invalid cookie only closes the dialog and shows no message.
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        }, String.class, ServerConstant.ADD_GROUP_MEMBER, map);
    }
}
