/*
 * Lets a group's owner hand ownership to another member and optionally leave the group afterwards.
 * initView loads the members and skips the current user, so the owner is never offered as a
 * candidate. Tapping a row asks for confirmation in a ChoiceDialog, then transfer sends the
 * request. On a confirmed transfer the screen either finishes at once, or first runs exitGroup,
 * which leaves the group, removes the local group conversation when the server confirms, and
 * finishes. exitGroup is reached only from a confirmed transfer.
 */
package com.zalriza.houeoa.ui.groups;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.GroupConn;
import com.zalriza.houeoa.ui.groups.adapter.GroupDeleteAdapter;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转让群主: the owner picks the member who takes over the group of the "targetId" extra
 * (GroupConn.transferGroupP, reply code 1). With the "exit" extra the owner then leaves the group
 * (USER_OUT_GROUP, as the settings screen leaves it). Either way the screen ends with RESULT_OK.
 */
public class GroupZhuanRangActivity extends BaseActivity {

    private String mTargetId;
    /**
     * Read from the "exit" extra, false when absent. It picks the title and decides whether a
     * confirmed transfer is followed by leaving the group.
     */
    private boolean isExit;
    private ListView group_add_list;
    private GroupDeleteAdapter adapter;
    /**
     * Final and shared with the adapter, since setListItem keeps this reference. Refills are
     * therefore done in place.
     */
    private final ArrayList<UserInfo> members = new ArrayList<>();

    @Override
    protected void getIntentData(Intent intent) {
        mTargetId = intent.getStringExtra("targetId");
        isExit = intent.getBooleanExtra("exit", false);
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
        header_title.setText(isExit ? "转让并退出群聊" : "转让群主");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        group_add_list = (ListView) findViewById(R.id.group_add_list);
        adapter = new GroupDeleteAdapter(this);
        group_add_list.setAdapter(adapter);
        group_add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the dialog's callback, which runs later, still sees the chosen
                // member.
                final UserInfo item = members.get(position);
                final ChoiceDialog dialog = new ChoiceDialog(mContext);
                dialog.setTitle("提示");
                dialog.setContent("确定将群主转让给" + item.getNickname() + "吗？");
                dialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                    @Override
                    public void onDetermineCilck() {
                        // The dialog is closed before the request starts, so it is not left open
                        // while waiting.
                        dialog.dismiss();
                        transfer(item);
                    }
                });
                dialog.show();
            }
        });
        // The list stays empty, and so cannot be tapped, until this reply arrives.
        getGroupMember();
    }

    private void getGroupMember() {
        if (TextUtils.isEmpty(mTargetId)) return;
        // Read once before the request and compared with each member's uid, so that the current
        // user is left out of the candidates.
        final String myUid = AccountUtil.getUserId(mContext);
        Map<String, String> params = new ArrayMap<>();
        params.put("gid", mTargetId);
        HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).get(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                members.clear();
                try {
                    Gson gson = new Gson();
                    // A reply that is not a JSON array, or an element that fails to map, ends the
                    // loop. Members added before that point are kept.
                    for (JsonElement user : new JsonParser().parse(s).getAsJsonArray()) {
                        UserInfo info = gson.fromJson(user, UserInfo.class);
                        // For example, with members A, B and the owner, only A and B are listed.
                        if (myUid.equals(info.getUid())) continue;
                        members.add(info);
                    }
                } catch (Exception e) {
                }
                // The list is pushed to the adapter even when parsing stopped early, so the rows
                // always match members.
                adapter.setListItem(members);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.GET_GROUP_MEMBER_PATH, params);
    }

    private void transfer(UserInfo newOwner) {
        // Sends the group id and the chosen member's uid; the reply arrives through onGroup.
        GroupConn.transferGroupP(mContext, mTargetId, newOwner.getUid(), new GroupConn.OnGroupListener() {
            @Override
            public void onGroup(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only code 1 counts as success. Any other code shows the server's message and
                    // keeps the screen open so another member can be tried.
                    if (JsonUtils.getJsonInt(json, "code") == 1) {
                        ToastUtil.showToast(mContext, "转让成功", 1);
                        if (isExit) {
                            // The group is left only after the transfer is confirmed. exitGroup
                            // sets the result and finishes the screen itself.
                            exitGroup();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(mContext, JsonUtils.getJsonString(json, "message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void exitGroup() {
        Map<String, String> params = new HashMap<>();
        // The leave request posts the group as group_id and the current user as uid.
        params.put("group_id", mTargetId);
        params.put("uid", AccountUtil.getUserId(mContext));
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).post(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The local group conversation is removed only when the leave is confirmed;
                    // the outcome of that removal is not used.
                    if (JsonUtils.getJsonInt(new JSONObject(s), "code") == 1) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // RESULT_OK is set whatever code came back, because exitGroup runs only after the
                // ownership transfer has already succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(mContext, msg, 0);
                // A failed leave still reports RESULT_OK after showing the error, since ownership
                // was already handed over.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.USER_OUT_GROUP, params);
    }
}
