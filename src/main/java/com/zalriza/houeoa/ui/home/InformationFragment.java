/*
 * Shows a feed of business posts in a pull-to-refresh list whose header holds an image carousel
 * and two filter tabs, one for region and one for industry, under a title bar and above a floating
 * copy of those tabs. initView binds the views, wires the listeners and then starts three
 * requests: the carousel, the region and industry lists, and the first page of posts. Their
 * callbacks fill imageList, addressList and industryList, and itemList. itemList is the shared
 * state. getItemData only appends to it, so pull-to-refresh clears it first, and load-more pages
 * onward from the last item's tid. Detail screens opened for a result report comment and like
 * changes back into it by position. Scroll offsets drive the title bar's transparency and icons
 * and the floating tab bar's visibility, using heights measured once after the first layout.
 */
package com.zalriza.houeoa.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.bean.HomePageTopInfo;
import com.zalriza.houeoa.bean.IndustryAddressInfo;
import com.zalriza.houeoa.bean.Subset;
import com.zalriza.houeoa.content.AddressConn;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.home.contact.adapter.FirstPageAdapter;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.details.MyShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.details.ShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.dialog.PopupWindowView;
import com.zalriza.houeoa.ui.home.homeview.CustomCarouselPager;
import com.zalriza.houeoa.ui.home.homeview.PullableListView;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.RequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment extends BaseFragment {

    /**
     * Assigned in onAttach. initView inflates the header and builds the adapter with it, so the
     * fragment must be attached before initView runs or both would receive null.
     */
    private Context context;
    private CustomCarouselPager mPager;
    /**
     * Backing list for the adapter. Each getItemData response appends to it, refresh clears it,
     * and adapter positions and the "position" extra of detail screens index into it.
     */
    private ArrayList<FirstPageInfo> itemList = new ArrayList<>();
    private FirstPageAdapter firstPageAdapter;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listview;
    private FrameLayout frame_viewpager;
    private LinearLayout title_search;
    private ImageView title_scan_code, title_add;
    private LinearLayout first_page_title;
    /**
     * Carousel entries. getDataViewPage clears it on every response before rebuilding it from the
     * "data" array.
     */
    ArrayList<HomePageTopInfo> imageList = new ArrayList<>();
    private LinearLayout top_layout, my_sc, my_sj;
    private LinearLayout linear_address, linear_industry;
    private TextView text_address, text_industry;
    private ImageView image_address, image_industry;
    private LinearLayout hezuo_sj;
    private LinearLayout gone_layout, gone_layout_industry;
    private TextView gone_tv_industry;
    private ImageView gone_iv_industry;
    private LinearLayout gone_layout_address;
    private TextView gone_tv_address;
    private ImageView gone_iv_address;
    private PopupWindowView popupWindowView;
    /**
     * One entry per region, filled by getInfaleAddress. A tab tap re-requests the lists only while
     * this list (or industryList) is empty.
     */
    private ArrayList<IndustryAddressInfo> addressList = new ArrayList<>();
    private ArrayList<IndustryAddressInfo> industryList = new ArrayList<>();
    private ArrayList<Subset> subestList = new ArrayList<>();
    private int industryPosition = 0;
    private int mParentPosition = 0;
    private int mSubestPosition = 0;
    /**
     * Filter values sent with every getItemData request. Nothing in this class assigns them after
     * initialization, so requests carry empty region and business filters.
     */
    private String region_id = "";
    private String business_id = "";
    private final static String TAG = "InformationFragment2";
    /**
     * False until the first pull-to-refresh, and never reset afterwards. getDataViewPage uses it
     * to choose replacePage over setInitView when it rebuilds the carousel.
     */
    private boolean isRefresh = false;
    /**
     * Pixel heights of the header's top_layout and of the title bar, read once after the first
     * layout. They stay 0 until then, and onScroll already uses them in its thresholds.
     */
    private int goneHeight;
    private int titleHeight;

    public InformationFragment() {
        super();
    }
    private LiveDialog mNetNoticeDialog;

    @Override
    protected ViewAnimator initViewAnimator() {
        // No ViewAnimator is supplied to the base class for this screen.
        return null;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_information_fragment3;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View v) {
        // The header is inflated with a null parent and added before setAdapter, so it becomes
        // list row 0. Item clicks therefore subtract one to reach itemList.
        listview = (PullableListView) v.findViewById(R.id.infomactiol_listview);
        View headerview= LayoutInflater.from(context).inflate(R.layout.information_top,null);
        frame_viewpager = (FrameLayout) headerview.findViewById(R.id.frame_viewpager);
        mPager = (CustomCarouselPager) headerview.findViewById(R.id.first_carousel_pager);
        linear_address = (LinearLayout) headerview.findViewById(R.id.linear_address);
        text_address = (TextView) headerview.findViewById(R.id.text_address);
        image_address = (ImageView) headerview.findViewById(R.id.image_address);
        linear_industry = (LinearLayout) headerview.findViewById(R.id.linear_industry_ranking);
        top_layout = (LinearLayout) headerview.findViewById(R.id.top_layout);
        my_sc = (LinearLayout) headerview.findViewById(R.id.my_sc);
        text_industry = (TextView) headerview.findViewById(R.id.text_industry);
        image_industry = (ImageView) headerview.findViewById(R.id.image_industry);
        listview.addHeaderView(headerview);
        //      悬浮窗
        my_sj = (LinearLayout)v.findViewById(R.id.my_sj);
        first_page_title = (LinearLayout) v.findViewById(R.id.first_page_title);
        title_search = (LinearLayout) v.findViewById(R.id.title_search);
        title_scan_code = (ImageView) v.findViewById(R.id.title_scan_code);
        title_add = (ImageView) v.findViewById(R.id.title_add);
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.information_RefreshLayout);
        gone_layout = (LinearLayout) v.findViewById(R.id.gone_layout);
        gone_layout_industry = (LinearLayout) v.findViewById(R.id.gone_layout_industry);
        gone_tv_industry = (TextView) v.findViewById(R.id.gone_tv_industry);
        gone_iv_industry = (ImageView) v.findViewById(R.id.gone_iv_industry);
        hezuo_sj = (LinearLayout) v.findViewById(R.id.hezuo_sj);
        gone_layout_address = (LinearLayout) v.findViewById(R.id.gone_layout_address);
        gone_tv_address = (TextView) v.findViewById(R.id.gone_tv_address);
        gone_iv_address = (ImageView) v.findViewById(R.id.gone_iv_address);

        linear_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIndustryUnselected highlights the industry tab in both the header and the
                // floating bar. If an earlier fetch left the list empty, the region and industry
                // request is repeated.
                setIndustryUnselected();
                if (industryList == null || industryList.size() == 0) {
                    getInfaleAddress();
                }
            }
        });
        gone_layout_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndustryUnselected();
                if (industryList == null || industryList.size() == 0) {
                    getInfaleAddress();
                }
            }
        });
        linear_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIndustrySelected highlights the address tab in both copies, so the header and
                // floating tabs show the same selection whichever one is tapped.
                setIndustrySelected();
                if (addressList == null || addressList.size() == 0) {
                    getInfaleAddress();
                }
            }
        });
        gone_layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndustrySelected();
                if (addressList == null || addressList.size() == 0) {
                    getInfaleAddress();
                }
            }
        });

        my_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoMyShangji(getContext());
            }
        });
        //实例化适配器
        firstPageAdapter = new FirstPageAdapter(context);
        listview.setAdapter(firstPageAdapter);
        // Adapter flags are set before any data arrives, so the first setListItem call already
        // renders with them.
        firstPageAdapter.setGoneDelete(true);
        firstPageAdapter.setTopLine(true);
        //     load more 加载更多
        getHigthListVIew();
        //      获取一级菜单产业和地区
        getInfaleAddress();
        //获取当前数据
        getDataViewPage();
        // The layout listener is registered here, but the heights it records are filled only after
        // the first layout pass.
        getViewHeight();
        // An empty nid requests the first page. Load-more later passes the last item's tid
        // instead.
        getItemData("");
