/*
 * Lists the groups of the current user and refetches them on every onResume, so the list is fresh
 * whenever the screen returns to the front. A ViewAnimator switches by child index between the
 * list, a loading view, an empty view and an error view, as getMyGroups chooses. Taps read from
 * the same groupList the adapter shows. onDestroy cancels the latest request.
 */
package com.zalriza.houeoa.ui.groups;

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

import io.rong.imkit.RongIM;
import rx.Subscription;

/**
 * 我的小组: the groups the user is in (GET_GROUPS_PATH {uid}, a JSON array of groups as
 * GroupManagerActivity reads it). A tap opens the group's chat; "创建群组" opens the friend choice for a new
 * group (GroupMemberChoiceActivity with "myGroups").
 */
public class MyGroupsActivity extends BaseActivity {

    private ListView my_groups_list;
    /**
     * Child indices as used here: 0 is the list, 1 shows while loading with nothing listed yet, 2
     * means no groups, and 3 means failure or an invalid cookie.
     */
    private ViewAnimator stateLayout;
    private GroupAdaper adapter;
    private ArrayList<GroupInfo> groupList = new ArrayList<>();
    /**
     * Only the latest request is kept, because each onResume overwrites it. onDestroy can
     * therefore cancel only the newest one.
     */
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
        return R.layout.activity_my_groups;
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
        header_title.setText("我的小组");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // a new group from chosen friends: the member choice with "myGroups" picks more than one
        TextView header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_right_text.setText("创建群组");
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGroupsActivity.this, GroupMemberChoiceActivity.class);
                intent.putExtra("myGroups", true);
                startActivity(intent);
            }
        });
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        my_groups_list = (ListView) findViewById(R.id.my_groups_list);
        adapter = new GroupAdaper(this);
        my_groups_list.setAdapter(adapter);
        my_groups_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfo info = groupList.get(position);
                // The group's id is used as the conversation target and its name as the chat
                // title.
                RongIM.getInstance().startGroupChat(MyGroupsActivity.this, info.getId(), info.getGroup_name());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the front triggers a new fetch, including returns from the group chat or
        // from group creation.
        getMyGroups();
    }

    private void getMyGroups() {
        // The loading child is shown only when nothing is listed yet. On a refresh the old list
        // stays visible until the reply arrives.
        if (groupList.isEmpty()) stateLayout.setDisplayedChild(1);
        Map<String, String> map = new HashMap<>();
        map.put("uid", AccountUtil.getUserId(this));
        // The uid goes in the map and the reply comes back as a raw String, which is parsed below.
        getGroups = HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared even when the body is empty, so an empty reply shows the empty state
                // rather than stale groups.
                groupList.clear();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JsonArray array = new JsonParser().parse(s).getAsJsonArray();
                        Gson gson = new Gson();
                        // A body that is not a JSON array, or an element that fails to map, ends
                        // the loop. Groups added before that point are kept.
                        for (JsonElement element : array) {
                            groupList.add(gson.fromJson(element, GroupInfo.class));
                        }
                    } catch (Exception e) {
                    }
                }
                adapter.setData(groupList);
                // For example, a reply of [] or an unparsable body gives an empty list and child
                // 2, while three groups give child 0.
                stateLayout.setDisplayedChild(groupList.isEmpty() ? 2 : 0);
            }

            @Override
            public void onFailure(String s) {
                // On failure the previous groups stay in the adapter but are hidden behind the
                // error child.
                stateLayout.setDisplayedChild(3);
            }

            @Override
            public void onCookieInvalid(String s) {
                stateLayout.setDisplayedChild(3);
            }
        }, String.class, ServerConstant.GET_GROUPS_PATH, map);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fetch so that its reply does not touch views after destruction.
        if (getGroups != null && !getGroups.isUnsubscribed()) {
            getGroups.unsubscribe();
        }
        super.onDestroy();
    }
}
