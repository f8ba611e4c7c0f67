/*
 * Shows the user's leads in a pull-to-refresh list split into two tabs, one for status 1 and one
 * for status 0. status and page are the shared state. selectTab resets both and empties the list,
 * refresh resets page to 1, load-more increments it, and getMyShangji sends the current pair. Each
 * reply is checked against the status it was requested for, so a late reply for the other tab is
 * dropped. Returning from the details screen reloads the first page of the current tab.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.content.JsonResp.JsonRespUtils;
import com.zalriza.houeoa.ui.home.contact.adapter.MyShangjiAdaper;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.RequestUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商机: the user's own leads (FirstPageConn.MyShangJi, GET_MY_SHANGJI), in two tabs by status:
 * open ("1", the status MyShangjiDetailsActivity shows as closable) and closed ("0"). The reply is
 * code 1 with data[] as JsonRespUtils.shangJiAnalysis reads it. A row opens the lead's details.
 */
public class MyShangjiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tab_open, tab_closed;
    private PullToRefreshLayout my_sj_refresh;
    private ListView my_sj_list;
    private ViewAnimator stateLayout;
    private MyShangjiAdaper adapter;
    private ArrayList<ShangJiInfo> shangjiList = new ArrayList<>();
    /**
     * The tab shown, either 1 or 0; also sent as the request's status.
     */
    private int status = 1;
    /**
     * Page number for the current tab, counted from 1.
     */
    private int page = 1;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_my_shangji;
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
        header_title.setText("我的商机");
        header_left_img.setOnClickListener(this);
        tab_open = (TextView) findViewById(R.id.my_sj_tab_open);
        tab_closed = (TextView) findViewById(R.id.my_sj_tab_closed);
        tab_open.setOnClickListener(this);
        tab_closed.setOnClickListener(this);
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        my_sj_refresh = (PullToRefreshLayout) findViewById(R.id.my_sj_refresh);
        my_sj_list = (ListView) findViewById(R.id.my_sj_list);
        adapter = new MyShangjiAdaper(this);
        my_sj_list.setAdapter(adapter);
        my_sj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shangjiList is the list handed to the adapter, so positions match.
                ShangJiInfo info = shangjiList.get(position);
                GotoUtils.gotoShangJiDetails(MyShangjiActivity.this, info.getTid(), info.getUid());
            }
        });
        my_sj_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                getMyShangji();
            }

            @Override
            public void loadMore() {
                // The page is incremented before the request; for example, after pages 1 and 2 the
                // next pull asks for page 3.
                page++;
                getMyShangji();
            }
        });
        selectTab(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the details (request 20001), where the lead may have been opened or closed.
        if (requestCode == RequestUtils.COMMENT_ACTION) {
            // Page 1 replaces the list, so rows from later pages are gone until the user loads
            // more again.
            page = 1;
            getMyShangji();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.my_sj_tab_open:
                selectTab(1);
                break;
            case R.id.my_sj_tab_closed:
                selectTab(0);
                break;
        }
    }

    /**
     * Clearing the list and handing it to the adapter right away removes the old tab's rows while
     * the new tab loads.
     */
    private void selectTab(int tabStatus) {
        status = tabStatus;
        page = 1;
        tab_open.setSelected(status == 1);
        tab_closed.setSelected(status == 0);
        tab_open.setTextColor(getResources().getColor(status == 1 ? R.color.red_a63030 : R.color.gray_333333));
        tab_closed.setTextColor(getResources().getColor(status == 0 ? R.color.red_a63030 : R.color.gray_333333));
        shangjiList.clear();
        adapter.setData(shangjiList);
        getMyShangji();
    }

    private void getMyShangji() {
        // status and page are copied because the fields may change before the reply arrives.
        final int forStatus = status;
        final int forPage = page;
        FirstPageConn.MyShangJi(this, status, String.valueOf(page), new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String s) {
                // The spinners stop even for a reply that is then discarded.
                my_sj_refresh.finishRefresh();
                my_sj_refresh.finishLoadMore();
                // A reply for a tab no longer shown is ignored; for example, if the user switches
                // from the status 1 tab to the status 0 tab before the first reply arrives, that
                // reply adds nothing.
                if (forStatus != status) return;
                // Page 1 replaces the list, and later pages append to it.
                if (forPage == 1) shangjiList.clear();
                try {
                    JSONObject json = new JSONObject(s);
                    // Only code 1 adds rows; any other code leaves the list as it is.
                    if (JsonUtils.getJsonInt(json, "code") == 1) {
                        shangjiList.addAll(JsonRespUtils.shangJiAnalysis(json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setData(shangjiList);
                // Child 2 is shown when the list ends up empty, child 0 otherwise.
                stateLayout.setDisplayedChild(shangjiList.isEmpty() ? 2 : 0);
            }
        });
    }
}
