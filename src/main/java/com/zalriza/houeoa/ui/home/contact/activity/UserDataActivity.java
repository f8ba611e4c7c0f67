/*
 * Shows another user's profile, identified by the "uid" intent extra, and lets the viewer add that
 * user, chat with them or delete them. initView wires the buttons and the header and then requests
 * the profile. The reply fills the name, company, position and avatar and decides which of the
 * delete, add and chat controls are visible. The click handlers share the uid field and the
 * mUserName set from the reply, so an add or chat started before the reply arrives passes a null
 * name. Deleting asks for confirmation first and then sends the request behind a loading dialog.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.AddFriemdConn;
import com.zalriza.houeoa.ui.home.dialog.DeleteFriendDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 个人资料页
 */

public class UserDataActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView user_iv;
    private TextView user_name;
    private TextView user_biaoqian,user_zhiwei,user_gongsi;
    private LinearLayout user_phone;
    private TextView user_add,user_liao;//加好友//私聊
    private ImageView header_right_img;
    private ImageView header_left_img;
    private TextView header_title;

    /**
     * Id of the profile being viewed; initView replaces it with the "uid" intent extra.
     */
    private String uid = "";
    /**
     * Filled only when the profile reply succeeds with code 1.
     */
    private String mUserName;   //好友名字


    @Override
    protected void initView() {
        user_iv = (CircleImageView) findViewById(R.id.user_iv);
        user_name = (TextView) findViewById(R.id.user_name);
        user_biaoqian = (TextView) findViewById(R.id.user_biaoqian);
        user_zhiwei = (TextView) findViewById(R.id.user_zhiwei);
        user_gongsi = (TextView) findViewById(R.id.user_gongsi);
        user_phone = (LinearLayout) findViewById(R.id.user_data_phone);
        user_add = (TextView) findViewById(R.id.user_add);
        user_liao = (TextView) findViewById(R.id.user_liao);
        user_add.setOnClickListener(this);
        user_phone.setOnClickListener(this);
        user_liao.setOnClickListener(this);
        initHead();
        // The extra must be read before getUserData, which builds the request path from it.
        uid = getIntent().getStringExtra("uid");
        getUserData(uid);
    }

    /**
     * 头部
     */
    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_title = (TextView) findViewById(R.id.header_title);
        header_right_img = (ImageView) findViewById(R.id.header_right_img);
        // The right header icon is the delete-friend action; the profile reply decides whether it
        // stays visible.
        header_right_img.setImageResource(R.drawable.iv_delete);
        header_title.setText("个人资料");
        header_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteFriendDialog deleteFriendDialog = new DeleteFriendDialog(mContext);
                deleteFriendDialog.showDelteFriendPop(new DeleteFriendDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // deleteUser only starts the request, so the confirmation dialog closes at
                        // once while the loading dialog takes over.
                        deleteUser();
                        deleteFriendDialog.dissmis();
                    }
                });
            }
        });
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 获取用户个人资料
     *
     * @param uid 被打开用户id
     */
    private void getUserData(String uid) {
        String userId = AccountUtil.getUserId(mContext);
        String s = ServerConstant.GET_USER_DATA;
        // Each id is appended as a path segment only when it is not empty. For viewed uid "42" and
        // own id "7" the path is GET_USER_DATA + "/userId/42/uid/7".
        if (!"".equals(uid)) {
            s = s + "/userId/" + uid;
        }
        if (!"".equals(userId)) {
            s = s + "/uid/" + userId;
        }
        Map<String, String> params = new ArrayMap<>();
        // The params map stays empty; both ids travel in the path s.
        HttpManager manager = HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, params);
        manager.sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = JsonUtils.getJsonInt(jsonObject, "code");
                        // Any other code leaves the screen untouched, and so do an empty reply and
                        // a parse error.
                        if (code == 1) {
                            JSONObject info = jsonObject.getJSONObject("data");
                            String id = JsonUtils.getJsonString(info, "id");//用户id
                            String nickName = JsonUtils.getJsonString(info, "nickname");//名字
                            mUserName = nickName;
                            String headimgUrl = JsonUtils.getJsonString(info, "headimg");//头像地址 可为null
                            String sex = JsonUtils.getJsonString(info, "sex");//性别
                            String company = JsonUtils.getJsonString(info, "company");//公司名称  可为null
                            String position = JsonUtils.getJsonString(info, "position");//职位 可为null
                            String type = JsonUtils.getJsonString(info, "type");//公司对应商机分类的名称
                            int isFriend = JsonUtils.getJsonInt(info, "is_friend");//是否为好友 0 否 1是
                            user_name.setText(nickName);
                            user_gongsi.setText(company);
                            user_zhiwei.setText(position);
                            PicassoUtils.headimg(mContext,headimgUrl,user_iv);

                            // On one's own profile, delete, add and chat are all hidden. Otherwise
                            // is_friend 1 shows delete and chat, 0 shows add only, and any other
                            // value leaves the visibilities as they were.
                            if (userId.equals(uid)) {
                                header_right_img.setVisibility(View.GONE);
                                user_add.setVisibility(View.GONE);
                                user_liao.setVisibility(View.GONE);
                            } else {
                                if (isFriend == 1) { //好友
                                    header_right_img.setVisibility(View.VISIBLE);
                                    user_add.setVisibility(View.GONE);
                                    user_liao.setVisibility(View.VISIBLE);
                                } else if (isFriend == 0) { //陌生
                                    header_right_img.setVisibility(View.GONE);
                                    user_add.setVisibility(View.VISIBLE);
                                    user_liao.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failed and invalid-cookie replies are ignored, so the profile fields stay as the
            // layout set them.
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onCookieInvalid(String message) {

            }
        }, String.class, s, params);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_user_data;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the three controls registered in initView.
        switch (v.getId()) {
            case R.id.user_add:
                // The empty callback means nothing on this screen changes after adding; mUserName
                // is still null if the profile has not loaded.
                AddFriemdConn.addFriend(mContext, uid, mUserName, new AddFriemdConn.AddFriendLinener() {
                    @Override
                    public void addfriend() {
                    }
                });
                break;
            //个人动态
            case R.id.user_data_phone:
                GotoUtils.gotoMyRelease(mContext,uid);
                break;
                //私聊
            case R.id.user_liao:
                // Opens a one-to-one chat with the viewed user, passing the nickname loaded from
                // the profile.
                RongIM.getInstance().startPrivateChat(mContext, uid, mUserName);
                break;
        }
    }

    /**
     * 删除好友/指定用户
     */
    private void deleteUser() {
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "删除中...");
        String myId = AccountUtil.getUserId(mContext);
        Map<String, String> params = new ArrayMap<>();
        // uid carries the viewed user and fid the current user's id.
        params.put("uid", uid);
        params.put("fid", myId);
        // The ids travel in params, which go to sendRequest together with DELETE_USERS.
        HttpManager manager = HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null);
        manager.sendRequest(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Every callback closes the loading dialog, whatever the reply.
                WeiboDialogUtils.closeDialog(loadingDialog);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = JsonUtils.getJsonInt(jsonObject, "code");
                        // Only code 1 gives feedback. Other codes and unparsable replies close the
                        // dialog silently, and the screen stays open with its buttons unchanged.
                        if (code == 1) {
                            ToastUtil.showToast(mContext, "删除成功", Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                WeiboDialogUtils.closeDialog(loadingDialog);
            }

            @Override
            public void onCookieInvalid(String message) {
                WeiboDialogUtils.closeDialog(loadingDialog);
            }
        }, String.class, ServerConstant.DELETE_USERS, params);
    }
}
