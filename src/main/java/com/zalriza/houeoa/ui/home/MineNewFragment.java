/*
 * Builds the personal profile tab, which shows the user's name, job, company, class badge, avatar
 * and level icon, plus a grid of app shortcuts and rows that open server pages. initView binds the
 * views and attaches the grid adapter. It then starts two asynchronous fetches: getDataList for
 * the full user record, which also runs on each resume and onRefresh, and getAppList for the
 * shortcut grid. setUserInfo is the one path that writes profile data onto the views, and it also
 * updates mUserId, which the click handlers read when they build server paths. A contact picked
 * through onActivityResult leads to a confirm dialog and then an SMS request. The broadcast
 * receiver is released in onDestroyView, and the pending request's subscription in onDestroy.
 */
package com.zalriza.houeoa.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.GsonUtil;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.bean.GetAllUserInfoBean;
import com.zalriza.houeoa.bean.HumanVeinInfo;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.HumanVeinConn;
import com.zalriza.houeoa.content.LoginConn;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.fragment.adapter.MessageGridAdapter;
import com.zalriza.houeoa.ui.home.fragment.adapter.UserAdaper;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineNewFragment extends BaseFragment {

    private ImageView id_iv_setting, scan_code, id_user_avatar, id_iv_level;
    private TextView id_tv_name_and_job, id_tv_gpdm_and_company_name, why_class;
    private FrameLayout class_frame;
    private RelativeLayout id_rl_avatar;
    private LinearLayout linear_moblie, linear_my_guanzhu, linear_xiaoyou, linear_my_groups, linear_my_fans;
    private NotGridView haoe_grid_view;
    private TextView invitation, another_batch;

    /**
     * Last record passed to setUserInfo; initData seeds it from the copy AccountUtil cached.
     */
    private UserInfo mUserInfo;
    private List<UserInfo> mList = new ArrayList<>();
    ArrayList<HumanVeinInfo> gridList = new ArrayList<>();
    private int pageIndex = 1;

    /**
     * Action string for the broadcast filter that initView registers for RefreshReceiver.
     */
    public static final String ACTION_HAOYOU = "com.broadcast.haoyou";
    private UserAdaper userAdapter;

    /**
     * Handle of the most recent SMS post; each send replaces it, and onDestroy unsubscribes
     * whichever one is current.
     */
    private Subscription subscription;

    /**
     * Starts from AccountUtil in initView and is replaced by the uid in each setUserInfo call; the
     * click handlers read it when clicked, so they see the latest value.
     */
    private String mUserId = null;
    private RefreshReceiver mRefreshReceiver;

    /**
     * The same list handed to gridAdapter, so a clicked grid position indexes the matching entry
     * here.
     */
    private List<HumanVeinInfo> bannerList;

    private MessageGridAdapter gridAdapter;

    @Override
    public int initContentView() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initView(View view) {
        // Read before any network reply so the click handlers already have a user id while
        // getDataList is still pending.
        mUserId = AccountUtil.getUserId(getActivity());
        id_iv_setting = (ImageView) view.findViewById(R.id.id_iv_setting);
        scan_code = (ImageView) view.findViewById(R.id.scan_code);
        id_tv_name_and_job = (TextView) view.findViewById(R.id.id_tv_name_and_job);
        id_user_avatar = (ImageView) view.findViewById(R.id.id_user_avatar);
        id_iv_level = (ImageView) view.findViewById(R.id.id_iv_level);
        why_class = (TextView) view.findViewById(R.id.why_class);
        class_frame = (FrameLayout) view.findViewById(R.id.class_frame);
        id_tv_gpdm_and_company_name = (TextView) view.findViewById(R.id.id_tv_gpdm_and_company_name);
        id_rl_avatar = (RelativeLayout) view.findViewById(R.id.id_rl_avatar);

        linear_moblie = (LinearLayout) view.findViewById(R.id.linear_moblie);
        linear_my_guanzhu = (LinearLayout) view.findViewById(R.id.linear_my_guanzhu);
        linear_xiaoyou = (LinearLayout) view.findViewById(R.id.linear_xiaoyou);
        haoe_grid_view = (NotGridView) view.findViewById(R.id.haoe_grid_view);
        linear_my_groups = (LinearLayout) view.findViewById(R.id.linear_my_groups);
        linear_my_fans = (LinearLayout) view.findViewById(R.id.linear_my_fans);

        invitation = (TextView) view.findViewById(R.id.invitation);
        another_batch = (TextView) view.findViewById(R.id.another_batch);

        // The adapter is attached before getAppList runs, because that request's callback calls
        // gridAdapter.setData.
        gridAdapter = new MessageGridAdapter(getContext());
        haoe_grid_view.setAdapter(gridAdapter);

        // Both requests return through callbacks, so the profile and grid fill in after initView
        // has finished.
        getDataList();
        getAppList();
        mRefreshReceiver = new RefreshReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_HAOYOU);
        // Registered on getContext(); onDestroyView unregisters it and clears the field, so each
        // view lifetime registers one receiver and releases it once.
        getContext().registerReceiver(mRefreshReceiver, intentFilter);

        linear_moblie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoUtils.gotoVisitRecordActivity(getActivity());
            }
        });

        linear_my_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the stored user id in both the uid and fid segments, read again from
                // AccountUtil rather than from mUserId.
                String human_path = ServerConstant.VIP_BANEFIT + "/uid/" + AccountUtil.getUserId(getActivity()) + "/fid/" + AccountUtil.getUserId(getActivity());
                GotoUtils.gotoConsultation(getActivity(),human_path);
            }
        });

        linear_my_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String human_path = ServerConstant.SIGN_COUNT + mUserId;
                GotoUtils.gotoConsultation(getActivity(),human_path);
            }
        });

        linear_xiaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grade segment is the user type that getDataList stores from user_level.
                String human_path = ServerConstant.JONINED_ACTIVITY + mUserId + "/grade/" + AccountUtil.getUserType(getActivity());
                GotoUtils.gotoConsultation(getActivity(),human_path);
            }
        });

        linear_my_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoUtils.gotoMyActivityCollection(getActivity());
            }
        });

        gridAdapter.setItemClickListener(new MessageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Chooses the action by the item's title, not its position: one fixed title opens
                // the live page with "1", and five others switch the HomeActivity tab to index 1
                // through 5. Any other title does nothing, and the tab cases need the host
                // activity to be a HomeActivity.
                HumanVeinInfo bean = bannerList.get(position);
                if ("我的直播".equals(bean.getTitle())) {
                    GotoUtils.gotoLive(getActivity(),"1");
                } else if("商机".equals(bean.getTitle())) {
                    ((HomeActivity)getActivity()).switchTab(1);
                } else if("人脉".equals(bean.getTitle())) {
                    ((HomeActivity)getActivity()).switchTab(2);
                } else if("影响力".equals(bean.getTitle())) {
                    ((HomeActivity)getActivity()).switchTab(3);
                } else if("后E资讯".equals(bean.getTitle())) {
                    ((HomeActivity)getActivity()).switchTab(4);
                } else if("课程活动".equals(bean.getTitle())) {
                    ((HomeActivity)getActivity()).switchTab(5);
                }

            }
        });

        // viewAnimator comes from BaseFragment; it is looked up here only if unset, because
        // initViewAnimator returns null, and is then hidden.
        if (viewAnimator == null) {
            viewAnimator = (ViewAnimator) view.findViewById(R.id.state_layout);
        }
        viewAnimator.setVisibility(View.GONE);

        id_rl_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a toast and builds no path when no user id is known.
                if (mUserId == null) {
                    ToastUtil.showToast(getActivity().getApplicationContext(), "未获取到用户id", 1);
                    return;
                }
                // With mUserId "42" this yields BUSINESS_CARD_PATH + "42/fid/42/type/app".
                String path = ServerConstant.BUSINESS_CARD_PATH + mUserId + "/fid/" + mUserId + "/" + "type/app";
                GotoUtils.gotoConsultation(getActivity(), path);
            }
        });
        id_iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUserId == null) {
                    ToastUtil.showToast(getActivity().getApplicationContext(), "未获取到用户id", 1);
                    return;
                }
                String path = ServerConstant.SETTING + mUserId;
                GotoUtils.gotoConsultation(getActivity(), path);
            }
        });
        scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivityUtils.startCaptureActivity(getActivity());
            }
        });
        // Draws whatever mUserInfo holds now; if it is null, setUserInfo does nothing and the
        // views keep their layout defaults until getDataList answers.
        setUserInfo(mUserInfo);

    }

    /**
     * Parses the reply as JSON; only when code is 1 is the "result" string turned into a
     * HumanVeinInfo list by fastjson, stored in bannerList and given to the adapter. Other codes
     * keep the previous list, and a JSONException is only printed.
     */
    private void getAppList() {

        HumanVeinConn.getAppList(getContext(), new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String value) {
                Log.i("数据","我的应用："+value);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(value);
                    int code = JsonUtils.getJsonInt(jsonObject, "code");
                    if (code == 1) {
                        String result = JsonUtils.getJsonString(jsonObject, "result");
                        bannerList = JSON
                                .parseArray(result, HumanVeinInfo.class);
                        gridAdapter.setData(bannerList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the user record on every resume so the header matches the server each time the
        // fragment comes back to the foreground.
        getDataList();
    }

    /**
     * Gson parse errors are swallowed and leave infoBean null, so a bad or empty reply changes
     * nothing, and onFail is ignored. Only a reply with code 1 updates the views and caches the
     * user bean, id and type through AccountUtil.
     */
    public void getDataList() {
        LoginConn.getUserAllInfo(getActivity(), new LoginConn.OngetDataListener() {
            @Override
            public void onData(String value) {
                LogUtil.v("用户所有信息：" + value, MineNewFragment.this);
                if (!TextUtils.isEmpty(value)) {
                    GetAllUserInfoBean infoBean = null;
                    try {
                        infoBean = GsonUtil.getInstance().fromJson(value, new TypeToken<GetAllUserInfoBean>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                    if (infoBean != null && infoBean.getCode() == 1) {
                        UserInfo userInfo = infoBean.getUserInfo();
                        // Runs before the new type is stored below, so the level icon drawn here
                        // uses the type saved by an earlier call.
                        setUserInfo(userInfo);
                        AccountUtil.putUserInfoBean(getActivity(), userInfo);
                        AccountUtil.setUserId(userInfo.getUid());
                        // An empty user_level stores 0; otherwise Integer.valueOf parses it, so
                        // "2" stores type 2, which setUserInfo maps to the first VIP icon, and a
                        // non-numeric level throws NumberFormatException.
                        AccountUtil.setUserType(getActivity(), Integer.valueOf(TextUtils.isEmpty(userInfo.getUser_level()) ? "0" : userInfo.getUser_level()));
                    }
                }

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void setUserInfo(UserInfo userInfo) {
        // Null input is a no-op, leaving the fields and views as they were.
        if (userInfo != null) {
            mUserInfo = userInfo;
            mUserId = userInfo.getUid();

            // The class badge is hidden when class_num is empty; otherwise it shows the number
            // with a fixed suffix, so "3" becomes "3" plus that suffix.
            if (TextUtils.isEmpty(userInfo.getClass_num())) {
                class_frame.setVisibility(View.GONE);
            } else {
                class_frame.setVisibility(View.VISIBLE);
                why_class.setText(TextUtils.isEmpty(userInfo.getClass_num()) ? "T" : userInfo.getClass_num() + "班");
            }

            String name = TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname();
            // An empty position falls back to a fixed placeholder label, while an empty nickname
            // becomes "".
            String position = TextUtils.isEmpty(userInfo.getPosition()) ? "职位" : userInfo.getPosition();
            String name_and_job = String.format(getResources().getString(R.string.name_job), name, position);
            id_tv_name_and_job.setText(name_and_job);
            // Without a stock code only the company is shown; with one, the gpdm_company format
            // combines company and code.
            if (TextUtils.isEmpty(userInfo.getStock_code())) {
                String company = TextUtils.isEmpty(userInfo.getCompany()) ? "" : userInfo.getCompany();
                id_tv_gpdm_and_company_name.setText(company);
            } else {
                String company = TextUtils.isEmpty(userInfo.getCompany()) ? "" : userInfo.getCompany();
                String stock_code = TextUtils.isEmpty(userInfo.getStock_code()) ? "" : userInfo.getStock_code();
                String gpdm_company = String.format(getResources().getString(R.string.gpdm_company), company, stock_code);
                id_tv_gpdm_and_company_name.setText(gpdm_company);
            }

            PicassoUtils.setImageForCircleImageView(getActivity(), userInfo.getHeadimg(),
                    R.drawable.iv_image, id_user_avatar);
            // The avatar URL is also stored through AccountUtil at application scope.
            AccountUtil.setUserPortrait(EApplication.getApplication(), userInfo.getHeadimg());
            int type = AccountUtil.getUserType(getActivity());
            // The level icon changes only for a logged-in user: type 1 hides it, types 2 and 3
            // show two different icons, and any other type leaves it as it was.
            if (GotoUtils.isLogin(getActivity())) {
                // 会员等级标识
                switch (type) {
                    case 1:
                        id_iv_level.setVisibility(View.GONE);
                        break;
                    case 2:
                        id_iv_level.setVisibility(View.VISIBLE);
                        id_iv_level.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_vip_level));
                        break;
                    case 3:
                        id_iv_level.setVisibility(View.VISIBLE);
                        id_iv_level.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_vip_level_2));
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 10001 with RESULT_OK; the result intent has to carry a
        // Serializable "contactsInfo" extra.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                final ContactsInfo contactsInfo = (ContactsInfo) data.getSerializableExtra("contactsInfo");
                final ChoiceDialog choiceDialog = new ChoiceDialog(getContext());
                choiceDialog.setTitle("提示");
                choiceDialog.setContent("是否发送短信给朋友");
                choiceDialog.setContent_moble(contactsInfo.getMoblie());
                // On confirm, sends the SMS request for the chosen contact and then dismisses the
                // dialog.
                choiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                    @Override
                    public void onDetermineCilck() {
                        sendSmsFromServer(contactsInfo.getNameContacts(), contactsInfo.getMoblie());
                        choiceDialog.dismiss();
                    }
                });
                choiceDialog.show();
            }
        }
    }

    /**
     * Returns without a request when the mobile number is empty. Otherwise it posts mobile,
     * friend_name and uid to SEND_SMS_PATH under baseUrl plus adminPath. Only a reply with code 1
     * shows a toast; other codes, failures and invalid cookies are silent.
     */
    private void sendSmsFromServer(String name, String moblie) {
        if (TextUtils.isEmpty(moblie))
            return;
        // The uid is read from AccountUtil at send time, not from mUserId.
        String uid = AccountUtil.getUserId(getContext());
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", moblie);
        params.put("friend_name", name);
        params.put("uid", uid);

        // Storing the handle lets onDestroy cancel a request still in flight.
        subscription = HttpManager.getInstance(getContext(), AppConfig.baseUrl + AppConfig.adminPath, null)
                .post(getContext(), new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (JsonUtils.getJsonInt(jsonObject, "code") == 1) {
                                ToastUtil.showToast(getContext(), "发送成功", 0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }

                    @Override
                    public void onCookieInvalid(String msg) {

                    }
                }, String.class, ServerConstant.SEND_SMS_PATH, params);
    }

    @Override
    public void initData() {
        // Loads the user bean that getDataList cached earlier through putUserInfoBean, so the
        // profile can be drawn before the network replies.
        mUserInfo = AccountUtil.getUserInfoBean(getActivity());
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initInjector() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // Returns null; initView looks up state_layout itself instead.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering the same receiver twice throws IllegalArgumentException, so the field is
        // cleared after the first call.
        if (mRefreshReceiver != null) {
            getContext().unregisterReceiver(mRefreshReceiver);
            mRefreshReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips handles that are already finished, so only a live request is cancelled.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * Registered by initView with a filter whose only action is ACTION_HAOYOU, and compares each
     * incoming action against it.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        private Activity mContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_HAOYOU.equals(action)) {
            }
        }
    }

    /**
     * Public entry point for reloading the profile, and does the same work as onResume.
     */
    public void onRefresh() {
        getDataList();
    }

    private void showDialog() {
    }
}
