/*
 * Shows a paged list of GetAllListBean records for the current user, and switches between the list
 * and the empty-state views. getListData sends pageIndex and the user id to
 * HomeFragmentConn.getAllList. It parses the reply's "info" field with fastjson, appends the
 * results to the shared list and passes that list to the adapter. The "load more" footer repeats
 * the call for the next page. A Boolean true posted on EventBus reloads everything from page 1
 * through oRefreshListData. Each reply clears the global isRefresh flag, and a successful one
 * stores the first item on the application object.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.content.HomeFragmentConn;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeFragmentChild3Adapter;
import com.zalriza.houeoa.ui.home.homeview.SlideProhibitListView;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentChild3 extends BaseFragment {
    private SlideProhibitListView listview;
    private HomeFragmentChild3Adapter childAdapter;
    private int pageIndex = 1;
    /**
     * Holds the items of every page loaded so far. Only oRefreshListData clears it.
     */
    private List<GetAllListBean> list = new ArrayList<>();
    /**
     * Empty-state views, shown in place of the list while nothing is loaded.
     */
    private RelativeLayout rl_empty,error_not_data;
    private TextView chakan_genduo;
    /**
     * Stays null until the first non-empty page arrives. Its null check stops the footer being
     * added twice.
     */
    private View footerView;

    @Override
    public int initContentView() {
        // Uses the same layout as HomeFragmentChild2, so that layout must also contain rl_empty
        // and error_not_data.
        return R.layout.home_fragment_child2;
    }
    @Override
    public void initInjector() {
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        rl_empty= (RelativeLayout) view.findViewById(R.id.rl_empty);
        error_not_data= (RelativeLayout) view.findViewById(R.id.error_not_data);
        listview = (SlideProhibitListView) view.findViewById(R.id.fragment_child_listview);
        listview.setFocusable(false);
        childAdapter = new HomeFragmentChild3Adapter(getContext());
        listview.setAdapter(childAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               if (list.get(position).getApply_from().equals("1"))
            {

            }
            }
        });
        // The first page is requested as soon as the view is built.
        getListData();
    }
    @Subscribe
    public void onEvent(Boolean b)
    {
        // Only true triggers a reload, and false is ignored.
        if (b)
            oRefreshListData();
    }
    private void getListData() {
        // Requests the current page for the signed-in user's id.
        HomeFragmentConn.getAllList(getContext(), String.valueOf(pageIndex), AccountUtil.getUserId(EApplication.getApplication()), new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String response) {
                Log.i("TAG", "获取课程和活动列表数据：" + response);
                EApplication.getApplication().isRefresh = false;
                try {
                    JSONObject jObObj = new JSONObject(response);
                    // Handles three status values. 1 adds a page; -1 keeps the list and shows the
                    // empty views only when nothing is loaded; 0 shows the not-logged-in toast.
                    // Any other status changes nothing except isRefresh.
                    int status = JsonUtils.getJsonInt(jObObj, "status");
                    if (1 == status) {
                        // The page number advances even when "info" parses to null, so a reply
                        // without items still moves on to the next page.
                        pageIndex++;
                        EventBus.getDefault().post("HomeFragmentChild3");
                        List<GetAllListBean> getAllListBeens = JSON.parseArray(jObObj.getString("info"), GetAllListBean.class);
                        // A null parse result leaves the list unchanged.
                        if (getAllListBeens != null) list.addAll(getAllListBeens);
                        // Visibility follows the whole list, not the new page. With 10 items
                        // already loaded, an empty page 3 keeps the list visible.
                        if (list.size()>0) {
                            // "load more" footer is added once, on the first non-empty page
                            if (footerView == null) {
                                footerView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_list_bottom, null);
                                listview.addFooterView(footerView, null, false);
                                chakan_genduo = (TextView) footerView.findViewById(R.id.chakan_genduo);
                                chakan_genduo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (EApplication.getApplication().isRefresh)
                                            return;
                                        getListData();
                                    }
                                });
                            }
                            listview.setVisibility(View.VISIBLE);
                            error_not_data.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.GONE);
                        }else {
                            listview.setVisibility(View.GONE);
                            error_not_data.setVisibility(View.VISIBLE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        // Stores the first item on the application object. After a refresh, this
                        // is the first item of the new page 1.
                        if (list.size() > 0)
                            EApplication.getApplication().mGetAllListBean = list.get(0);
                        childAdapter.setData(list);
                    } else if (-1 == status) {
                        // With nothing loaded, -1 shows the empty views. With items already shown,
                        // it keeps them and shows the no-data toast instead.
                        if (list.size() < 1) {
                            listview.setVisibility(View.GONE);
                            error_not_data.setVisibility(View.VISIBLE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (list.size() > 0 && getContext() != null)
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.no_data), 1);
                    } else if (0 == status) {
                        if (getContext() != null)
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.no_login), 1);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and pageIndex and list stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by the Boolean event. It empties the list before requesting, so the page-1 reply
     * replaces the old rows instead of adding to them.
     */
    public void oRefreshListData() {
        pageIndex = 1;
        list.clear();
        getListData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops a Boolean event from starting a reload while the
        // fragment is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
