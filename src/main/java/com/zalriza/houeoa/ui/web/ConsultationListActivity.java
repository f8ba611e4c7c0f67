/*
 * Shows the news screen. initView sets the header and the back button, then requests the news
 * types. On a response with code 1, it builds one NewListFragment per type in server order and
 * binds the pager and tabs. The tab titles are filled in afterwards from names gathered in the
 * same loop. A failure shows the server message as a toast. An empty body, any other code or a
 * JSON error leaves the pager empty.
 */
package com.zalriza.houeoa.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.base.FragmentAdapter;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.NewListFragment;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯 (the news list): the news types (GETNEWSTYPELIST), one tab each, the tab a NewListFragment
 * with the type's id as its "id" argument.
 */
public class ConsultationListActivity extends BaseActivity {

    /**
     * Both views are looked up in initView before the request starts, and the callback relies on
     * them being set.
     */
    private TabLayout consultation_tabs;
    private ViewPager consultation_pager;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_consultation_list;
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
        ((TextView) findViewById(R.id.header_title)).setText("资讯");
        findViewById(R.id.header_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        consultation_tabs = (TabLayout) findViewById(R.id.consultation_tabs);
        consultation_pager = (ViewPager) findViewById(R.id.consultation_pager);
        getNewsTypeList();
    }

    private void getNewsTypeList() {
        // The request sends an empty parameter map, because the type list takes no arguments.
        HttpManager.getInstance(this, AppConfig.baseUrl, null).request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    if (JsonUtils.getJsonInt(json, "code") != 1) {
                        return;
                    }
                    // getJSONArray throws when "data" is missing or not an array. That lands in
                    // the catch below, and the screen stays without tabs.
                    JSONArray types = json.getJSONArray("data");
                    List<Fragment> fragmentList = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < types.length(); i++) {
                        JSONObject type = types.getJSONObject(i);
                        NewListFragment fragment = new NewListFragment();
                        Bundle bundle = new Bundle();
                        // The type's id reaches the fragment only as this "id" argument.
                        bundle.putString("id", JsonUtils.getJsonString(type, "id"));
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        names.add(JsonUtils.getJsonString(type, "name"));
                    }
                    consultation_pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
                    // setupWithViewPager rebuilds the tabs from the adapter, so titles can only be
                    // set after this call. Fragments and names share indexes because both lists
                    // were filled in the same loop.
                    consultation_tabs.setupWithViewPager(consultation_pager);
                    for (int i = 0; i < names.size(); i++) {
                        consultation_tabs.getTabAt(i).setText(names.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The 0 is passed as the duration, the short toast length.
                ToastUtil.showToast(ConsultationListActivity.this, msg, 0);
            }

            @Override
            public void onCookieInvalid(String msg) {
            }
        }, String.class, ServerConstant.GETNEWSTYPELIST, new HashMap<String, String>());
    }
}
