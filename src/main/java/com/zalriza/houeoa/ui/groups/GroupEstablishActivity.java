package com.zalriza.houeoa.ui.groups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.event.MobileContactEvent;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.TextViewUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 作用：建立群组
 */

public class GroupEstablishActivity extends BaseActivity{
    private ImageView header_left_img;
    private TextView header_title;
    private TextView header_right_text;

    private EditText group_name;

    private ArrayList<UserInfo> userList;
    /**
     * True while no creation request is pending; cleared just before the post and set back in
     * every callback.
     */
    private boolean isVisitNetwork=true;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_establish;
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
        EventBus.getDefault().register(this);
        // Read once here and copied, not changed, when the request is built.
        userList= (ArrayList<UserInfo>) getIntent().getSerializableExtra("userList");
        group_name= (EditText) findViewById(R.id.group_name);
        //呼出键盘
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextViewUtils.showKeyboard(mContext, group_name);
            }
        }, 500);

        initHead();
    }

    private void initHead(){
        header_left_img = (ImageView)findViewById(R.id.header_left_img);
        header_title = (TextView)findViewById(R.id.header_title);
        header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_title.setText("请输入群组名称");
        header_right_text.setText("完成");
        header_right_text.setVisibility(View.VISIBLE);
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //建立群组
                setEstablishGroup();
            }
        });
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setEstablishGroup() {
        // While a request is pending, a tap does nothing at all: no validation and no toast.
        if(isVisitNetwork){
            final String groupName = group_name.getText().toString().trim();
            // Only an empty name is rejected here, after trimming, so whitespace alone also counts
            // as empty.
            if ("".equals(groupName)) {
                ToastUtil.showToast(mContext, "请输入群名称", 1);
                return;
            }
            String merId = AccountUtil.getUserId(mContext);
            UserInfo userInfo=new UserInfo();
            userInfo.setUid(merId);
            // The creator is appended to a copy of userList so they are sent as a member too. userList
            // comes from the intent's "userList" extra and must not be null here.
            final ArrayList<UserInfo> members = new ArrayList<UserInfo>(userList);
            members.add(userInfo);
            final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "创建中...");
            Map<String, String> map = new HashMap<String, String>();
            map.put("group_name", groupName);
            map.put("creator_id", merId);//创建者UID

            // Members are sent in list order with the creator last. For example, two chosen users
            // give user_id[0] and user_id[1], and the creator goes into user_id[2].
            for (int i = 0; i < members.size(); i++) {
                map.put("user_id[" + i + "]", members.get(i).getUid());
            }
            // Cleared only after validation passes, so a rejected name leaves the screen ready for
            // another tap.
            isVisitNetwork=false;
            HttpManager.getInstance(mContext,
                    AppConfig.baseUrl + AppConfig.adminPath, null).post(mContext, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    isVisitNetwork=true;
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = JsonUtils.getJsonInt(jsonObject, "code");
                            // data and group_id are read before the code is checked; if either is
                            // missing, the JSONException lands in the catch below and nothing
                            // happens, even for code 1.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String groupid = data.getString("group_id");

                            if (code == 1) {
                                String url="";
                                boolean isFirst=false;
                                // Joins every member's headimg with commas, with no leading comma.
                                // For example, "a", "b" and "c" give "a,b,c". The joined string
                                // becomes the group's portrait Uri in the RongIM cache.
                                for (int i = 0; i < members.size(); i++) {
                                    if(isFirst){
                                        url=url+",";
                                    }
                                    url=url+members.get(i).getHeadimg();
                                    isFirst=true;
                                }
                                RongIM.getInstance().refreshGroupInfoCache(new Group(groupid, groupName, Uri.parse(url)));
                                // The result is set before finish so the caller receives
                                // RESULT_OK. The chat is started afterwards through this
                                // activity's context, which still works while it finishes.
                                setResult(RESULT_OK,new Intent());
                                finish();
                                //跳转到聊天界面
                                startGroupChat(GroupEstablishActivity.this,
                                        groupid, groupName, "1", "0");
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    isVisitNetwork=true;
                    ToastUtil.showToast(mContext, s, 0);
                    WeiboDialogUtils.closeDialog(loadingDialog);
                }

                @Override
                public void onCookieInvalid(String cookieInvalidMsg) {
                    isVisitNetwork=true;
                    WeiboDialogUtils.closeDialog(loadingDialog);
                }
            }, String.class, ServerConstant.ESTABLISH_GROUP, map);
        }

    }

    @Override
    protected void initData() {

    }

    public void startGroupChat(Context context, String targetId, String title, String myGroupIdentity, String type) {

        // An empty group id throws IllegalArgumentException; when called from onSuccess, the catch
        // there swallows it.
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException();
        }

        // This is an Error, so the Exception catch in onSuccess does not catch it.
        if (RongContext.getInstance() == null)
            throw new ExceptionInInitializerError("RongCloud SDK not init");

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("myGroupIdentity", myGroupIdentity)
                .appendQueryParameter("type",type)
                .build();

        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void onEvent(MobileContactEvent event) {

    }
}
