/*
 * Shows a friends screen: a list of suggested users, under a header with shortcut rows, an invite
 * link, a reload link and a grid of group categories. initView inflates the header and attaches
 * the adapters. It then starts two independent requests, one filling the user list and one filling
 * the grid, and registers a receiver that reloads the list on an ACTION_HAOYOU broadcast. When a
 * contact is picked and the user confirms, the contact's name and mobile are posted to the
 * server's SMS path. onDestroy unregisters the receiver and cancels a pending SMS request.
 */
package com.zalriza.houeoa.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.alibaba.fastjson.JSON;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.ContactsInfo;
import com.zalriza.houeoa.bean.HumanVeinInfo;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.content.HumanVeinConn;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.content.OnResponseDataWithFailLinstener;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.fragment.activity.InvitationActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.MailListActivity;
import com.zalriza.houeoa.ui.home.fragment.adapter.MessageGridAdapter;
import com.zalriza.houeoa.ui.home.fragment.adapter.UserAdaper;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.ui.web.WebUrl;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.JurisdictionUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HaoYouFragment extends BaseFragment {
    private ListView haoyou_list;
    private UserAdaper userAdapter;
    /**
     * Replaced on each successful list response; row clicks index it with position - 1, so it must
     * stay the same list the adapter was given.
     */
    private List<UserInfo> mList = new ArrayList<>();
    private NotGridView haoe_grid_view;
    private MessageGridAdapter gridAdapter;
    ArrayList<HumanVeinInfo> gridList = new ArrayList<>();

    private LinearLayout linear_xiaoyou, linear_my_guanzhu, linear_moblie, linear_my_groups;
    private LinearLayout linear_my_fans;

    private TextView another_batch;
    private TextView invitation;
    private int pageIndex = 1;
    /**
     * While the receiver is registered (from initView until onDestroy), an intent broadcast with
     * this action reloads the suggested-user list.
     */
    public static final String ACTION_HAOYOU = "com.broadcast.haoyou";
    private RefreshReceiver mRefreshReceiver;
    /**
     * Created on the first onBack call and reused on later calls.
     */
    private LiveDialog mNetNoticeDialog;
    /**
     * Holds only the most recent SMS request, so onDestroy can cancel it if it is still running.
     */
    private Subscription subscription;

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_haoyou;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {
        haoyou_list = (ListView) view.findViewById(R.id.haoyou_list);
        // Inflated with a null parent; the ListView supplies its layout params once it is added as
        // a header below.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.item_haoyou_list_top, null);
        linear_moblie = (LinearLayout) headView.findViewById(R.id.linear_moblie);
        linear_my_guanzhu = (LinearLayout) headView.findViewById(R.id.linear_my_guanzhu);
        linear_xiaoyou = (LinearLayout) headView.findViewById(R.id.linear_xiaoyou);
        haoe_grid_view = (NotGridView) headView.findViewById(R.id.haoe_grid_view);
        linear_my_groups= (LinearLayout) headView.findViewById(R.id.linear_my_groups);
        linear_my_fans = (LinearLayout) headView.findViewById(R.id.linear_my_fans);
        invitation = (TextView) headView.findViewById(R.id.invitation);
        another_batch = (TextView) headView.findViewById(R.id.another_batch);
        gridAdapter = new MessageGridAdapter(getContext());
        haoe_grid_view.setAdapter(gridAdapter);
        userAdapter = new UserAdaper(getContext());
        haoyou_list.setAdapter(userAdapter);
        // Both requests are asynchronous and fill their own adapters, so their results can arrive
        // in either order.
        getDataList();
        getFengYunJiHui();

        mRefreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HAOYOU);
        // Registered on the context, which is why onDestroy must unregister it through the same
        // context.
        getContext().registerReceiver(mRefreshReceiver, filter);

        linear_moblie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MailListActivity.class);
                startActivity(intent);

            }
        });
        linear_my_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoIFollowActivity(getActivity());
            }
        });


        linear_my_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoMyFollowerActivity(getActivity());
            }
        });
        linear_xiaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoAlumnus(getActivity());

            }
        });

        linear_my_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoMyGroups(getActivity());
            }
        });

        // The header takes position 0, so every user row's position is one higher than its index
        // in mList.
        haoyou_list.addHeaderView(headView);
        haoyou_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Tapping the first user row gives position 1, which reads mList index 0.
                UserInfo info = mList.get(position - 1);
                if (info != null) {
                    GotoUtils.gotoUserData(getContext(), info.getUid());
                }
            }
        });

        invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invitation screen opens only when the permission check for this key returns
                // true; otherwise the tap does nothing.
                if (JurisdictionUtils.getJurisdictionType(getContext(), "invitation_friends_add_houe"))
                    getContext().startActivity(new Intent(getContext(), InvitationActivity.class));
            }
        });
        another_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the same endpoint again with no paging argument; whatever the server
                // returns replaces the current list.
                getDataList();
            }
        });
        gridAdapter.setItemClickListener(new MessageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // bannerList is the list last handed to gridAdapter, so grid positions match its
                // indexes.
                HumanVeinInfo item = bannerList.get(position);
                // Stays empty when the type is not "1" to "5", and gotoConsultation is then called
                // with an empty string.
                String urlPath = "";
                // Type "6" shows the notice dialog instead of opening a page.
                if ("6".equals(item.getType())) {
                    showDialog();
                    return;
                } else {
                    if ("1".equals(item.getType())) {
                        if (!JurisdictionUtils.getJurisdictionType(getContext(), "local_alumni_association")) {
                            return;
                        }
                        // Each type builds its URL as base + user id + "/type/" + item id; for
                        // example, user id 42 and item id 7 append "42/type/7" to the base.
                        urlPath = WebUrl.THE_ALUMNI_ASSOCIATION + AccountUtil.getUserId(getContext()) + "/type/" + item.getId();
                    } else if ("2".equals(item.getType())) {
                        if (!JurisdictionUtils.getJurisdictionType(getContext(), "industrial_alliance")) {
                            return;
                        }
                        urlPath = WebUrl.INDUSTRIAL_ALLIANCE + AccountUtil.getUserId(getContext()) + "/type/" + item.getId();
                    } else if ("3".equals(item.getType())) {
                        if (!JurisdictionUtils.getJurisdictionType(getContext(), "interest_group")) {
                            return;
                        }
                        urlPath = WebUrl.INTEREST_GROUP + AccountUtil.getUserId(getContext()) + "/type/" + item.getId();
                    } else if ("4".equals(item.getType())) {
                        if (!JurisdictionUtils.getJurisdictionType(getContext(), "promotion_association")) {
                            return;
                        }
                        urlPath = WebUrl.PROMOTION_ASSOCIATION + AccountUtil.getUserId(getContext()) + "/type/" + item.getId();
                    } else if ("5".equals(item.getType())) {
                        if (!JurisdictionUtils.getJurisdictionType(getContext(), "boss_story")) {
                            return;
                        }
                        urlPath = WebUrl.BOSS_STORY + AccountUtil.getUserId(getContext()) + "/type/" + item.getId();
                    }
                    // Reached only when the permission check for the item's type passed or the
                    // type matched none of the branches.
                    GotoUtils.gotoConsultation(getContext(), urlPath);
                }
            }
        });

        // viewAnimator is inherited; because initViewAnimator returns null, it is looked up in the
        // header here, so the error view and retry button live in the list header.
        if (viewAnimator == null) {
            viewAnimator = (ViewAnimator) headView.findViewById(R.id.state_layout);
        }
        // Retry reloads only the user list, not the grid.
        viewAnimator.findViewById(R.id.id_bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList();
            }
        });
    }

    private List<HumanVeinInfo> bannerList;

    /**
     * Updates the grid only when the response code is 1; other codes leave it unchanged, and
     * malformed JSON is only logged.
     */
    private void getFengYunJiHui() {
        HumanVeinConn.fengYunJiHui(getContext(), new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String data) {
                Log.i("数据", "风云际会：" + data);
                try {
                    JSONObject object = new JSONObject(data);
                    int code = JsonUtils.getJsonInt(object, "code");
                    if (code == 1) {
                        String dataStr = JsonUtils.getJsonString(object, "data");
                        // fastjson turns the "data" JSON array into HumanVeinInfo objects for the
                        // grid.
                        bannerList = JSON.parseArray(dataStr, HumanVeinInfo.class);
                        gridAdapter.setData(bannerList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On code 1 this hides the state view, sets a grey divider and replaces the list. On failure
     * it shows the message, makes the divider white and shows the error view.
     */
    public void getDataList() {
        FirstPageConn.getNotFollowList(getActivity(), new OnResponseDataWithFailLinstener() {
            @Override
            public void onBackData(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // getInt and getString throw if a field is missing, and "data" is read before
                    // the code is checked. So a response without "data" leaves the list untouched
                    // even when the code is 1.
                    int code = object.getInt("code");
                    String dateString = object.getString("data");
                    if (code == 1) {
                        viewAnimator.setVisibility(View.GONE);
                        haoyou_list.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.line_item)));
                        // A height of 3 pixels, set again on every successful load.
                        haoyou_list.setDividerHeight(3);
                        mList = JSON.parseArray(dateString, UserInfo.class);
                        userAdapter.setShowClass(true);
                        userAdapter.setListData(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showToast(getContext(), message, 0);
                // White dividers make the line between the header and the area below invisible
                // while the error view shows.
                haoyou_list.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.white)));
                viewAnimator.setVisibility(View.VISIBLE);
                showErrorView();
            }
        });
    }


    /**
     * Public entry used by the receiver to reload the list.
     */
    public void onHaoyouRefresh() {
        getDataList();
    }

    /**
     * A non-static inner class, so it keeps the fragment it calls onHaoyouRefresh on reachable
     * while registered.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        private Activity mContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only ACTION_HAOYOU, and this check keeps any other action from
            // triggering a reload.
            if (ACTION_HAOYOU.equals(action)) {
                onHaoyouRefresh();
            }
        }
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // Returns null, so initView takes the animator from the header layout instead.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a result for request code 10001 with RESULT_OK; the returned intent must
        // carry a ContactsInfo under "contactsInfo".
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            final ContactsInfo contactsInfo = (ContactsInfo) data.getSerializableExtra("contactsInfo");
            final ChoiceDialog choiceDialog = new ChoiceDialog(getContext());
            choiceDialog.setTitle("提示");
            choiceDialog.setContent("是否发送短信给朋友");
            // Shows the contact's mobile in the confirmation dialog, so the user sees which number
            // will be used.
            choiceDialog.setContent_moble(contactsInfo.getMoblie());
            choiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                @Override
                public void onDetermineCilck() {
                    // Starts the server request before dismissing, using the name and mobile
                    // captured from the result.
                    sendSmsFromServer(contactsInfo.getNameContacts(), contactsInfo.getMoblie());
                    choiceDialog.dismiss();
                }
            });
            choiceDialog.show();
        }
    }

    private void sendSmsFromServer(String name, String moble) {
        // A null or empty mobile returns before any request is built.
        if (TextUtils.isEmpty(moble)) return;
        String userId = AccountUtil.getUserId(getContext());

        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", moble);
        params.put("friend_name", name);
        // Sends the signed-in user's id with the mobile and friend name, so the server knows who
        // sent the invitation.
        params.put("uid", userId);


        // Posts to SEND_SMS_PATH on the admin base URL and reads the reply as a String. A toast
        // appears only for code 1; failures and invalid cookies are ignored.
        subscription = HttpManager.getInstance(getContext(), AppConfig.baseUrl + AppConfig.adminPath, null).request(getContext(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject object = new JSONObject(t);
                    int code = JsonUtils.getJsonInt(object, "code");
                    if (code == 1) {
                        ToastUtil.showToast(getContext(), "发送成功", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String m) {
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.SEND_SMS_PATH, params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requires a non-null context to unregister. Clearing the field afterwards stops a second
        // onDestroy from unregistering twice.
        if (mRefreshReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(mRefreshReceiver);
            mRefreshReceiver = null;
        }
        // Cancels a pending SMS request so its callback cannot run after the fragment is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Shows the shared notice dialog; both of its buttons only dismiss it.
     */
    public void onBack() {
        if (mNetNoticeDialog == null) {
            mNetNoticeDialog = new LiveDialog(getActivity(), "提示", "暂未开放，敬请期待！", new LiveDialog.OnLiveDialogPressListener() {
                @Override
                public void onPressSure() {
                    mNetNoticeDialog.dissmissDialog();
                }

                @Override
                public void onPressGiveUp() {
                    mNetNoticeDialog.dissmissDialog();
                }
            });
        }
        mNetNoticeDialog.showDialog();
    }

    /**
     * Used by grid items of type "6"; it delegates to onBack.
     */
    private void showDialog() {
        onBack();
    }
}
