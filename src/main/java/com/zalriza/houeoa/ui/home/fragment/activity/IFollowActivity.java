/*
 * Shows one paged list of users for a uid, with two hooks, getHeaderTitle and getListPath, that
 * subclasses override to reuse the rest. getDataList posts uid and indexPage, appends the reply's
 * users to itemList and advances indexPage only on success. It then switches the state layout
 * between list, empty and error. Pull-down resets to page 1 and clears the list; pull-up just asks
 * for the next page.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.fragment.adapter.UserAdaper;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注: the users the user "uid" follows (the current user when no "uid" is given), page by page
 * (UserFollowInfo/getMyFollowUser, uid + page; code 1 with data[]); pull reloads, pulling up loads
 * the next page; a row opens that user's card. MyFollowerActivity shows the fans the same way.
 */
public class IFollowActivity extends BaseActivity {

    private ViewAnimator stateLayout;
    private PullToRefreshLayout refreshLayout;
    private ListView userList;
    private UserAdaper userAdapter;
    private final List<UserInfo> itemList = new ArrayList<>();
    /**
     * Null unless passed in; initData replaces an empty value with the signed-in user's id.
     */
    private String uid;
    /**
     * The next page to ask for. Example: the first load asks for page 1 and moves this to 2, and a
     * pull-up then asks for page 2 and moves it to 3. A pull-down puts it back to 1.
     */
    private int indexPage = 1;

    /** The title of the screen. */
    protected String getHeaderTitle() {
        return "我的关注";
    }

    /** The list's endpoint. */
    protected String getListPath() {
        return ServerConstant.GET_MY_FOLLOW_LIST;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void getIntentData(Intent intent) {
        uid = intent.getStringExtra("uid");
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(uid)) {
            uid = AccountUtil.getUserId(mContext);
        }
    }

    @Override
    protected void initView() {
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.follow_refresh);
        userList = (ListView) findViewById(R.id.follow_list);
        userAdapter = new UserAdaper(mContext);
        userAdapter.setShowClass(true);
        userList.setAdapter(userAdapter);
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the loaded rows are ignored rather than indexing out of range.
                if (position >= itemList.size()) {
                    return;
                }
                GotoUtils.gotoUserData(mContext, itemList.get(position).getUid());
            }
        });
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Both pull handlers wait one second on the main thread before acting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indexPage = 1;
                        // Cleared before the new request, so if that request fails the list is
                        // empty and onFailure shows the error view.
                        itemList.clear();
                        getDataList();
                        // finishRefresh runs right after the request is sent, not when its reply
                        // arrives.
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataList();
                        refreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        ImageView back = (ImageView) findViewById(R.id.header_left_img);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(getHeaderTitle());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first page loads as soon as the views are set up.
        getDataList();
    }

    private void getDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", indexPage + "");
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty body leaves both indexPage and the views untouched.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtils.getJsonInt(jsonObject, "code") == 1) {
                        // Advanced before data is parsed, so a code-1 reply moves on a page even
                        // when its data parses to no users.
                        indexPage++;
                        // Rows are appended, so itemList grows page by page until a refresh clears
                        // it.
                        List<UserInfo> users = JSON.parseArray(jsonObject.getString("data"), UserInfo.class);
                        if (users != null) {
                            itemList.addAll(users);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A reply with a code other than 1 still reaches here, and the views show whatever
                // itemList already holds.
                if (itemList.size() > 0) {
                    userList.setVisibility(View.VISIBLE);
                    userAdapter.setListData(itemList);
                    showNone();
                } else {
                    userList.setVisibility(View.GONE);
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed page after rows are loaded leaves those rows shown; the error view
                // appears only over an empty list.
                if (itemList.isEmpty()) {
                    showErrorView();
                }
            }

            @Override
            public void onCookieInvalid(String error) {
            }
        }, String.class, getListPath(), params);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // stateLayout is the ViewAnimator handed to BaseActivity.
        return stateLayout;
    }
}
