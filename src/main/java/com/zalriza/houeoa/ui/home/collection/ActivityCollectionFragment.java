/*
 * Lists collected activities in a pull-to-refresh list, fetched page by page through
 * CollectionConn. initView finds the views, checks connectivity and requests the first page.
 * Refresh resets the page counter and the list, while load-more asks for the next page. Each reply
 * is parsed into CollectionInfo objects appended to firstList, which is both the adapter's data
 * and the lookup for row clicks. After every reply the fragment shows the list, a no-data panel or
 * the inherited state layout, depending on whether firstList holds anything.
 */
package com.zalriza.houeoa.ui.home.collection;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.CollectionInfo;
import com.zalriza.houeoa.content.CollectionConn;
import com.zalriza.houeoa.ui.home.collection.adapter.ActivityCollectionAdaper;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCollectionFragment extends BaseFragment {

    /**
     * Pull-to-refresh container around the list; it is hidden whenever the no-data or offline
     * panel is shown.
     */
    private PullToRefreshLayout frist_shoucang;
    private ListView listview;
    private ActivityCollectionAdaper itemAdapter;
    /**
     * Accumulates every page loaded since the last refresh. Indexes here match list rows because
     * the same list is passed to the adapter.
     */
    private ArrayList<CollectionInfo> firstList = new ArrayList<>();
    private RelativeLayout error_not_data;
    /**
     * Next page number to request, starting at 1. It advances only on a reply with code 1, so
     * after any other reply the next load-more asks for the same page again.
     */
    private int begin = 1;

    @Override
    public int initContentView() {
        return R.layout.activity_collection_fragment;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {
        // Assigns the inherited viewAnimator, which initViewAnimator returns and the reply handler
        // shows or hides.
        viewAnimator = (ViewAnimator) view.findViewById(R.id.state_layout);
        frist_shoucang = (PullToRefreshLayout) view.findViewById(R.id.activity_shoucang);
        listview = (ListView) view.findViewById(R.id.activity_list);
        itemAdapter = new ActivityCollectionAdaper(getContext());
        listview.setAdapter(itemAdapter);
        //无网络是显示的缺省页
        errorPage(view);
        getColltionList();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into firstList.
                CollectionInfo info = firstList.get(position);
                GotoUtils.gotoShiYeDetails(getContext(), info);
            }
        });
        frist_shoucang.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Handler() binds to the looper of the thread that calls refresh, so the reset
                // runs on that thread after a 2000 ms pause.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to page 1 and clearing the list before fetching keeps the
                        // refreshed list from keeping old rows or starting partway through.
                        begin = 1;
                        firstList.clear();
                        getColltionList();
                        // finishRefresh is called as soon as the request is started, without
                        // waiting for its callback.
                        frist_shoucang.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the current begin, which has already moved past the last page that
                        // loaded.
                        getColltionList();
                        frist_shoucang.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return viewAnimator;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    /**
     * 收藏的活动数据
     */
    private void getColltionList() {
        // Requests page begin; the listener receives the raw JSON text.
        CollectionConn.collectionActivityData(getContext(), begin, new CollectionConn.CollectionActivityLinenter() {
            @Override
            public void onCollectionActivity(String json) {
                Log.i("收藏的活动数据", "数据：" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // This is read before code is checked, so a reply without a data array throws
                    // JSONException and skips straight to the visibility check below.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (code == 1) {
                        // Example: a first reply with code 1 and three items moves begin from 1 to
                        // 2 and firstList from 0 to 3 entries.
                        begin++;
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String id = JsonUtils.getJsonString(object, "id");
                            String title = JsonUtils.getJsonString(object, "title");
                            String img = JsonUtils.getJsonString(object, "img");
                            String end_time = JsonUtils.getJsonString(object, "end_time");
                            String start_time = JsonUtils.getJsonString(object, "start_time");
                            String apply_num = JsonUtils.getJsonString(object, "apply_num");
                            String leave = JsonUtils.getJsonString(object, "leave");
                            String add_time = JsonUtils.getJsonString(object, "add_time");
                            String user_name = JsonUtils.getJsonString(object, "user_name");
                            String thumb = JsonUtils.getJsonString(object, "thumb");
                            String type = JsonUtils.getJsonString(object, "type");
                            String small_thumb = JsonUtils.getJsonString(object, "small_thumb");
                            int curriculum_state = JsonUtils.getJsonInt(object, "curriculum_state");
                            int join_num = JsonUtils.getJsonInt(object, "join_num");
                            CollectionInfo collectionInfo = new CollectionInfo();
                            collectionInfo.setAdd_time(add_time);
                            collectionInfo.setApply_num(apply_num);
                            collectionInfo.setId(id);
                            collectionInfo.setTitle(title);
                            collectionInfo.setType(type);
                            collectionInfo.setThumb(thumb);
                            collectionInfo.setSmall_thumb(small_thumb);
                            collectionInfo.setCurriculum_state(curriculum_state);
                            collectionInfo.setJoin_num(join_num);
                            collectionInfo.setUser_name(user_name);
                            collectionInfo.setLeave(leave);
                            collectionInfo.setStart_time(start_time);
                            collectionInfo.setImg(img);
                            collectionInfo.setEnd_time(end_time);
                            firstList.add(collectionInfo);
                        }
                        // The adapter gets the whole accumulated list, not just the new page.
                        itemAdapter.setData(firstList);
                    } else if (code == 0) {
                        // Code 0 with nothing loaded shows the no-data panel. If earlier pages are
                        // present, the list stays.
                        if (firstList.size() == 0) {
                            error_not_data.setVisibility(View.VISIBLE);
                            frist_shoucang.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs for every reply, parse failures included. Any loaded rows show the list and
                // hide the state layout; no rows show the no-data panel plus the base class's
                // empty view.
                if (firstList.size() > 0) {
                    error_not_data.setVisibility(View.GONE);
                    frist_shoucang.setVisibility(View.VISIBLE);
                    viewAnimator.setVisibility(View.GONE);
                } else {
                    error_not_data.setVisibility(View.VISIBLE);
                    frist_shoucang.setVisibility(View.GONE);
                    viewAnimator.setVisibility(View.VISIBLE);
                    showEmptyView();
                }
            }
        });
    }

    /**
     * 判断是否断网
     *
     * @param view
     */
    private void errorPage(View view) {
        // Connectivity is checked once, when the view is created; this fragment does not hide
        // rlError again.
        RelativeLayout rlError = (RelativeLayout) view.findViewById(R.id.rlError);
        error_not_data = (RelativeLayout) view.findViewById(R.id.error_not_data);
        // 断网
        if (!Utils.isNetworkConnected(getContext())) {
            rlError.setVisibility(View.VISIBLE);
            frist_shoucang.setVisibility(View.GONE);
        }
    }

}
