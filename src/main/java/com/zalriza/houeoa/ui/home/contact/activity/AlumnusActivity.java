/*
 * Shows the alumni groups returned for the current user's uid and opens a group's member list when
 * a row is tapped. initView builds the header, list and GroupAdaper, then starts the request. The
 * reply fills groupList, which goes to the adapter and is also read by the click handler, so rows
 * and list entries keep the same order. The ViewAnimator shows child 1 while the request runs, 0
 * when there are rows, 2 when there are none, and 3 on failure or an invalid cookie. The
 * subscription is kept so that onDestroy can cancel a request that is still running.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.GroupInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.contact.adapter.GroupAdaper;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 校友: the alumni groups (classes), GET_ALL_GROUP, one row per group with its name. A tap opens the
 * group's members page by page (GroupChildActivity, "mTargetId" and "nickName").
 */
public class AlumnusActivity extends BaseActivity {

    private ListView alumnus_list;
    private ViewAnimator stateLayout;
    private GroupAdaper adapter;
    /**
     * Shared by the adapter and the click handler; cleared on every successful reply before it is
     * refilled.
     */
    private ArrayList<GroupInfo> groupList = new ArrayList<>();
    private Subscription getGroups;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_alumnus;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return stateLayout;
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
        header_title.setText("校友");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        alumnus_list = (ListView) findViewById(R.id.alumnus_list);
        adapter = new GroupAdaper(this);
        alumnus_list.setAdapter(adapter);
        alumnus_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index groupList directly, because no header rows are added and the
                // adapter was given this same list.
                GroupInfo info = groupList.get(position);
                Intent intent = new Intent(AlumnusActivity.this, GroupChildActivity.class);
                intent.putExtra("mTargetId", info.getId());
                intent.putExtra("nickName", info.getGroup_name());
                startActivity(intent);
            }
        });
        // This call comes after stateLayout is assigned, so the loading child can be shown.
        getAllGroup();
    }

    /**
     * The reply is a JSON array of groups {id, group_name, group_dis, add_time}.
     */
    private void getAllGroup() {
        // Guarded because the field is assigned in initView, and this method relies only on its
        // own check.
        if (stateLayout != null) stateLayout.setDisplayedChild(1);
        Map<String, String> map = new HashMap<>();
        map.put("uid", AccountUtil.getUserId(this));
        getGroups = HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Clearing first means a reply always replaces the groups and never appends to
                // them.
                groupList.clear();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // A body that is not a JSON array throws here and is caught, which leaves
                        // the list empty and shows child 2. If one element fails to map, the loop
                        // stops and the groups before it stay.
                        JsonArray array = new JsonParser().parse(s).getAsJsonArray();
                        Gson gson = new Gson();
                        for (JsonElement element : array) {
                            groupList.add(gson.fromJson(element, GroupInfo.class));
                        }
                    } catch (Exception e) {
                    }
                }
                adapter.setData(groupList);
                stateLayout.setDisplayedChild(groupList.isEmpty() ? 2 : 0);
            }

            @Override
            public void onFailure(String s) {
                // Both failure callbacks show child 3 and leave the list as it was.
                stateLayout.setDisplayedChild(3);
            }

            @Override
            public void onCookieInvalid(String s) {
                stateLayout.setDisplayedChild(3);
            }
        }, String.class, ServerConstant.GET_ALL_GROUP, map);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops callbacks from reaching the views of a destroyed activity.
        if (getGroups != null && !getGroups.isUnsubscribed()) {
            getGroups.unsubscribe();
        }
        super.onDestroy();
    }
}
