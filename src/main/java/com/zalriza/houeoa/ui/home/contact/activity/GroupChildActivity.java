/*
 * Shows the members of one group as a paged, pull-to-refresh list, with the group taken from the
 * "mTargetId" intent extra and the header title from "nickName". initView wires the list, the
 * header and the refresh gestures, then starts the first load. getGroupMember sends gid, uid, a
 * page size of 10 and mPage to the server. Its success callback parses a JSON array into UserInfo
 * objects and clears userBeanList before page 1 or appends otherwise, then passes the list to the
 * adapter. mPage, isFirst and userBeanList are shared between the gesture callbacks and the
 * response callbacks, and the pending request's Subscription is cancelled in onDestroy.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.fragment.adapter.UserAdaper;
import com.zalriza.houeoa.ui.home.homeview.PullableListView;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class GroupChildActivity extends BaseActivity {
    private ImageView header_left_img;
    private TextView header_title;
    private RelativeLayout error_not_data;
    private Dialog mLoadingDialog;
    /**
     * Overwritten in initView from the intent and sent as "gid". If the extra is absent,
     * getStringExtra returns null and replaces this empty default.
     */
    private String mTargetId = "";
    private String nickName = "";
    private PullToRefreshLayout oRefreshlayout;
    private PullableListView group_child_list;
    private UserAdaper adapter;
    /**
     * One-based page sent as "page". Page 1 replaces the list and any higher page appends to it.
     */
    private int mPage = 1;
    private ViewAnimator stateLayout;
    private ArrayList<UserInfo> userBeanList = new ArrayList<>();
    /**
     * Subscription of the most recent request, kept so onDestroy can cancel it.
     */
    private Subscription getGroupMember;
    /**
     * Stays false until the first pull gesture. While false, each request shows the modal loading
     * dialog. Once true, a page-1 request shows the state layout's progress instead.
     */
    private boolean isFirst;

    @Override
    protected ViewAnimator initViewAnimator() {
        return stateLayout;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_child;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        mTargetId = getIntent().getStringExtra("mTargetId");
        nickName = getIntent().getStringExtra("nickName");
        group_child_list = (PullableListView) findViewById(R.id.group_child_list);
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        adapter = new UserAdaper(mContext);
        adapter.setTypes(3);
        group_child_list.setAdapter(adapter);
        group_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes userBeanList directly, so this list must stay in the same
                // order as the data handed to the adapter.
                UserInfo userInfo = userBeanList.get(position);
                GotoUtils.gotoUserData(mContext, userInfo.getUid());
            }
        });
        oRefreshlayout = (PullToRefreshLayout) findViewById(R.id.alummus_RefreshLayout);
        oRefreshlayout.setCanRefresh(true);
        oRefreshlayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                // A zero delay runs the reload on a later pass of the main loop, not inside the
                // library's refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 with isFirst set makes the response replace the list
                        // and show the state-layout progress rather than the dialog.
                        isFirst = true;
                        mPage = 1;
                        getGroupMember();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirst = true;
                        // The page is advanced before the request and rolled back only when the
                        // request fails. After an
                        // empty page, the next load-more asks for the page after it.
                        mPage++;
                        getGroupMember();
                    }
                }, 0);
            }
        });
        // On this first load isFirst is false, so the loading dialog is also shown by
        // getGroupMember.
        showProgressBar();
        getGroupMember();
        initHead();
    }

    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText(nickName);
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getGroupMember() {
        // The dialog is created once and reused for every later request.
        if (mLoadingDialog == null) {
            mLoadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在加载...");
        }
        if (!isFirst)
            mLoadingDialog.show();

        // Only a pull-to-refresh of page 1 brings the state layout back with its progress bar.
        if (mPage == 1 && isFirst) {
            stateLayout.setVisibility(View.VISIBLE);
            showProgressBar();
        }
        String userId = AccountUtil.getUserId(mContext);
        Map<String, String> map = new ArrayMap<>();
        map.put("gid", mTargetId);
        map.put("uid", userId);
        // Ten rows per page. For example, one load-more from page 1 sends "2".
        map.put("limit", "10");
        map.put("page", String.valueOf(mPage));
        getGroupMember =
                HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).request(this, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // Both refresh and load-more indicators are ended whichever gesture
                        // started the request.
                        mLoadingDialog.dismiss();
                        stateLayout.setVisibility(View.GONE);
                        oRefreshlayout.setVisibility(View.VISIBLE);
                        oRefreshlayout.finishLoadMore();
                        oRefreshlayout.finishRefresh();
                        showNone();
                        // An empty body leaves userBeanList as it was and only shows a toast.
                        if (!TextUtils.isEmpty(t)) {
                            try {
                                JsonArray jsonArray = new JsonParser().parse(t).getAsJsonArray();
                                if (mPage > 1 && jsonArray.size() < 1) {
                                    ToastUtil.showToast(EApplication.getApplication(), "已没有更多学员", Toast.LENGTH_SHORT);
                                    return;
                                }
                                // Clearing on page 1 makes a refresh replace the list. For
                                // example, 30 held rows followed by a refresh that returns 7
                                // leaves 7.
                                if (mPage == 1) {
                                    userBeanList.clear();
                                }
                                Gson gson = new Gson();
                                for (JsonElement jsonElement : jsonArray) {
                                    UserInfo userList = gson.fromJson(jsonElement, UserInfo.class);
                                    userBeanList.add(userList);
                                }
                                // setListData is only called for a non-empty list, so an empty
                                // page 1 clears userBeanList without calling the adapter.
                                if (userBeanList != null && userBeanList.size() > 0) {
                                    adapter.setListData(userBeanList);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            ToastUtil.showToast(mContext, "访问出错", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(String t) {
                        // For example, a load-more that moves from page 2 to page 3 and then fails
                        // puts mPage back to 2, so the next load-more asks for page 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        showErrorView();
                        mLoadingDialog.dismiss();
                        stateLayout.setVisibility(View.VISIBLE);
                        LogUtil.i("失败" + t);
                        showNone();
                    }

                    // An expired session shows the empty view instead of the error view, and mPage
                    // is not rolled back.
                    @Override
                    public void onCookieInvalid(String info) {
                        showEmptyView();
                        mLoadingDialog.dismiss();
                        stateLayout.setVisibility(View.VISIBLE);
                        LogUtil.i("失败");
                    }
                }, String.class, ServerConstant.GROUPUSERSNEWLIMITNUM, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending response from reaching callbacks that touch this activity's
        // views after it is destroyed.
        if (!getGroupMember.isUnsubscribed()) {
            getGroupMember.unsubscribe();
        }
    }
}