//       跳转搜索页
        title_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoSearch(getContext());
            }
        });
//        发布商机
        title_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoReleaseShangji(getContext());
            }
        });
        // 扫码识别
        title_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtils.startCaptureActivity(getContext());
            }
        });
        //删除一条数据
        firstPageAdapter.setOnClickDelete(new FirstPageAdapter.OnDeleteItemsClickListener() {
            @Override
            public void onClickDelete(int position) {
            }
        });

//        点击收藏
        my_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
//        列表项点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header and has no item, so row N maps to itemList index N-1. The
                // upper bound also rejects rows past the data, such as a footer. For example, row
                // 3 with 2 items returns early.
                if(position==0 || position - 1 >= itemList.size()){
                    return;
                }
                final FirstPageInfo item = itemList.get(position - 1);
                if (GotoUtils.isLogin(getContext())) {
                    // Without a login, a dialog is shown instead and no detail screen opens. The
                    // index passed on is the one onActivityResult later uses.
                    gotoNewsDetails(item.tid, item.uid, item.itemType, item.is_relay, position - 1);
                } else {
                    StartActivityUtils.showLoginDialog(getContext());
                }
            }
        });
        hezuo_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        firstPageAdapter.setOnItemClickLinener(new FirstPageAdapter.OnItemClickLinener() {
            @Override
            public void onClick(int position) {
                // The adapter's own callback reports positions already in itemList terms, so
                // unlike onItemClick no header offset is removed here.
                final FirstPageInfo item = itemList.get(position);
                if (GotoUtils.isLogin(getContext())) {
                    gotoNewsDetails(item.tid, item.uid, item.itemType, item.is_relay, position);
                } else {
                    StartActivityUtils.showLoginDialog(getContext());
                }

            }
        });
    }

    public void onBack() {
        // The dialog is created on first use and reused afterwards. Both buttons only dismiss it.
        if (mNetNoticeDialog == null) {
            mNetNoticeDialog = new LiveDialog(getActivity(), "提示", "暂未开放，敬请期待！",new LiveDialog.OnLiveDialogPressListener() {
                @Override
                public void onPressSure() {
                    mNetNoticeDialog.dissmissDialog();
                }

                @Override
                public void onPressGiveUp() {
                    mNetNoticeDialog.dissmissDialog();
                }
            });
        }
        mNetNoticeDialog.showDialog();
    }

    private void getViewHeight() {
        // The listener is registered on frame_viewpager's observer but removed through all three
        // views' observers before the heights are read. This way it fires for one layout pass, and
        // later scrolling uses fixed values.
        frame_viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//布局加载完成,移除监听
            @Override
            public void onGlobalLayout() {
                frame_viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                top_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                first_page_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                goneHeight= top_layout.getHeight();
                titleHeight = first_page_title.getHeight();
            }
        });
    }

    /**
     * Icon and search-box backgrounds used once the header has scrolled under the title bar.
     * setUnselected restores the set used when the list is at the top.
     */
    private void setSelected() {
        title_add.setImageResource(R.drawable.iv_add_hei);
        title_scan_code.setImageResource(R.drawable.iv_scan_code_hei);
        title_search.setBackgroundResource(R.drawable.search_first_page_srcoll_bg);
    }

    private void setUnselected() {
        title_add.setImageResource(R.drawable.iv_add);
        title_scan_code.setImageResource(R.drawable.iv_scan_code);
        title_search.setBackgroundResource(R.drawable.search_first_page_bg);
    }

    /**
     * Despite its name, this method highlights the address tab: address text #9A0000 with
     * arrow_hong_xia, industry text #666666 with arrow_hui_shang. It sets both the header views
     * and the floating gone_ copies so they stay in step.
     */
    private void setIndustrySelected() {
        text_industry.setTextColor(Color.parseColor("#666666"));
        text_address.setTextColor(Color.parseColor("#9A0000"));
        image_industry.setImageResource(R.drawable.arrow_hui_shang);
        image_address.setImageResource(R.drawable.arrow_hong_xia);
        gone_tv_industry.setTextColor(Color.parseColor("#666666"));
        gone_tv_address.setTextColor(Color.parseColor("#9A0000"));
        gone_iv_industry.setImageResource(R.drawable.arrow_hui_shang);
        gone_iv_address.setImageResource(R.drawable.arrow_hong_xia);
    }

    /**
     * The mirror of setIndustrySelected. It gives the industry tab #9A0000 and arrow_hong_xia and
     * the address tab #666666 and arrow_hui_shang, in both the header and the floating bar.
     */
    private void setIndustryUnselected() {
        text_industry.setTextColor(Color.parseColor("#9A0000"));
        text_address.setTextColor(Color.parseColor("#666666"));
        image_industry.setImageResource(R.drawable.arrow_hong_xia);
        image_address.setImageResource(R.drawable.arrow_hui_shang);
        gone_tv_industry.setTextColor(Color.parseColor("#9A0000"));
        gone_tv_address.setTextColor(Color.parseColor("#666666"));
        gone_iv_industry.setImageResource(R.drawable.arrow_hong_xia);
        gone_iv_address.setImageResource(R.drawable.arrow_hui_shang);
    }

    private void getDataViewPage() {
        // 获取商机幻灯片
        FirstPageConn.getCarouselBusinessNews(context, new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String result) {
                try {
                    // The list is cleared before parsing, so a refresh replaces the carousel
                    // entries rather than adding to them. On a failed or non-"1" response it is
                    // still left empty.
                    imageList.clear();
                    JSONObject ob = new JSONObject(result);
                    String code = ob.getString("code");
                    JSONArray data = ob.getJSONArray("data");
                    // The carousel is rebuilt only when code is "1". Any parse error, including a
                    // missing "data" array, is swallowed by the catch below and leaves the pager
                    // as it was.
                    if (!("").equals(code) && code.equals("1")) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject datum = data.getJSONObject(i);
                            String id = datum.getString("id");
                            String uid = datum.getString("uid");
                            String carousel_img = datum.getString("carousel_img");
                            HomePageTopInfo homePageTopInfo = new HomePageTopInfo();
                            homePageTopInfo.carousel_img = carousel_img;
                            homePageTopInfo.nid = id;
                            homePageTopInfo.uid = uid;
                            // Every carousel entry is marked type "1" regardless of what the
                            // response contains.
                            homePageTopInfo.type = "1";
                            imageList.add(homePageTopInfo);
                        }
                        mPager.setList(context, imageList);
                        if(isRefresh){
                            mPager.replacePage();
                        }else{
                            mPager.setInitView();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void initData() {

    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    private void getItemData(String nid) {
        // Requests one page of posts with the current region and business filters. nid is "" for
        // the first page or the tid of the last loaded item when paging.
        FirstPageConn.getShangjiList(context, region_id, nid, business_id, "", new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String result) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // Both keys are read before state is checked. org.json throws JSONException
                    // when either is missing, so a response without "shangjis" goes straight to
                    // the catch, and the "0" and "2" branches below are not reached for it.
                    String state = ob.getString("state");
                    JSONArray shangjis = ob.getJSONArray("shangjis");
                    if(!("").equals(state) && state.equals("1")){
                        for (int i = 0; i < shangjis.length(); i++) {
                            JSONObject shangji = shangjis.getJSONObject(i);
                            String tid = JsonUtils.getJsonString(shangji, "tid");
                            String uid = JsonUtils.getJsonString(shangji, "uid");
                            String content = JsonUtils.getJsonString(shangji, "content");
                            ArrayList<ArticleImage> imageData = new ArrayList<ArticleImage>();
                            // imgs holds a JSON array encoded as a string. It is parsed only when
                            // it is neither empty nor the text "null", otherwise the item gets an
                            // empty image list.
                            String imgs = JsonUtils.getJsonString(shangji, "imgs");
                            if (!("").equals(imgs) && !("null").equals(imgs)) {
                                JSONArray array = new JSONArray(imgs);
                                for (int j = 0; j < array.length(); j++) {
                                    ArticleImage ai = new ArticleImage();
                                    ai.setUrl(array.getString(j));
                                    imageData.add(ai);
                                }
                            }
                            String isClick = JsonUtils.getJsonString(shangji, "is_click_praise");
                            boolean is_click_praise = JsonUtils.getIsClickPraise(isClick);
                            String arctive_title = JsonUtils.getJsonString(shangji, "arctive_title");
                            String add_time = JsonUtils.getJsonString(shangji, "add_time");
                            String is_relay = JsonUtils.getJsonString(shangji, "is_relay");
                            String type = JsonUtils.getJsonString(shangji, "type");
                            String business_name = JsonUtils.getJsonString(shangji, "business_name");
                            int  praises = JsonUtils.getJsonInt(shangji, "praises");
                            String comment = JsonUtils.getJsonString(shangji, "comment");
                            String nickname = JsonUtils.getJsonString(shangji, "nickname");
                            String headimg = JsonUtils.getJsonString(shangji, "headimg");
                            String sex = JsonUtils.getJsonString(shangji, "sex");
                            String company = JsonUtils.getJsonString(shangji, "company");
                            String position = JsonUtils.getJsonString(shangji, "position");
                            String comment_num = JsonUtils.getJsonString(shangji, "comment_num");
                            String is_comment = JsonUtils.getJsonString(shangji, "is_comment");
                            FirstPageInfo item = new FirstPageInfo();
                            item.ivUrl = headimg;
                            item.nickname = nickname;
                            item.company = company;
                            item.sex = sex;
                            item.identity = position;
                            item.companyNameType = business_name;
                            item.likeCount = praises;
                            item.itemContent = content;
                            item.itemType = type;
                            item.itemTitle = arctive_title;
                            item.datetime = add_time;
                            item.tid = tid;
                            item.uid = uid;
                            item.is_relay = is_relay;
                            item.comment = comment;
                            item.isLike = is_click_praise;
                            item.imageData = imageData;
                            item.setMessage_count(comment_num);
                            item.setComment(is_comment);
                            // Items are appended, never replaced. Refresh must clear itemList
                            // before calling this method, otherwise the first page would be added
                            // again after the existing rows.
                            itemList.add(item);
                        }
                        firstPageAdapter.setListItem(itemList);
                    }else if("0".equals(state)){
                        ToastUtil.showToast(context,"访问出错！",1);
                        //state为2表示没有更新内容
                    }else if("2".equals(state)){
                        // With no new content the adapter is handed the unchanged list, so its
                        // display stays consistent with itemList.
                        firstPageAdapter.setListItem(itemList);
                        ToastUtil.showToast(context,"暂无更新内容！",1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse failure, items appended before the failing entry stay in
                    // itemList and are shown.
                    firstPageAdapter.setListItem(itemList);
                }

            }
        });
    }

    private void getInfaleAddress() {

        // A single request returns both trees: "Region" with each region's children in a "son"
        // field, and "Business" as a flat list.
        AddressConn.getAddress(getContext(), "", "", new AddressConn.OngetAddressLinener() {
            @Override
            public void onGetAddress(String result) {
                //********获取行业区域************
                try {
                    addressList.clear();
                    JSONObject object = new JSONObject(result);
                    String state = object.getString("state");
                    JSONArray region = object.getJSONArray("Region");
                    JSONArray business = object.getJSONArray("Business");
                    // All three fields are read before this check, so a response missing "Region"
                    // or "Business" is reported through the catch instead.
                    if ("1".equals(state)) {
                        for (int i = 0; i < region.length(); i++) {
                            // subestList is emptied at the start of each region before that
                            // region's "son" entries are added and the list is attached to the
                            // region's info.
                            subestList.clear();
                            JSONObject data = region.getJSONObject(i);
                            String id = data.getString("id");
                            String parent_id = data.getString("parent_id");
                            String region_name = data.getString("region_name");
                            String son = data.getString("son");
                            // son is a string field containing a JSON array, so it is parsed
                            // separately rather than read with getJSONArray.
                            JSONArray jsonArray = new JSONArray(son);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object1 = jsonArray.getJSONObject(j);
                                String id1 = object1.getString("id");
                                String parent_id1 = object1.getString("parent_id");
                                String region_name1 = object1.getString("region_name");
                                Subset subset = new Subset();
                                subset.setId(id1);
                                subset.setParent_id(parent_id1);
                                subset.setRegion_name(region_name1);
                                subestList.add(subset);
                            }
                            IndustryAddressInfo info = new IndustryAddressInfo();
                            info.setSubsetList(subestList);
                            info.setId(id);
                            info.setParent_id(parent_id);
                            info.setRegion_name(region_name);
                            addressList.add(info);
                        }
                        //**********获取行业分类***************
                        industryList.clear();
                        for (int j = 0; j < business.length(); j++) {
                            JSONObject jsonObject = business.getJSONObject(j);
                            String business_id = jsonObject.getString("business_id");
                            String parent_id = jsonObject.getString("parent_id");
                            String business_name = jsonObject.getString("business_name");
                            IndustryAddressInfo addressInfo = new IndustryAddressInfo();
                            // Industries reuse the region model: business_id goes into id and
                            // business_name into region_name, so both tab lists share one type.
                            addressInfo.setId(business_id);
                            addressInfo.setRegion_name(business_name);
                            addressInfo.setParent_id(parent_id);
                            industryList.add(addressInfo);
                        }

                    } else {
                        ToastUtil.showToast(context, "地区和行业获取失败！", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "地区和行业获取失败！", 1);
                }
            }
        });
    }

    //LoadMore刷新代码
    private void getHigthListVIew() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                //*****下拉刷新操作******
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        itemList.clear();
                        isRefresh = true;
                        getDataViewPage();
                        getItemData("");
                        // finishRefresh is called in the same run as the two request calls,
                        // without waiting for their callbacks.
                        refreshLayout.finishRefresh();
                        first_page_title.setVisibility(View.VISIBLE);
                    }
                }, 2000);

            }

            @Override
            public void loadMore() {
                //*******load more刷新操作******
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages with the tid of the last loaded item as the cursor. For example,
                        // with 20 items loaded, itemList.get(19).tid is sent. An empty list falls
                        // back to "", which fetches the first page again.
                        int position = itemList.size();
                        if(position>0){
                            final FirstPageInfo item = itemList.get(position-1);
                            getItemData(item.tid);
                        }else{
                            getItemData("");
                        }
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a touch is in progress, the title bar is hidden whenever the list's top
                // edge is above screen y 180. It is shown again on ACTION_UP under the same
                // condition.
                int[] location = new int[2];
                listview.getLocationOnScreen(location);
                if(location[1] < 180)
                    first_page_title.setVisibility(View.GONE);
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(location[1] < 180)
                        first_page_title.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event to the refresh layout, so pulling and scrolling
                // still work.
                return false;
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only works while the header is row 0 on screen. Once firstVisibleItem reaches 1,
                // nothing here runs, and the title bar and floating tabs keep their last state.
                View viewItem = listview.getChildAt(0);
                if (viewItem != null && firstVisibleItem < 1) {      //头部仍可见时
                    int top = -viewItem.getTop();    //滑动距离
                    // be is the title height converted to dp, while top stays in pixels. The fade
                    // covers the first be scrolled pixels. For example, with be 50 and top 25, the
                    // alpha is (int)(25/50*255) = 127. Before the first layout, be is 0, so any
                    // positive top falls to the opaque branch and the division is never reached.
                    int be = (int) DensityUtil.px2dp(context, titleHeight);
                    if (top <= 0) {
                        setUnselected();
                        first_page_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    } else if (top > 0 && top <= be) {
                        setSelected();
                        first_page_title.setBackgroundColor(Color.argb((int) ((float) top / be * 255), 255, 255, 255));
                    } else {
                        setSelected();
                        first_page_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }

                    // The floating tab bar appears once the scrolled distance passes goneHeight
                    // minus twice titleHeight plus 16 dp in pixels. For example, with goneHeight
                    // 600, titleHeight 100 and a density of 2, the threshold is 600 - 200 + 32 =
                    // 432. A negative top, such as during a pull-down, also shows it.
                    if (top < 0 || top > (goneHeight - titleHeight * 2 + DensityUtil.dp2px(getActivity(), 16.0F))) {
                        gone_layout.setVisibility(View.VISIBLE);
                    } else {
                        gone_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

//    判断传过来的值，改变点赞数与评论数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from detail screens opened with COMMENT_ACTION are handled. A missing
        // "position" defaults to -1 and is rejected by the range check below.
        if (requestCode == RequestUtils.COMMENT_ACTION && data != null) {
            int position = data.getIntExtra("position", -1);
            int commentCount = data.getIntExtra("commentCount", 0);
            int isLikeCount = data.getIntExtra("isLikeCount", 0);
            if (position < 0 || position >= itemList.size()) {
                return;
            }
            FirstPageInfo info = itemList.get(position);
            // The comment delta is added to message_count only when it is non-zero, and
            // message_count must then hold an integer string.
            if (commentCount != 0) {
                // Example: a message_count of "5" and a commentCount of 2 give "7". A negative
                // delta lowers the count the same way.
                info.setMessage_count("" + (Integer.parseInt(info.message_count) + commentCount));
            }

            // Only the sign of isLikeCount matters. Any positive value likes the item and adds
            // exactly one, any negative value unlikes it and removes one, and 0 leaves it
            // untouched.
            if(isLikeCount > 0) {
                info.isLike = true;
                info.likeCount++;
            }else if(isLikeCount < 0) {
                info.isLike = false;
                info.likeCount--;
            }
            firstPageAdapter.notifyDataSetChanged();
        }
    }

    //跳转详情页
    private void gotoNewsDetails(String nid, String uid, String type, String is_relay, int position) {
        // Only type "1" items open a detail screen. Taps on other types do nothing.
        if ("1".equals(type)) {
            // The author of the post gets MyShangjiDetailsActivity, which receives no uid. Other
            // users get ShangjiDetailsActivity with the author's uid. Both are started for a
            // result with the itemList position, so onActivityResult can update that row.
            if (AccountUtil.getUserId(getActivity()).equals(uid)) {
                Intent details = new Intent(getActivity(), MyShangjiDetailsActivity.class);
                details.putExtra("tid", nid);
                details.putExtra("position", position);
                startActivityForResult(details, RequestUtils.COMMENT_ACTION);
            } else {
                Intent intent = new Intent(getActivity(), ShangjiDetailsActivity.class);
                intent.putExtra("tid", nid);
                intent.putExtra("uid", uid);
                intent.putExtra("position", position);
                startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
            }
        }
    }
}
