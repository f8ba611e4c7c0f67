/*
 * Shows the members of one group in a list, lets the user toggle a selection on each, and sends
 * the selected ones to the server for removal. initView reads the group id from the "targetId"
 * extra, loads members through a GET whose JSON array fills allUserInfos, and hands that list to
 * the adapter. Row taps flip each UserInfo's selected flag in place. The header's right text
 * collects the flagged entries and posts them with the caller's id and nickname. A reply code of 1
 * closes the screen, and onDestroy cancels the member load if it is still running.
 */
package com.zalriza.houeoa.ui.groups;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.groups.adapter.GroupDeleteAdapter;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：删除群成员
 */

public class GroupDeleteActivity extends BaseActivity {
    private ImageView header_left_img;
    private TextView header_title;
    private TextView header_right_text;

    /**
     * Single source of the rows: the load callback refills it, row taps mutate its items, and
     * deleteGroupMember reads the selected flags back from it.
     */
    private ArrayList<UserInfo> allUserInfos = new ArrayList<>();
    private ListView group_add_list;
    private String mTargetId;
    private GroupDeleteAdapter adapter;
    /**
     * Kept so onDestroy can cancel the member request if the screen closes before the reply
     * arrives.
     */
    private Subscription getGroupMember;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_add_and_delete;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initView() {
        group_add_list = (ListView) findViewById(R.id.group_add_list);
        Intent intent = getIntent();
        // The group id used by both the member load and the delete request; without the extra it
        // stays null and the load below returns at once.
        if (intent != null) mTargetId = intent.getStringExtra("targetId");
        adapter = new GroupDeleteAdapter(mContext);
        group_add_list.setAdapter(adapter);
        // Asynchronous: the list stays empty until onSuccess fills allUserInfos and pushes it to
        // the adapter.
        getGroupMember();
        initHead();
        group_add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into allUserInfos, so the
                // adapter's rows must stay in the order of the list handed to setListItem.
                UserInfo item = allUserInfos.get(position);
                item.setSelected(!item.isSelected());
                // The selection lives on the UserInfo itself, so the whole list is handed back to
                // the adapter to redraw the toggled row.
                adapter.setListItem(allUserInfos);
            }
        });

    }

    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_title = (TextView) findViewById(R.id.header_title);
        header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_title.setText("删除群成员");
        header_right_text.setText("确定");
        header_right_text.setVisibility(View.VISIBLE);
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGroupMember();
            }
        });
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getGroupMember() {
        final String myUid = AccountUtil.getUserId(mContext);
        // With no group id, no dialog is shown and no request is made, so the list stays empty.
        if (TextUtils.isEmpty(mTargetId)) return;
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        Map<String, String> params = new ArrayMap<>();
        params.put("gid", mTargetId);
        getGroupMember = HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).get(this, new HttpCallback<String>() {

            @Override
            public void onSuccess(String response) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    // Cleared before parsing so a repeated load replaces the rows instead of
                    // appending duplicates.
                    allUserInfos.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element throws here; the catch below swallows it before
                        // setListItem runs, so the adapter keeps its previous rows while
                        // allUserInfos holds only the entries parsed so far.
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String uid = JsonUtils.getJsonString(object, "id");
                        String account = JsonUtils.getJsonString(object, "account");
                        String nickname = JsonUtils.getJsonString(object, "nickname");
                        String headimg = JsonUtils.getJsonString(object, "headimg");
                        String sex = JsonUtils.getJsonString(object, "sex");
                        String student = JsonUtils.getJsonString(object, "student");
                        String group = JsonUtils.getJsonString(object, "group");
                        String company = JsonUtils.getJsonString(object, "company");
                        String area = JsonUtils.getJsonString(object, "area");
                        String position = JsonUtils.getJsonString(object, "position");
                        String forbid = JsonUtils.getJsonString(object, "forbid");
                        String autograph = JsonUtils.getJsonString(object, "autograph");
                        String type = JsonUtils.getJsonString(object, "type");
                        String state = JsonUtils.getJsonString(object, "state");
                        // Leaves out the current user's own entry when its state equals
                        // GroupType.TYPE_GROUP_MIAN, so that member can never be selected for
                        // deletion.
                        if (myUid.equals(uid) && state.equals(GroupType.TYPE_GROUP_MIAN)) continue;
                        UserInfo item = new UserInfo();
                        item.setUid(uid);
                        item.setAccount(account);
                        item.setNickname(nickname);
                        item.setHeadimg(headimg);
                        item.setSex(sex);
                        item.setStudent(student);
                        item.setGroup(group);
                        item.setCompany(company);
                        item.setArea(area);
                        item.setPosition(position);
                        item.setForbid(forbid);
                        item.setAutograph(autograph);
                        item.setType(type);
                        item.setState(state);
                        allUserInfos.add(item);
                    }
                    adapter.setListItem(allUserInfos);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String error) {
                // On failure or an invalid cookie only the dialog is closed; the list keeps
                // whatever it showed before.
                LogUtil.i("失败" + error);
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onCookieInvalid(String message) {
                LogUtil.i("失败");
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        }, String.class, ServerConstant.GET_GROUP_MEMBER_PATH, params);
    }

    /**
     * Gathers the entries flagged by row taps, in list order. With nothing selected, the request
     * is still sent, just without any users entries.
     */
    private void deleteGroupMember() {
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        for (UserInfo item : allUserInfos) {
            if (item.isSelected()) userInfos.add(item);
        }
        deleteGroupMemberHttp(userInfos);
    }

    /**
     * 从群中删除选中的成员
     */
    public void deleteGroupMemberHttp(ArrayList<UserInfo> delusers) {
        // The dialog is closed in each of the three callbacks, so every outcome dismisses it.
        final Dialog loadingDialog1 = WeiboDialogUtils.createLoadingDialog(mContext, "正在执行");
        String uid = AccountUtil.getUserId(mContext);
        String userNickname = AccountUtil.getUserNickname(mContext);
        Map<String, String> map = new HashMap<String, String>();
        // The request names the acting user by nickname and id alongside the group id; the removed
        // users follow as indexed entries.
        map.put("pName", userNickname);

        map.put("id", uid);
        map.put("gid", mTargetId);

        for (int i = 0; i < delusers.size(); i++) {
            try {
                UserInfo userInfo = delusers.get(i);
                // Each user becomes an indexed form field holding JSON text. For example, uid 42
                // and nickname Ann give the key "users[0]" with a value such as
                // {"uid":42,"nickname":"Ann"}. The uid is pasted unquoted and parsed leniently.
                String usersDel = "{uid:" + userInfo.getUid() + "}";
                JSONObject object = new JSONObject(usersDel);
                object.put("nickname", String.valueOf(userInfo.getNickname()));
                map.put("users[" + i + "]", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).post(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("删除成员", "添加：" + s);
                WeiboDialogUtils.closeDialog(loadingDialog1);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = JsonUtils.getJsonInt(jsonObject, "code");

                        // Only code 1 closes the screen. Any other code, an empty reply or
                        // unparsable JSON leaves the screen open with the selection intact.
                        if (code == 1) {
                            finish();
                            ToastUtil.showToast(mContext, "删除成员完成", 1);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.showToast(mContext, s, 0);
                WeiboDialogUtils.closeDialog(loadingDialog1);
            }

            @Override
            public void onCookieInvalid(String cookieInvalidMsg) {
                WeiboDialogUtils.closeDialog(loadingDialog1);
            }
        }, String.class, ServerConstant.DELETE_GROUP_USERR, map);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only a request that is still active.
        if (getGroupMember != null && !getGroupMember.isUnsubscribed()) {
            getGroupMember.unsubscribe();
        }
        allUserInfos = null;
        adapter = null;
        super.onDestroy();
    }
}
