/*
 * Shows a list of CurriculumInfo entries, one page at a time, with a footer that loads the next
 * page. getListData requests pageIndex with type "2", appends the parsed entries to list, gives
 * the adapter the whole list and advances the page. Each successful page also posts the string
 * "HomeFragmentChild1" on the default EventBus. The fragment registers with EventBus in initView
 * and unregisters in onDestroy. A row tap builds a web address from the user id, the entry id and
 * the user type and opens WebActivity with it, and oRefreshListData starts over from page 1.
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

public class HomeFragmentChild1 extends BaseFragment {
    private SlideProhibitListView listview;
    private HomeFragmentChildAdapter childAdapter;

    /**
     * Next page to request; only a response with state "1" advances it.
     */
    private int pageIndex = 1;
    private ArrayList<CurriculumInfo> list = new ArrayList<>();

    private final String TAG = "HomeFragmentChild1";

    @Override
    public int initContentView() {
        return R.layout.home_fragment_child1;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void initView(View view) {
        // EventBus rejects registering an object that has no @Subscribe method, so the empty
        // onEvent below lets this call succeed.
        EventBus.getDefault().register(this);
        listview = (SlideProhibitListView) view.findViewById(R.id.fragment_child_listview);
        listview.setFocusable(false);
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_list_bottom, null);
        // Passing false keeps the footer from being selectable as a row; only its text view
        // reacts, through its own listener.
        listview.addFooterView(foot, null, false);
        TextView textView = (TextView) foot.findViewById(R.id.chakan_genduo);

        childAdapter = new HomeFragmentChildAdapter(getContext());
        listview.setAdapter(childAdapter);

        getListData();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the shared isRefresh flag is set; every list response
                // clears it.
                if (EApplication.getApplication().isRefresh) {
                    return;
                }
                getListData();
            }
        });

        childAdapter.setOnClick(new HomeFragmentChildAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

                // The adapter's click position indexes list directly, so the footer needs no
                // offset here.
                CurriculumInfo curriculumInfo = list.get(position);

                String webUrl = "";

                // An empty user id means no login and is sent as uid 0. For example, user id "57",
                // entry id "12" and user type "1" give ACTIVIVY_DETAILS followed by
                // "uid/57/id/12/type/2/grade/1".
                if ("".equals(AccountUtil.getUserId(getContext()))) {//未登录时的值
                    webUrl = WebUrl.ACTIVIVY_DETAILS + "uid/" + 0 + "/id/" + curriculumInfo.getId() + "/type/" + 2 + "/" + "grade/" + AccountUtil.getUserType(getContext());
                } else {//登录时的值
                    webUrl = WebUrl.ACTIVIVY_DETAILS + "uid/" + AccountUtil.getUserId(getContext()) + "/id/" + curriculumInfo.getId() + "/type/" + 2 + "/" + "grade/" + AccountUtil.getUserType(getContext());
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("isCourseDetail", true);
                intent.putExtra("article_id", curriculumInfo.getId());
                intent.putExtra("webUrl", webUrl);
                getActivity().startActivity(intent);
            }
        });
    }

    private void getListData() {
        // The page is sent as text, e.g. pageIndex 2 becomes "2", together with the fixed type
        // "2".
        HomeFragmentConn.getKeChengAndHuoDong(getContext(), pageIndex + "", "2", new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String data) {
                // The flag is cleared on every response, whatever its state, so the footer accepts
                // taps again.
                EApplication.getApplication().isRefresh = false;
                Log.i("TAG", "获取课程和活动列表数据：" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    // This response reports its result under "state", not "code".
                    String code = JsonUtils.getJsonString(json, "state");
                    if ("1".equals(code)) {

                        pageIndex++;
                        // Listeners on the default EventBus are told that a page loaded
                        // successfully.
                        EventBus.getDefault().post("HomeFragmentChild1");
                        JSONArray jsonArray = json.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String id = JsonUtils.getJsonString(jsonObject, "nid");
                            String title = JsonUtils.getJsonString(jsonObject, "title");
                            String img = JsonUtils.getJsonString(jsonObject, "img");
                            String endTime = JsonUtils.getJsonString(jsonObject, "end_time");
                            String startTime = JsonUtils.getJsonString(jsonObject, "start_time");
                            String applyNum = JsonUtils.getJsonString(jsonObject, "apply_num");
                            String leave = JsonUtils.getJsonString(jsonObject, "leave");
                            String userName = JsonUtils.getJsonString(jsonObject, "user_name");
                            String thumb = JsonUtils.getJsonString(jsonObject, "thumb");
                            String type = JsonUtils.getJsonString(jsonObject, "type");
                            String address = JsonUtils.getJsonString(jsonObject, "address");
                            String curState = JsonUtils.getJsonString(jsonObject, "curriculum_state");
                            String joinNum = JsonUtils.getJsonString(jsonObject, "join_num");


                            CurriculumInfo curriculumInfo = new CurriculumInfo(id, title, img, endTime, startTime,
                                    applyNum, leave, userName, thumb, type, curState,joinNum);

                            list.add(curriculumInfo);
                        }
                        childAdapter.setData(list);

                    } else if ("0".equals(code)) {
                        if (list.size() > 0 && getContext() != null) {
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.no_data), 1);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets paging and empties the list, then asks for page 1 again; the adapter gets the new
     * rows when that response arrives.
     */
    public void oRefreshListData() {
        pageIndex = 1;
        list.clear();
        getListData();

    }

    @Subscribe
    public void onEvent(Boolean isFresh) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void getBundle(Bundle bundle) {

    }
}
