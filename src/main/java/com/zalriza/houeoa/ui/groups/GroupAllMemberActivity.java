/*
 * Shows every member of one group in a grid. initView wires the header, the grid and its tap
 * handler, then fetches the members once. The reply refills the shared members list, which is the
 * same list the adapter draws, so grid positions and list indices stay aligned. The request's
 * Subscription is kept so that onDestroy can cancel a fetch that is still pending.
 */
package com.zalriza.houeoa.ui.groups;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.zalriza.houeoa.ui.groups.adapter.GroupDataAdapter;
import com.zalriza.houeoa.utils.GotoUtils;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscription;

/**
 * 全部群成员: every member of the group of the "targetId" extra (GET_GROUP_MEMBER_PATH without a
 * limit, a JSON array as the settings screen reads it); a tap opens the member's profile.
 */
public class GroupAllMemberActivity extends BaseActivity {

    private String mTargetId;
    private GridView group_all_grid;
    private TextView header_title;
    private GroupDataAdapter adapter;
    /**
     * Handed to the adapter by reference, since setData keeps this same list. It is cleared and
     * refilled in place, then passed to setData again so the grid redraws. The tap handler indexes
     * into it by grid position.
     */
    private ArrayList<UserInfo> members = new ArrayList<>();
    /**
     * Held only so onDestroy can unsubscribe a request still in flight. It stays null when no
     * request was started.
     */
    private Subscription getGroupMember;

    @Override
    protected void getIntentData(Intent intent) {
        mTargetId = intent.getStringExtra("targetId");
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_all_member;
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
        header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("全部群成员");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        group_all_grid = (GridView) findViewById(R.id.group_all_grid);
        adapter = new GroupDataAdapter(this);
        group_all_grid.setAdapter(adapter);
        group_all_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter holds this same list, so the position is a valid index here.
                // Until the first reply both are empty and no tile can be tapped.
                UserInfo info = members.get(position);
                // Members without a uid are listed but do not open a profile.
                if (!TextUtils.isEmpty(info.getUid())) {
                    GotoUtils.gotoUserData(mContext, info.getUid());
                }
            }
        });
        // Fetched once per creation of the screen; the grid stays empty until the reply arrives.
        getGroupMember();
    }

    private void getGroupMember() {
        // Without a group id no request is made and the grid stays empty.
        if (TextUtils.isEmpty(mTargetId)) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("gid", mTargetId);
        // The group id goes as the query parameter gid. The reply comes back as a plain String and
        // is parsed here, not by the HTTP layer.
        getGroupMember = HttpManager.getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null).get(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Cleared before parsing so that a reply replaces the list rather than appending
                // to it.
                members.clear();
                try {
                    Gson gson = new Gson();
                    // A reply that is not a JSON array, or an element that fails to map, ends the
                    // loop. Members parsed before that point are kept and still shown.
                    for (JsonElement user : new JsonParser().parse(s).getAsJsonArray()) {
                        members.add(gson.fromJson(user, UserInfo.class));
                    }
                } catch (Exception e) {
                }
                // The count is the number of parsed members; for example, an array of 5 users
                // gives 全部群成员(5).
                header_title.setText("全部群成员(" + members.size() + ")");
                adapter.setData(members);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.GET_GROUP_MEMBER_PATH, params);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late reply from touching the views of a destroyed activity.
        if (getGroupMember != null && !getGroupMember.isUnsubscribed()) {
            getGroupMember.unsubscribe();
        }
        super.onDestroy();
    }
}
