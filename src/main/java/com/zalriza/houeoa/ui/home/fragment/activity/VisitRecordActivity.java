/*
 * Shows the paged list of users who viewed the current user's profile. getDataList asks the server
 * for page indexPage and appends the parsed users to itemList, which feeds the adapter.
 * Pull-to-refresh resets to page 1 and clears the list, and load-more fetches the next page; both
 * wait two seconds before requesting. After each non-empty response the list is shown, or the
 * empty state when nothing has been loaded.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.zalriza.houeoa.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitRecordActivity extends BaseActivity {

    private ImageView header_left_img;
    private TextView header_title;

    private ViewAnimator stateLayout;
    private PullToRefreshLayout refresh_visit;
    private ListView visit_list;
    private List<UserInfo> itemList=new ArrayList<>();
    private UserAdaper usetAdapter;
    /**
     * Next page to request, starting at 1; it advances only after a response with code 1, so a
     * failed or rejected page is requested again on the next load.
     */
    private int indexPage=1;
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_visit_record;
    }

    @Override
    protected void initInjector() {}
    @Override
    protected void getIntentData(Intent intent) {}

    @Override
    protected void initView() {
        stateLayout=(ViewAnimator)findViewById(R.id.state_layout);
        visit_list= (ListView) findViewById(R.id.visit_list);
        refresh_visit= (PullToRefreshLayout) findViewById(R.id.refresh_visit);
        usetAdapter=new UserAdaper(mContext);
        usetAdapter.setShowClass(true);
        visit_list.setAdapter(usetAdapter);
        getDataList();
        initHead();
        refresh_visit.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page and list are reset before the request so the first page replaces
                        // the old content instead of being appended.
                        indexPage=1;
                        itemList.clear();
                        getDataList();
                        // The refresh indicator is stopped right after the request is sent, not
                        // when its response arrives.
                        refresh_visit.finishRefresh();
                    }
                }, 2000);
            }
            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        getDataList();
                        refresh_visit.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void initHead(){
        header_left_img= (ImageView) findViewById(R.id.header_left_img);
        header_title= (TextView) findViewById(R.id.header_title);
        header_title.setText("访问过我的人");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Requests one page for the current user; on code 1 the users are parsed with fastjson and
     * appended, so with 10 users on page 1, indexPage becomes 2 and the next load-more asks for
     * page 2.
     */
    private void getDataList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountUtil.getUserId(mContext));
        params.put("page", indexPage+"");
        HttpManager httpManager = HttpManager.getInstance(mContext,AppConfig.baseUrl + AppConfig.adminPath,null);
        httpManager.request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(JsonUtils.getJsonInt(jsonObject,"code")==1){
                            indexPage++;
                            String data = jsonObject.getString("data");
                            List<UserInfo> users = JSON.parseArray(data, UserInfo.class);
                            if(itemList==null){ itemList=new ArrayList<>();}
                            if(users!=null){ itemList.addAll(users);}
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The view state is updated even when parsing fails or the code is not 1,
                    // based on whatever is already in itemList.
                    if(itemList!=null&&itemList.size()>0){
                        visit_list.setVisibility(View.VISIBLE);
                        usetAdapter.setListData(itemList);
                        showNone();
                    }else{
                        visit_list.setVisibility(View.GONE);
                        showEmptyView();
                    }
                }
            }

            // A failed request leaves the list and view state as they were.
            @Override public void onFailure(String reason) {}
            @Override public void onCookieInvalid(String cookie) {}
        }, String.class, ServerConstant.GET_MY_INFO_LOOK_USERS, params);
    }
    @Override
    protected void initData() {}

    @Override
    protected ViewAnimator initViewAnimator() {
        // Hands the state layout to the base class, which showNone and showEmptyView act on.
        return stateLayout;
    }
}
