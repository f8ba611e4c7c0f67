/*
 * Shows a paged list of ShangJiInfo items (titled 商机, or 搜索商机 in search mode) that can be filtered
 * by industry and region, with pull-to-refresh, load-more and keyword search. Intent extras set
 * the starting industry filter. getShangJiList sends the page, the filters and the search text to
 * ShangJiConn, then appends the parsed items to itemList, which backs HomeFragment3Adapter.
 * getInfaleAddress loads the region and industry trees that the filter popups show, and picking an
 * entry resets paging and fetches again. Only the newest request's response is applied, and
 * onDestroy nulls the lists so late callbacks return early.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.common.customview.MyListView;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.IndustryAddressInfo;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.bean.Subset;
import com.zalriza.houeoa.content.AddressConn;
import com.zalriza.houeoa.content.JsonResp.JsonRespUtils;
import com.zalriza.houeoa.content.OnResponseDataWithFailLinstener;
import com.zalriza.houeoa.content.ShangJiConn;
import com.zalriza.houeoa.ui.home.dialog.PopupWindowView;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeFragment3Adapter;
import com.zalriza.houeoa.ui.home.homeview.PullableScrollView;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PullableScrollView.OnScrollListener lets sj_scroll report its vertical offset to
 * onScroll, which keeps the tab bar pinned.
 */
public class ShangJiListActivity extends BaseActivity implements View.OnClickListener, PullableScrollView.OnScrollListener {

    private ViewAnimator stateLayout;
    private MyListView sj_listView;
    private ImageView header_left_img;
    private TextView header_title;
    private LinearLayout serach, ll_tab;
    private String Bid;//业务ID
    private String Pid;//父ID
    /**
     * Bottom edge of the search bar, in pixels, taken in onWindowFocusChanged; onScroll never
     * places ll_tab above it. It stays 0 until the window first gains focus.
     */
    private int picBottom;
    private ImageView sj_list_bg;
    private PullableScrollView sj_scroll;
    private String title;
    private LinearLayout linear_class, linear_industry, linear_address;
    private TextView text_industry, text_address;
    private LinearLayout linear_main, linear_pingbao;
    private EditText serach_edit;
    private FrameLayout fl_show_type;
    private RelativeLayout id_rl_listview_container;
    private LinearLayout id_ll_list_container;
    //如果是搜索页过来的
    private boolean isSearch;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void getIntentData(Intent intent) {
        Bid = intent.getStringExtra("Bid");
        Pid = intent.getStringExtra("Pid");
        title = intent.getStringExtra("title");

        // A missing or empty title, and the catch-all title 全部, both fall back to 行业, which
        // initView then shows as the industry filter label.
        if (TextUtils.isEmpty(title)) {
            title = "行业";
        }
        // 如果是全部，显示为行业

        if ("全部".equals(title)) {
            title = "行业";
        }
        isSearch = intent.getBooleanExtra("isSearch", false);
        //如果父id是0,就是行业

        if ("0".equals(Pid)) {
            business_parent = Bid;
            business_Children = "0";
        } else {
            business_parent = "0";
            business_Children = Bid;
        }

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_shang_ji_list;
    }

    @Override
    protected void initView() {
        id_rl_listview_container = (RelativeLayout) findViewById(R.id.id_rl_listview_container);
        id_ll_list_container = (LinearLayout) findViewById(R.id.id_ll_list_container);
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        sj_scroll = (PullableScrollView) findViewById(R.id.sj_scroll);
        sj_scroll.setListener(this);
        fl_show_type = (FrameLayout) findViewById(R.id.fl_show_type);
        sj_listView = (MyListView) findViewById(R.id.sj_listview);
        // The list gets one header row, so every adapter position is shifted by the header count.
        // The click handler below must subtract that count.
        sj_listView.addHeaderView(View.inflate(this, R.layout.list_line_head, null));
        header_title = (TextView) findViewById(R.id.header_title);


        // In search mode the filter area is hidden and nothing loads until the user submits a
        // query. Otherwise the list container is pushed down 40dp.
        if (isSearch) {
            fl_show_type.setVisibility(View.GONE);
            header_title.setText("搜索商机");
        } else {
            header_title.setText("商机");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) id_rl_listview_container.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(this, 40);
            id_rl_listview_container.setLayoutParams(layoutParams);
        }

