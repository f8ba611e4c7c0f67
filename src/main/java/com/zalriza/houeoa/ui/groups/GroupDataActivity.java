/*
 * Shows the settings screen for one group chat: the header, a member grid, and rows for renaming,
 * the notice, transfer, clearing history and leaving. Each onResume first asks the server for the
 * current user's role and the group type, then loads the member list into the grid. The grid list
 * holds the real members plus marker tiles: an add tile for everyone and a delete tile for the
 * owner. The role in myGroupIdentity and the size of allUserInfos are shared state that decide
 * which rows show and which exit path runs. The transfer screen reports back through
 * onActivityResult. Leaving the group returns RESULT_OK with an isExitGroup flag to the caller.
 */
package com.zalriza.houeoa.ui.groups;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.groups.adapter.GroupDataAdapter;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row and the back button send their clicks to the single onClick below, which picks an
 * action by view id.
 */
public class GroupDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageView header_left_img;
    private TextView header_title;
    private LinearLayout look_all_member, group_name, group_gonggao, group_zhuanrang, group_my_nickname,group_delete_jilu;
    private TextView exit_group;
    private GridView group_grid;
    /**
     * Set from the "targetId" extra in initView. While it is empty, the identity and member
     * requests return at once, so the grid stays empty.
     */
    private String mTargetId = "";
    /**
     * 群组成员信息
     */
    private ArrayList<UserInfo> allUserInfos = new ArrayList<>();
    private GroupDataAdapter groupAdapter;
    private String mTitle = "";
    private Subscription getGroups;
    /**
     * Page size sent with the member request. isGroupMain sets it to "8" for owners and admins and
     * to "10" for everyone else.
     */
    private String limit = "8";
    /**
     * Group type from the identity response. Only the value "0" lets any member open the rename
     * screen.
     */
    private String type = "";
    private LiveDialog mNetNoticeDialog;

    /**
     * Request code for the transfer screen. onActivityResult treats a result under this code apart
     * from any other request.
     */
    private static final int REQUES_GROUP_ZHUAN = 11111;

    @Override
    protected void getIntentData(Intent intent) {
    }

    public void onBack() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_data;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_title = (TextView) findViewById(R.id.header_title);
        exit_group = (TextView) findViewById(R.id.exit_group);
        group_grid = (GridView) findViewById(R.id.group_grid);
        group_name = (LinearLayout) findViewById(R.id.group_name);
        group_gonggao = (LinearLayout) findViewById(R.id.group_gonggao);//公告
        group_zhuanrang = (LinearLayout) findViewById(R.id.group_zhuanrang);
        group_my_nickname = (LinearLayout) findViewById(R.id.group_my_nickname);
        group_delete_jilu = (LinearLayout) findViewById(R.id.group_delete_jilu);
        look_all_member = (LinearLayout) findViewById(R.id.look_all_member);
        // The header always shows the fixed group-info caption. mTitle is read from the intent but
        // not shown here.
        Intent it = getIntent();
        if (it != null) {
            mTargetId = it.getStringExtra("targetId");
            mTitle = it.getStringExtra("mTitle");
            header_title.setText("群信息");
        }
        header_left_img.setOnClickListener(this);
        group_name.setOnClickListener(this);//群名
        group_gonggao.setOnClickListener(this);//公告

        look_all_member.setOnClickListener(this);
        group_zhuanrang.setOnClickListener(this);//转让
        group_my_nickname.setOnClickListener(this);//群内昵称
        group_delete_jilu.setOnClickListener(this);// 删除记录
        exit_group.setOnClickListener(this);//退出

        groupAdapter = new GroupDataAdapter(GroupDataActivity.this);
        group_grid.setAdapter(groupAdapter);
        group_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes allUserInfos directly, so the list given to the adapter must be
                // the same list, marker tiles included.
                UserInfo uu = allUserInfos.get(position);
                // Owners and admins can use the add tile (flag "1") and the delete tile (flag
                // "2"). Any other entry opens that user's profile, but only when it carries a uid.
                if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity) || GroupType.TYPE_ADMINS.equals(myGroupIdentity)) {
                    if ("1".equals(uu.getItemFlag())) {
                        Intent it = new Intent(GroupDataActivity.this.mContext, GroupAddActivity.class);
                        it.putExtra("targetId", mTargetId);
                        GroupDataActivity.this.startActivity(it);
                    } else if ("2".equals(uu.getItemFlag())) {
                        Intent it = new Intent(GroupDataActivity.this.mContext, GroupDeleteActivity.class);
                        it.putExtra("targetId", mTargetId);
                        GroupDataActivity.this.startActivity(it);
                    } else {
                        if (!TextUtils.isEmpty(uu.getUid())) {
                            GotoUtils.gotoUserData(mContext, uu.getUid());
                        }
                    }
                } else {
                    // Ordinary members only get the add tile. Every other entry opens a profile
                    // when it has a uid.
                    if ("1".equals(uu.getItemFlag())) {
                        Intent it = new Intent(GroupDataActivity.this.mContext, GroupAddActivity.class);
                        it.putExtra("targetId", mTargetId);
                        GroupDataActivity.this.startActivity(it);
                    } else {
                        if (!TextUtils.isEmpty(uu.getUid())) {
                            GotoUtils.gotoUserData(mContext, uu.getUid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads myGroupIdentity as it is at call time. Before any identity response has set it, the
     * field is null and limit becomes "10".
     */
    private void isGroupMain() {
        if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity) || GroupType.TYPE_ADMINS.equals(myGroupIdentity)) {
            limit = "8";
        } else {
            limit = "10";
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /**
     * Runs on every return to this screen, so edits made on the rename, notice, add or delete
     * screens show up through a fresh identity and member load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserGroupidentity();
    }

    /**
     * Member entry whose state is "0", taken from the last member load. deleteGroupMemberHttp
     * reads its nickname and uid.
     */
    UserInfo mUserInfo;

    /**
     * Tells onActivityResult whether the transfer screen was opened from the exit row (true) or
     * from the transfer row (false).
     */
    private boolean isExit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.look_all_member:
                Intent intent2 = new Intent(this, GroupAllMemberActivity.class);
                intent2.putExtra("targetId", mTargetId);
                startActivity(intent2);
                break;
            case R.id.group_name:
                // Type "0" lets any member rename the group. For other types only the owner may,
                // and everyone else sees a notice dialog.
                if ("0".equals(type)) {
                    startGroupName();
                } else {
                    if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity)) {
                        startGroupName();
                    } else {
                        dialogShow("提示", "班级群只有群主才可以修改群名称！", "我知道了");
                    }
                }
                break;
            case R.id.group_gonggao://群公告
                // Only the owner can open the notice editor. Admins get the same refusal dialog as
                // ordinary members.
                if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity)) {
                    Intent it = new Intent(GroupDataActivity.this, GroupNoticeActivity.class);
                    it.putExtra("targetId", mTargetId);
                    startActivity(it);
                } else {
                    dialogShow("提示", "只有群主才可以修改群公告！", "我知道了");

                }
                break;
            case R.id.exit_group:
                // Set before exitGroups, because an owner with other members is sent to the
                // transfer screen, and this flag makes a successful transfer close the screen.
                isExit = true;
                exitGroups();//直接退出群聊
                break;
            case R.id.group_delete_jilu:// 删除聊天记录
                ChoiceDialog cd = new ChoiceDialog(mContext);
                cd.setTitle("提示");
                cd.setContent("确定清空聊天记录吗？");
                cd.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                    @Override
                    public void onDetermineCilck() {
                        // Clears the local history of the group conversation through the IM SDK.
                        // The toast shows the outcome once the callback arrives.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtil.showToast(mContext, "聊天记录已清空！", 1);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtil.showToast(mContext, "聊天记录清空失败！", 1);
                            }
                        });
                        // Closes the dialog right after starting the clear, without waiting for
                        // the SDK callback.
                        cd.dismiss();
                    }
                });
                cd.show();
                break;
            case R.id.group_my_nickname://群内昵称
                // Tapping the nickname row does nothing.
                break;
            case R.id.group_zhuanrang:// 转让
                // Cleared so that a successful transfer from this row keeps the screen open and
                // reloads the members.
                isExit = false;
                transfer(false);
                break;
        }
    }

    /**
     * Only the owner reaches the transfer screen. The result comes back under REQUES_GROUP_ZHUAN.
     */
    private void transfer(boolean isDeleteAndExit) {
        if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity)) {
            Intent intent = new Intent(this, GroupZhuanRangActivity.class);
            intent.putExtra("targetId", mTargetId);
            // Passes isDeleteAndExit to the transfer screen as the "exit" extra.
            intent.putExtra("exit", isDeleteAndExit);
            startActivityForResult(intent, REQUES_GROUP_ZHUAN);
        } else {
            dialogShow("提示", "只有群主才可以执行转让操作！", "我知道了");
        }
    }

    /**
     * Shows a one-message notice dialog in which both buttons just dismiss it. The last parameter
     * is not passed to LiveDialog.
     */
    private void dialogShow(String title, String message, String content) {
        mNetNoticeDialog = new LiveDialog(GroupDataActivity.this, title, message, new LiveDialog.OnLiveDialogPressListener() {
            @Override
            public void onPressSure() {
                mNetNoticeDialog.dissmissDialog();
            }

            @Override
            public void onPressGiveUp() {
                mNetNoticeDialog.dissmissDialog();
            }
        });
        mNetNoticeDialog.showDialog();
    }

    private void startGroupName() {
        Intent i = new Intent(GroupDataActivity.this, GroupEditNameActivity.class);
        i.putExtra("targetId", mTargetId);
        startActivity(i);
    }

    /**
     * Holds the most recent request started by getUserGroupidentity, getGroupMember or the owner
     * branch of exitGroups. onDestroy cancels only that one.
     */
    private Subscription getGroupMember;

    /**
     * 获取群成员列表
     */
    private void getGroupMember() {
        // Sends gid and limit as query parameters. The response is expected to be a bare JSON
        // array of member objects.
        if (TextUtils.isEmpty(mTargetId)) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("gid", mTargetId);
        params.put("limit", limit);
        getGroupMember = HttpManager.getInstance(GroupDataActivity.this, AppConfig.baseUrl
                + AppConfig.adminPath, null).get(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // The old list is cleared before parsing. A failed parse or an empty array
                    // leaves allUserInfos empty, and the adapter keeps whatever it had.
                    allUserInfos.clear();
                    try {
                        JsonParser parser = new JsonParser();
                        JsonArray element = parser.parse(s).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<UserInfo> nmList = new ArrayList<>();
                        for (JsonElement user : element) {
                            UserInfo bean = gson.fromJson(user, UserInfo.class);
                            // If several entries have state "0", the last one seen wins.
                            if ("0".equals(bean.getState())) {
                                mUserInfo = bean;
                            }
                            nmList.add(bean);
                        }
                        if (null != nmList && nmList.size() > 0) {
                            // A shallow copy of the parsed list becomes the new grid list, and the
                            // marker tiles are appended after the real members.
                            allUserInfos = (ArrayList<UserInfo>) nmList.clone();
                            // The add tile is a blank UserInfo with itemFlag "1". It has no uid,
                            // so the grid click never treats it as a profile.
                            UserInfo addUer = new UserInfo();
                            addUer.setItemFlag("1");
                            allUserInfos.add(addUer);
                            // Only the owner gets the delete tile (itemFlag "2"). Admins can still
                            // open the delete screen, but only through a flag-"2" entry.
                            if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity)) {
                                UserInfo deleteUer = new UserInfo();
                                deleteUer.setItemFlag("2");
                                allUserInfos.add(deleteUer);

                                // For an owner the list is real members plus two tiles. One member
                                // gives a size of 3, so the transfer row hides and the exit label
                                // changes. Two members give a size of 4, which keeps the row.
                                if (allUserInfos.size() < 4) {
                                    group_zhuanrang.setVisibility(View.GONE);
                                    exit_group.setText("删除并退出群聊");
                                }
                            }
                            groupAdapter.setData(allUserInfos);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.i("失败" + msg);
            }

            @Override
            public void onCookieInvalid(String msg) {
                LogUtil.i("失败");
            }
        }, String.class, ServerConstant.GET_GROUP_MEMBER_PATH, params);
    }

    /**
     * Role of the current user in this group, taken from data.state in the identity response. It
     * stays null until the first successful response.
     */
    private String myGroupIdentity;

    /**
     * 获取用户群身份
     */
    private void getUserGroupidentity() {
        // Posts the group id and the stored user id. A reply with code 1 carries data.state and
        // data.type.
        if (TextUtils.isEmpty(mTargetId)) return;
        String uId = AccountUtil.getUserId(this);
        Map<String, String> params = new ArrayMap<>();
        params.put("gid", mTargetId);
        params.put("uid", uId);
        getGroupMember = HttpManager.getInstance(GroupDataActivity.this, AppConfig.baseUrl
                + AppConfig.adminPath, null).post(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        int code = json.getInt("code");
                        // The member reload is started whenever the reply parses with an integer
                        // code, whatever that code is. It begins before data.state is read below,
                        // so isGroupMain uses the role held before this reply.
                        isGroupMain();
                        getGroupMember();
                        // Only code 1 updates the role. The owner keeps the transfer row and gets
                        // the transfer-and-exit label, and anyone else has the transfer row
                        // hidden.
                        if (code == 1) {
                            JSONObject data = json.getJSONObject("data");
                            myGroupIdentity = data.getString("state");
                            if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity)) {
                                exit_group.setText("转让并退出群聊");
                            } else {
                                group_zhuanrang.setVisibility(View.GONE);
                                exit_group.setText("删除并退出群聊");
                            }
                            type = data.getString("type");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.i("失败" + msg);
                // A failed identity request still reloads the members, using the role and limit
                // already held.
                isGroupMain();
                getGroupMember();
            }

            @Override
            public void onCookieInvalid(String msg) {
                LogUtil.i("失败");
            }
        }, String.class, ServerConstant.GET_USER_GROUP_IDENTITY, params);
    }

    /**
     * Owners with other members must transfer first. Ordinary members and admins confirm in a
     * dialog, and then deleteMemberHttp runs.
     */
    private void exitGroups() {
        if (GroupType.TYPE_GROUP_MIAN.equals(myGroupIdentity)) {
            // The size includes the two tiles, so "more than 3" means at least two real members.
            // An owner who is the sole member leaves directly without a transfer.
            if (allUserInfos.size()>3){
                transfer(true);
            }else{
                // Posts group_id and uid to the leave endpoint, the same call deleteMemberHttp
                // makes, but with no confirmation dialog or loading dialog.
                if (TextUtils.isEmpty(mTargetId)) return;
                String uId = AccountUtil.getUserId(this);
                Map<String, String> params = new ArrayMap<>();
                params.put("group_id", mTargetId);
                params.put("uid", uId);
                getGroupMember = HttpManager.getInstance(GroupDataActivity.this, AppConfig.baseUrl
                        + AppConfig.adminPath, null).post(this, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int code = json.getInt("code");
                                if (code == 1) {
                                    // After the server confirms the leave, the local conversation
                                    // is removed, and the screen closes with the exit result only
                                    // once that removal succeeds.
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            finishActivity();
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {

                                        }
                                    });

                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.i("失败" + msg);
                    }

                    @Override
                    public void onCookieInvalid(String msg) {
                        LogUtil.i("失败");
                    }
                }, String.class, ServerConstant.USER_OUT_GROUP, params);
            }
        } else {// 普通群成员退出群
            // ChoiceDialog is only confirmed here; the request runs in deleteMemberHttp.
            final ChoiceDialog cds = new ChoiceDialog(mContext);
            cds.setContent("确定退出本群吗？");
            cds.setTitle("提示");
            cds.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                @Override
                public void onDetermineCilck() {
                    deleteMemberHttp();
                }
            });
            cds.show();
        }
    }

    /**
     * Returns RESULT_OK with isExitGroup=true, so the caller can tell that the user left rather
     * than only closing the screen.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("isExitGroup", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful transfer makes the user an ordinary member. Leaving closes the screen with
        // the exit result; the transfer row stays and shows the new owner.
        if (REQUES_GROUP_ZHUAN == requestCode) {
            // Any successful transfer sets the local role to TYPE_MEMBER. The screen closes when
            // the transfer came from the exit row. From the transfer row, isExit is false, so the
            // else branch recomputes limit and reloads the members.
            if (resultCode == RESULT_OK) {
                myGroupIdentity = GroupType.TYPE_MEMBER;
                if (isExit) {
                    finishActivity();
                } else if (requestCode == REQUES_GROUP_ZHUAN) {
                    if (isExit)  deleteGroupMemberHttp();//转让后退出群聊
                    else {
                        isGroupMain();
                        getGroupMember();
                    }
                }
            }
        } else {
            // A RESULT_OK under any other request code closes this screen plainly, without the
            // isExitGroup extra.
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the subscription held in getGroupMember is cancelled. The two delete requests do
        // not store theirs.
        if (null != getGroupMember && !getGroupMember.isUnsubscribed()) {
            getGroupMember.unsubscribe();
        }
        // After this, the grid click handler and exitGroups must not run, because both read
        // allUserInfos.
        allUserInfos = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Requires mUserInfo to have been set by a member load. Sends pName, id, gid and a users[0]
     * JSON holding that member's uid and nickname to the delete-user endpoint.
     */
    public void deleteGroupMemberHttp() {
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在执行");
        String id = AccountUtil.getUserId(mContext);
        String userNickname = AccountUtil.getUserNickname(mContext);
        Map<String, String> map = new HashMap<String, String>();
        // id and userNickname from AccountUtil are read but not sent. The request identifies the
        // member through mUserInfo.
        map.put("pName", mUserInfo.getNickname());
        map.put("id", mUserInfo.getUid());
        map.put("gid", mTargetId);
        JSONObject json_user;
        try {
            // The uid is inserted unquoted into the JSON text. A JSONException only prints its
            // stack trace, and the request is then sent without users[0].
            json_user = new JSONObject("{" + "uid" + ":" + mUserInfo.getUid() + "}");
            // the nickname is set as a value so quotes in it cannot alter the JSON
            json_user.put("nickname", String.valueOf(mUserInfo.getNickname()));
            map.put("users[0]", json_user.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog is closed in each of the three callbacks, so it cannot outlive the
        // request.
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).post(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("删除成员", "添加：" + result);
                WeiboDialogUtils.closeDialog(loadingDialog);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = JsonUtils.getJsonInt(json, "code");
                        // On code 1 the screen finishes without setting a result, unlike
                        // finishActivity.
                        if (code == 1) {
                            GroupDataActivity.this.finish();
                            ToastUtil.showToast(mContext, "删除成员完成", 1);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(mContext, msg, 0);
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onCookieInvalid(String msg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        }, String.class, ServerConstant.DELETE_GROUP_USERR, map);
    }


    /**
     * Removes the current user from the group: posts uid and group_id to the same leave endpoint
     * the sole-owner path uses.
     */
    public void deleteMemberHttp() {
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在执行");
        String uId = AccountUtil.getUserId(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uId);
        params.put("group_id", mTargetId);
        // This request is not stored in getGroupMember, so onDestroy does not cancel it.
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).post(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject json = new JSONObject(msg);
                        int code = JsonUtils.getJsonInt(json, "code");
                        // Only code 1 closes the screen with the exit result. Any other code or an
                        // unparsable reply leaves the screen open with no message.
                        if (code == 1) {
                            finishActivity();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(mContext, msg, 0);
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onCookieInvalid(String msg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        }, String.class, ServerConstant.USER_OUT_GROUP, params);
    }
}
