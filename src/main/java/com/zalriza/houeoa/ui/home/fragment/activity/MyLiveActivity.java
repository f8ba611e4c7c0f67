/*
 * Loads the signed-in user's lives of one type once, when the view is built, and shows them in a
 * list inside a state layout. initView creates the adapter before it calls getLiveList, because
 * the request's callback hands its result straight to that adapter. The callback then chooses what
 * is shown: the list when lives arrived, the empty view when none did or the reply could not be
 * read, and the error view when the request failed.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeFragmentChild3Adapter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的直播 (GotoUtils.gotoLive): the user's lives of the kind "type"
 * (HoueLiveApi/getMyLiveList, uid + type; status 1 with info[] like the live list of the home
 * page), or 暂无直播.
 */
public class MyLiveActivity extends BaseActivity {

    private String type;
    private ViewAnimator stateLayout;
    private ListView liveList;
    private HomeFragmentChild3Adapter adapter;
    /**
     * One list instance is kept for the whole life of the screen and handed to the adapter. Each
     * successful reply clears and refills it rather than replacing it.
     */
    private final List<GetAllListBean> list = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_my_live;
    }

    @Override
    protected void getIntentData(Intent intent) {
        // Null when the caller gave no type; getLiveList then sends an empty string.
        type = intent.getStringExtra("type");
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
    }

    @Override
    protected void initView() {
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        liveList = (ListView) findViewById(R.id.my_live_list);
        adapter = new HomeFragmentChild3Adapter(mContext);
        liveList.setAdapter(adapter);
        ImageView back = (ImageView) findViewById(R.id.header_left_img);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText("我的直播");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLiveList();
    }

    private void getLiveList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountUtil.getUserId(mContext));
        params.put("type", type == null ? "" : type);
        HttpManager.getInstance(mContext, AppConfig.baseUrl, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing, so a reply without lives leaves an empty list instead of
                // the earlier rows.
                list.clear();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any status other than 1, or a reply JSONObject cannot read, leaves the
                        // list empty, which ends in the empty view below.
                        if (JsonUtils.getJsonInt(jsonObject, "status") == 1) {
                            List<GetAllListBean> lives = JSON.parseArray(jsonObject.getString("info"), GetAllListBean.class);
                            if (lives != null) {
                                list.addAll(lives);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The same list instance is passed every time, so the adapter's reference always
                // holds the current rows.
                adapter.setData(list);
                if (list.isEmpty()) {
                    showEmptyView();
                } else {
                    showNone();
                }
            }

            @Override
            public void onFailure(String error) {
                // The list and the adapter are left untouched; only the shown state changes.
                showErrorView();
            }

            @Override
            public void onCookieInvalid(String error) {
            }
        }, String.class, ServerConstant.GET_MYLIVE_LIST, params);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // The state layout found in initView; null if it is asked for before initView has run.
        return stateLayout;
    }
}
