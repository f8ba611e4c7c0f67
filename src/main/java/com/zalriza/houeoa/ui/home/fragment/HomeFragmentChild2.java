/*
 * Shows a paged list of courses and activities, and opens a web page for the row that is tapped.
 * getListData asks HomeFragmentConn for the current pageIndex with type "1" and turns each entry
 * of the reply's "data" array into a CurriculumInfo. It appends these to the shared list and hands
 * the whole list to the adapter. The footer's text view loads the next page, and oRefreshListData
 * starts again from page 1. The application-wide isRefresh flag is cleared on each reply, and the
 * footer ignores taps while that flag is set.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.CurriculumInfo;
import com.zalriza.houeoa.content.HomeFragmentConn;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeFragmentChildAdapter;
import com.zalriza.houeoa.ui.home.homeview.SlideProhibitListView;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.ui.web.WebUrl;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentChild2 extends BaseFragment{
    private SlideProhibitListView listview;
    private HomeFragmentChildAdapter childAdapter;
    /**
     * Next page to request. It starts at 1, rises only after a reply with state "1", and goes back
     * to 1 in oRefreshListData.
     */
    private int pageIndex = 1;
    /**
     * Holds every item loaded so far, across all pages, in arrival order. The adapter receives
     * this list and click positions index into it.
     */
    private ArrayList<CurriculumInfo> list =new ArrayList<>();
    @Override
    public int initContentView() {
        return R.layout.home_fragment_child2;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initView(View view) {
        // Registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        listview = (SlideProhibitListView) view.findViewById(R.id.fragment_child_listview);
        listview.setFocusable(false);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_list_bottom, null);
        // The footer is added with isSelectable false, so taps on it are not treated as list
        // items.
        listview.addFooterView(inflate,null,false);
        TextView chakan_genduo = (TextView)inflate.findViewById(R.id.chakan_genduo);
        childAdapter = new HomeFragmentChildAdapter(getContext());
        listview.setAdapter(childAdapter);

        // The first page is requested as soon as the view is built.
        getListData();
        chakan_genduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the tap while the app-wide refresh flag is set. The callback in
                // getListData clears that flag.
                if (EApplication.getApplication().isRefresh)
                    return;
                getListData();
            }
        });
        childAdapter.setOnClick(new HomeFragmentChildAdapter.OnClickListener() {
            @Override
            public void onClick(int position)
            {
                // Ignores positions outside the loaded list, for example after oRefreshListData
                // has emptied it and before the new page arrives.
                if (position >= list.size())
                return;
                CurriculumInfo curriculumInfo = list.get(position);
                String url = "";
                // An empty user id is sent as uid 0. With id 42 the URL is ACTIVIVY_DETAILS +
                // "uid/0/id/42/type/1/grade/" + the user type (type 1: an activity, as listed).
                if ("".equals(AccountUtil.getUserId(getContext()))){
                    url = WebUrl.ACTIVIVY_DETAILS +"uid/"+ "0/id/"+curriculumInfo.getId()+"/type/1/grade/"+
                            AccountUtil.getUserType(getContext());
                }else {
                    url = WebUrl.ACTIVIVY_DETAILS +"uid/"+AccountUtil.getUserId(getContext())+
                            "/id/"+curriculumInfo.getId()+"/type/1/grade/"+
                            AccountUtil.getUserType(getContext());
                }
                // The page address travels to WebActivity under the "webUrl" extra.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("webUrl",url);
                getActivity().startActivity(intent);
            }
        });
    }
    /**
     * Fetches page pageIndex of type "1" and merges it into list. All handling happens in the
     * callback, so the list grows only when a reply arrives.
     */
    private void getListData() {
        HomeFragmentConn.getKeChengAndHuoDong(getContext(), pageIndex + "", "1", new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String data) {
                // Cleared before parsing, so even an unreadable reply lets the footer request
                // again.
                EApplication.getApplication().isRefresh = false;
                Log.i("TAG","获取课程和活动列表数据："+data);
                try {
                    JSONObject jObObj = new JSONObject(data);
                    String state = JsonUtils.getJsonString(jObObj, "state");
                    // Only state "1" advances the page. Starting from pageIndex 1, a good reply
                    // adds the page-1 items and sets pageIndex to 2, ready for the next footer
                    // tap.
                    if ("1".equals(state)) {
                        // Posts this class name as a String event for any subscriber that takes
                        // Strings.
                        EventBus.getDefault().post("HomeFragmentChild2");
                        pageIndex++;
                        JSONArray jDataArr = jObObj.getJSONArray("data");
                        for (int i = 0; i < jDataArr.length(); i++) {
                                JSONObject jInfoObj = jDataArr.getJSONObject(i);
                                String nid = JsonUtils.getJsonString(jInfoObj, "nid");
                                String title = JsonUtils.getJsonString(jInfoObj, "title");
                                String img = JsonUtils.getJsonString(jInfoObj, "img");
                                String end_time = JsonUtils.getJsonString(jInfoObj, "end_time");
                                String start_time = JsonUtils.getJsonString(jInfoObj, "start_time");
                                String apply_num = JsonUtils.getJsonString(jInfoObj, "apply_num");
                                String leave = JsonUtils.getJsonString(jInfoObj, "leave");
                                String user_name = JsonUtils.getJsonString(jInfoObj, "user_name");
                                String thumb = JsonUtils.getJsonString(jInfoObj, "thumb");
                                String type = JsonUtils.getJsonString(jInfoObj, "type");
                                String curriculum_state = JsonUtils.getJsonString(jInfoObj, "curriculum_state");
                                String join_num = JsonUtils.getJsonString(jInfoObj, "join_num");
                                CurriculumInfo curriculumInfo = new CurriculumInfo(nid, title, img, end_time, start_time, apply_num, leave, user_name, thumb, type, curriculum_state, join_num);
                                list.add(curriculumInfo);
                            }
                        // Passes the whole accumulated list, not just the new page.
                        childAdapter.setData(list);
                        } else if ("0".equals(state)) {
                        // Shows the no-data toast only when earlier pages are already shown and
                        // the fragment is still attached, so an empty first load stays silent.
                        if (list.size()>0 && getContext() != null)
                            ToastUtil.showToast(getContext(),getContext().getString(R.string.no_data),1);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and pageIndex and list keep their earlier
                    // values.
                    e.printStackTrace();
                }
            }
        });
    }
    @Subscribe
    public void onEvent(Boolean bobj) {
    }
    /**
     * Restarts from page 1. The list is emptied first so that the page-1 reply replaces the old
     * rows instead of adding to them.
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
        super.onDestroy();
        // From here on, this fragment receives no EventBus events.
        EventBus.getDefault().unregister(this);
    }
}