        mAdapter = new HomeFragment3Adapter(this);
        sj_listView.setAdapter(mAdapter);
        sj_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 列表带有头部视图，位置需要减去头部数量
                int index = position - sj_listView.getHeaderViewsCount();
                // With one header, tapping the first data row gives position 1 and index 0.
                // Tapping the header gives index -1, which is ignored, as is any position past the
                // loaded items.
                if (index < 0 || index >= itemList.size()) {
                    return;
                }
                ShangJiInfo item = itemList.get(index);
                GotoUtils.gotoShangJiDetails(ShangJiListActivity.this, item.getTid(), item.getUid());
            }
        });

        serach = (LinearLayout) findViewById(R.id.home_fragment_serch);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        linear_class = (LinearLayout) findViewById(R.id.linear_class);
        linear_industry = (LinearLayout) findViewById(R.id.linear_industry);
        text_industry = (TextView) findViewById(R.id.text_industry);
        image_industry = (ImageView) findViewById(R.id.image_industry);
        linear_address = (LinearLayout) findViewById(R.id.linear_address);
        text_address = (TextView) findViewById(R.id.text_address);
        image_address = (ImageView) findViewById(R.id.image_address);
        serach_edit = (EditText) findViewById(R.id.serach_edit);

        sj_list_bg = (ImageView) findViewById(R.id.sj_list_bg);
        serach_edit.setCursorVisible(false);
        serach_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理事件


                    indexPage = 1;
                    // A new search starts over from page 1 with an empty list, so results from the
                    // earlier query or filter are not mixed in.
                    itemList.clear();
                    searchData = serach_edit.getText().toString().trim();
                    getShangJiList();

                    return true;
                }
                return false;
            }
        });
        serach_edit.setOnClickListener(this);

        linear_industry.setOnClickListener(this);
        linear_class.setOnClickListener(this);
        linear_address.setOnClickListener(this);
        if (Utils.isNotEmpty(title)) {
            text_industry.setText(title);
        }

        linear_main = (LinearLayout) findViewById(R.id.activity_shang_ji_list);
        // After each layout pass ll_tab is placed again from the current scroll offset. Without
        // this, a relayout would leave it at its XML position.
        linear_main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        onScroll(sj_scroll.getScrollY());
                    }
                });
        initHead();

        // errorPage must run before the first fetch because it assigns linear_pingbao, which the
        // success callback of getShangJiList hides.
        errorPage();
        if (!isSearch) {
            getShangJiList();
        }

        // The filter data is prefetched here. onClick fetches it again if a list is still empty.
        getInfaleAddress();

        oRefreshlayout = (PullToRefreshLayout) findViewById(R.id.sj_refresh);
        oRefreshlayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 下拉刷新操作
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // message.obj carries the gesture type read in handleMessage: 1 for
                        // refresh, 0 for load more. mCurrentType records the same value so the
                        // later finish call knows which animation to stop.
                        Message message = new Message();
                        message.obj = 1;
                        mCurrentType = 1;
                        mHandler.sendMessage(message);
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // 加载操作
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.obj = 0;
                        mCurrentType = 0;
                        mHandler.sendMessage(message);
                    }
                }, 500);
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return stateLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both linear_class and linear_industry open the industry popup and set the industry
            // branch of the selection callback.
            case R.id.linear_class:

                // getInfaleAddress is asynchronous, so the popup below opens with the list's
                // current contents. The refetched data fills the same list object for later taps.
                if (industryList == null || industryList.size() == 0) {
                    getInfaleAddress();
                }
                isIndustry = true;
                setSelete();
                showAddress(linear_class, industryList);
                break;
            case R.id.linear_industry:

                if (industryList == null || industryList.size() == 0) {
                    getInfaleAddress();
                }
                isIndustry = true;
                setSelete();
                showAddress(linear_industry, industryList);
                break;
            case R.id.linear_address:
                if (addressList == null || addressList.size() == 0) {
                    getInfaleAddress();
                }

                // isIndustry decides which filter the popup's selection callback changes, and
                // which label setSelete highlights.
                isIndustry = false;
                setSelete();
                showAddress(linear_address, addressList);
                break;
            case R.id.serach_edit:
                // The cursor starts hidden in initView and appears only once the field is tapped.
                serach_edit.setCursorVisible(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onScroll(int scrollY) {

        // ll_tab is laid out at the larger of the scroll offset and the search bar's bottom. With
        // picBottom 120, a scrollY of 50 keeps the tab at 120, and a scrollY of 300 moves it to
        // 300, so it sticks to the top of the visible area once the search bar scrolls away.
        scrollY = Math.max(scrollY, picBottom);
        ll_tab.layout(0, scrollY, ll_tab.getWidth(), scrollY
                + ll_tab.getHeight());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The search bar has been laid out once the window has focus, so its bottom is valid here.
        picBottom = serach.getBottom();
    }

    private void initHead() {

        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_left_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private final String TAG = "ShangJiListActivity";
    private HomeFragment3Adapter mAdapter;
    /**
     * Holds all pages loaded so far. A refresh, a search or a filter change clears it, and
     * onDestroy sets it to null to signal the callbacks.
     */
    private ArrayList<ShangJiInfo> itemList = new ArrayList<ShangJiInfo>();
    //页码
    private int indexPage = 1;
    // Increases with every request. Only the response of the latest request is applied.
    private int mRequestSeq;

    private void getShangJiList() {
        // Each call takes a new number. If request 3 is sent while request 2 is still in flight,
        // the response to 2 compares 2 against 3 and is dropped.
        final int requestSeq = ++mRequestSeq;

        showProgressBar();
        //商机列表,business_parent，business_Children这两个传0，或者他的值
        ShangJiConn.getShangJiList(mContext, region_id, business_parent, business_Children, indexPage + "", searchData, new OnResponseDataWithFailLinstener() {
            @Override
            public void onBackData(String response) {
                Log.i(TAG, "获取商机列表数据：" + response);
                // Returns after onDestroy, which nulls itemList, or when a newer request has
                // replaced this one.
                if (itemList == null || requestSeq != mRequestSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = JsonUtils.getJsonString(jsonObject, "code");
                    // Code "1" means data was returned and code "2" means no results. Any other
                    // code changes nothing on screen.
                    if ("1".equals(code)) {

                        sj_listView.setVisibility(View.VISIBLE);
                        showNone();
                        linear_pingbao.setVisibility(View.GONE);
                        // The page advances only on success. After page 1 loads, the next
                        // load-more asks for page 2, and a failed request asks for the same page
                        // again.
                        indexPage++;

                        // Parsed rows are appended rather than replacing itemList, so load-more
                        // grows the list. The adapter then receives the same list object.
                        itemList.addAll(JsonRespUtils.shangJiAnalysis(jsonObject));
                        mAdapter.setData(itemList);

                    } else if ("2".equals(code)) {
                        // The current list is passed in again, possibly empty after a reset,
                        // before the empty view is shown.
                        mAdapter.setData(itemList);
                        showEmptyView();
                        ToastUtil.showToast(mContext, "没有搜索到数据", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                // onFail checks only for destruction. It hides the state views and shows the
                // server's message.
                if (itemList == null) {
                    return;
                }
                showNone();
                ToastUtil.showToast(mContext, message, 1);
            }
        });
    }

    /**
     * region_id changes only when a region is picked, and searchData only through search
     * submission or a filter pick, which clears it. The two business ids come from getIntentData
     * and are replaced when an industry is picked.
     */
    private String region_id = "";
    private String business_parent = "";
    private String business_Children = "";
    private String searchData = "";

    //获取id和地址
    private void getInfaleAddress() {

        // The current Bid is sent along with a fixed "0" second id.
        AddressConn.getAddress(ShangJiListActivity.this, Bid, "0", new AddressConn.OngetAddressLinener() {
            @Override
            public void onGetAddress(String body) {
                Log.i(TAG, "获取行业和地区数据" + body);
                // Both lists are null after onDestroy, so a late response is ignored.
                if (addressList == null || industryList == null) {
                    return;
                }
                try {
                    addressList.clear();
                    JSONObject jsonObject = new JSONObject(body);
                    String state = jsonObject.getString("state");
                    // getString and getJSONArray throw on a missing key. That lands in the catch
                    // below, which shows the same failure toast as a non-"1" state.
                    JSONArray region = jsonObject.getJSONArray("Region");
                    JSONArray business = jsonObject.getJSONArray("Business");

                    if ("1".equals(state)) {
                        IndustryAddressInfo item = null;
                        Subset subset = null;
                        for (int i = 0; i < region.length(); i++) {
                            subestList.clear();
                            JSONObject temp = region.getJSONObject(i);
                            String id = temp.getString("id");
                            String parent_id = temp.getString("parent_id");
                            String region_name = temp.getString("region_name");
                            String son = temp.getString("son");
                            // son holds a JSON array as text and must be parsed again before its
                            // entries can be read.
                            JSONArray subsetArray = new JSONArray(son);
                            for (int j = 0; j < subsetArray.length(); j++) {
                                JSONObject sub = subsetArray.getJSONObject(j);
                                String id1 = sub.getString("id");
                                String parent_id1 = sub.getString("parent_id");
                                String region_name1 = sub.getString("region_name");
                                subset = new Subset();
                                subset.setId(id1);
                                subset.setParent_id(parent_id1);
                                subset.setRegion_name(region_name1);
                                subestList.add(subset);
                            }
                            item = new IndustryAddressInfo();
                            item.setSubsetList(new ArrayList<Subset>(subestList));
                            item.setId(id);
                            item.setParent_id(parent_id);
                            item.setRegion_name(region_name);
                            addressList.add(item);
                        }

                        industryList.clear();
                        for (int i = 0; i < business.length(); i++) {

                            subestList.clear();
                            JSONObject temp = business.getJSONObject(i);
                            String business_id = temp.getString("business_id");
                            String business_name = temp.getString("business_name");
                            // is_check is read through JsonUtils rather than getString, so a
                            // missing value here does not abort the whole parse the way the other
                            // fields would.
                            int is_check = JsonUtils.getJsonInt(temp, "is_check");
                            String son = temp.getString("son");
                            JSONArray subsetArray = new JSONArray(son);
                            for (int j = 0; j < subsetArray.length(); j++) {
                                JSONObject sub = subsetArray.getJSONObject(j);
                                String id1 = sub.getString("business_id");
                                String region_name1 = sub.getString("business_name");
                                subset = new Subset();
                                subset.setId(id1);
                                subset.setRegion_name(region_name1);
                                subestList.add(subset);
                            }
                            item = new IndustryAddressInfo();
                            item.setSubsetList(new ArrayList<Subset>(subestList));
                            item.setId(business_id);
                            item.setIs_check(is_check);

                            // The catch-all industry entry is shown as 全部行业 in the popup, while
                            // entries are otherwise labelled with their own names.
                            if ("全部".equals(business_name)) {
                                item.setRegion_name("全部行业");
                            } else {
                                item.setRegion_name(business_name);
                            }

                            industryList.add(item);
                        }

                    } else {
                        ToastUtil.showToast(mContext, "地区和行业获取失败！", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "地区和行业获取失败！", 1);
                }
            }

        });
    }

    private RelativeLayout error_not_data;

    private void errorPage() {
        RelativeLayout error = (RelativeLayout) findViewById(R.id.rlError);
        error_not_data = (RelativeLayout) findViewById(R.id.error_not_data);
        linear_pingbao = (LinearLayout) findViewById(R.id.linear_pingbao);

        // With no network connection at start, the no-data layout and its overlay are shown and
        // the list is hidden. A later successful fetch hides linear_pingbao and shows the list
        // again.
        boolean b = Utils.isNetworkConnected(this);
        if (!b) {
            error_not_data.setVisibility(View.VISIBLE);
            linear_pingbao.setVisibility(View.VISIBLE);
            sj_listView.setVisibility(View.GONE);
        }

    }

    /**
     * Parent entries for the two popups, filled by getInfaleAddress. Each holds its children as
     * Subset items, and the popup returns a parent and child pair.
     */
    private ArrayList<IndustryAddressInfo> addressList = new ArrayList<IndustryAddressInfo>();
    private ArrayList<IndustryAddressInfo> industryList = new ArrayList<IndustryAddressInfo>();

    private ArrayList<Subset> subestList = new ArrayList<Subset>();
    /**
     * Set by onClick before a popup opens, and read by the selection callback and by setSelete.
     */
    private boolean isIndustry = true;
    private ImageView image_industry, image_address;

    private void showAddress(View view, ArrayList<IndustryAddressInfo> list) {

        // sj_list_bg is visible only while a popup is open, and onDismiss hides it again.
        sj_list_bg.setVisibility(View.VISIBLE);
        PopupWindowView.showAddress(this, view, list, new PopupWindowView.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(IndustryAddressInfo bean, Subset subset) {
                // Any filter pick restarts from page 1 with no search text. The request then uses
                // the new filter together with the other filter's current value.
                itemList.clear();
                //重置页码
                indexPage = 1;

                searchData = "";
                // An industry pick sets both the parent and child business ids from the chosen
                // pair. A region pick sets only region_id from the child.
                if (isIndustry) {
                    business_parent = bean.getId();
                    business_Children = subset.getId();
                    text_industry.setText(subset.getRegion_name());
                } else {
                    region_id = subset.getId();
                    text_address.setText(subset.getRegion_name());
                }
                setSelete();
                // The adapter gets the emptied list before the fetch, so old rows disappear while
                // the new page loads.
                mAdapter.setData(itemList);

                getShangJiList();
            }

            @Override
            public void onDismiss() {
                sj_list_bg.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 设置行业和地区筛选项的选中状态
     */
    private void setSelete() {
        // Exactly one of the two filters is shown as selected, using the highlight colour and a
        // different arrow drawable, following isIndustry.
        if (isIndustry) {
            text_industry.setTextColor(Color.parseColor("#9a0000"));
            text_address.setTextColor(Color.parseColor("#000000"));
            image_industry.setImageResource(R.drawable.arrow_hong_xia);
            image_address.setImageResource(R.drawable.arrow_hui_shang);
        } else {
            text_address.setTextColor(Color.parseColor("#9a0000"));
            text_industry.setTextColor(Color.parseColor("#000000"));
            image_industry.setImageResource(R.drawable.arrow_hui_shang);
            image_address.setImageResource(R.drawable.arrow_hong_xia);
        }
    }

    private Dialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending fetch and finish runnables so none run after destruction. The nulled
        // lists make in-flight network callbacks return early.
        mHandler.removeCallbacksAndMessages(null);

        if (itemList != null) {
            itemList = null;
        }
        if (addressList != null) {
            addressList = null;
        }

        if (industryList != null) {
            industryList = null;
        }
    }

    /**
     * Receives the refresh or load-more message, schedules the fetch 500ms later, and stops the
     * pull-to-refresh animation 1500ms later, without waiting for the response.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // obj is always an Integer set by the refresh listener, so it unboxes to 1 or 0.
            if ((int) msg.obj == 1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indexPage = 1;
                        if (itemList != null) {
                            itemList.clear();
                        }
                        getShangJiList();
                    }
                }, 500);
            } else if ((int) msg.obj == 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getShangJiList();
                    }
                }, 500);
            }

            // mCurrentType is read when this runnable runs, not when the message arrives, to
            // choose between finishRefresh and finishLoadMore.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentType == 1) {
                        oRefreshlayout.finishRefresh();
                    } else {
                        oRefreshlayout.finishLoadMore();
                    }

                }
            }, 1500);
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });
    /**
     * Starts at 1, the refresh type, and is overwritten by each gesture before its message is
     * sent.
     */
    private int mCurrentType = 1;
    private PullToRefreshLayout oRefreshlayout;
}
