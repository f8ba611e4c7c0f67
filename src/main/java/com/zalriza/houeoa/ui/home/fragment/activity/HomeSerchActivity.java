/*
 * Runs one people search per button press or keyboard search action. The trimmed text is sent with
 * the current user's id, and a code-1 reply fills list. That same list feeds the adapter and turns
 * taps into a user id. A failed request keeps the last results on screen and only shows a toast.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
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
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search of the home page (GotoUtils.gotoHomeSerch): people by name, company or position
 * (HoueApp/searchFriend, uid + search; code 1 with data[]); "isFromAlumnus" when opened from the
 * alumni page, which only changes the hint. A row opens the person's card.
 */
public class HomeSerchActivity extends BaseActivity {

    /**
     * Read in getIntentData; in initView it only picks the hint text.
     */
    private boolean isFromAlumnus;
    private EditText searchEdit;
    private ListView resultList;
    private TextView emptyView;
    private UserAdaper adapter;
    /**
     * Holds the latest results. Rows reach the adapter through setListData and taps index this
     * list by position, so both must see the same order.
     */
    private final List<UserInfo> list = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_home_serch;
    }

    @Override
    protected void getIntentData(Intent intent) {
        isFromAlumnus = intent.getBooleanExtra("isFromAlumnus", false);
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
        searchEdit = (EditText) findViewById(R.id.home_serch_edit);
        resultList = (ListView) findViewById(R.id.home_serch_list);
        emptyView = (TextView) findViewById(R.id.home_serch_empty);
        searchEdit.setHint(isFromAlumnus ? "搜索校友" : "搜索姓名、公司、职位");
        adapter = new UserAdaper(mContext);
        adapter.setShowClass(true);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The uid of the tapped row opens that person's card through GotoUtils.
                GotoUtils.gotoUserData(mContext, list.get(position).getUid());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.home_serch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.home_serch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search() {
        // Trimmed, so a text of only spaces counts as empty and sends nothing.
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(mContext, "请输入搜索内容", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // uid comes from the stored account and search from the box; both are posted to
        // SEARCH_FRIEND_PATH under the admin base URL.
        params.put("uid", AccountUtil.getUserId(mContext));
        params.put("search", keyword);
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing, so an empty reply, a code other than 1 or a parse error
                // each show the empty view instead of the previous results.
                list.clear();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (JsonUtils.getJsonInt(jsonObject, "code") == 1) {
                            // fastjson parses data into UserInfo rows; a null result adds nothing.
                            List<UserInfo> users = JSON.parseArray(jsonObject.getString("data"), UserInfo.class);
                            if (users != null) {
                                list.addAll(users);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.setListData(list);
                // The empty text and the list swap visibility, so exactly one of them is shown.
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                resultList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String error) {
                // An empty error message falls back to the generic network error string.
                ToastUtil.showToast(mContext, TextUtils.isEmpty(error) ? getString(R.string.net_error) : error, Toast.LENGTH_SHORT);
            }

            // Cookie expiry gets no handling on this screen.
            @Override
            public void onCookieInvalid(String error) {
            }
        }, String.class, ServerConstant.SEARCH_FRIEND_PATH, params);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // No state layout; empty results are shown with emptyView.
        return null;
    }
}
