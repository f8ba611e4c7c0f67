/*
 * Drives a home screen: a pull-to-refresh list whose header holds a picture pager, a three-column
 * grid of people and a paged headline view, followed by a feed of posts. initView wires the views
 * and listeners, then getDataViewPage fills the header from one response and getItemData appends
 * feed pages to firstList, which itemAdapter displays. Pull-down refresh clears firstList and
 * reloads both requests, while load-more passes the last item's tid so the server returns the
 * following page. Scrolling fades the title bar from transparent to opaque white over the bar's
 * measured height, and onActivityResult patches comment and like counts coming back from another
 * screen.
 */
package com.zalriza.houeoa.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.bean.HomePageTopInfo;
import com.zalriza.houeoa.bean.StatusInfo;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.ui.home.contact.adapter.FirstPageAdapter;
import com.zalriza.houeoa.ui.home.contact.adapter.HorizontalListViewAdapter;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.homeview.CustomCarouselPager;
import com.zalriza.houeoa.ui.home.homeview.PullableListView;
import com.zalriza.houeoa.ui.home.homeview.UPMarqueeView;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstFragment extends BaseFragment {
    private final static String TAG = "TestFragment";
    private CustomCarouselPager mPager;//轮播控件
    private PullableListView first_listview;
    private HorizontalListViewAdapter hAdapter;
    private FrameLayout frame_viewpager;
    private GridView gridView;
    private LinearLayout first_page_title; //标题栏
    private PullToRefreshLayout frist_RefreshLayout;
    private FirstPageAdapter itemAdapter;
    /**
     * Header grid entries built from the "userinfo" array; cleared and refilled on every
     * successful getDataViewPage response, then handed to hAdapter.
     */
    private ArrayList<FirstPageInfo> mList = new ArrayList<>();//头部List
    /**
     * Feed items shown by itemAdapter; getItemData only appends, so every caller that wants page
     * one clears this list first. List index i matches adapter row i and ListView position i + 1
     * because of the header.
     */
    private ArrayList<FirstPageInfo> firstList = new ArrayList<>();
    /**
     * Pager entries from "img_list"; cleared at the start of each getDataViewPage response before
     * being rebuilt.
     */
    private ArrayList<HomePageTopInfo> imageList = new ArrayList<>();//轮播图List
    /**
     * Headline entries from "list"; setView reads them in pairs, and the click listeners look them
     * up by index when clicked, not when built.
     */
    private List<StatusInfo> dataList = new ArrayList<>();
    private ImageView title_add, title_scan_code;
    private TextView first_title_tv;
    private Context mContext;
    private UPMarqueeView upview1;
    /**
     * One inflated item_notice view per pair of dataList entries, rebuilt from scratch by setView.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Starts false so the first pager load calls setInitView; the refresh callback sets it true
     * and nothing resets it, so every later pager load calls replacePage instead.
     */
    private boolean isRefresh = false;//判断是否是下拉刷新
    /**
     * Title bar height in pixels, 0 until the one-shot layout listener in getViewHeight has run;
     * onScroll uses it as the length of the fade.
     */
    private int linearHeight;
    private LinearLayout first_daodu;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(View view) {
        // Relies on mContext having been set in onAttach, since the inflater and both adapters
        // below are built from it.
        first_listview = view.findViewById(R.id.first_test_listview);
        first_page_title = view.findViewById(R.id.first_page_title);
        frist_RefreshLayout = view.findViewById(R.id.frist_RefreshLayout);
        first_title_tv = view.findViewById(R.id.first_title_tv);
        title_scan_code = view.findViewById(R.id.first_title_scan_code);
        title_add = view.findViewById(R.id.first_title_add);
        first_listview.setFocusable(false);
        View header = LayoutInflater.from(mContext).inflate(R.layout.first_page_top, null);
        frame_viewpager = header.findViewById(R.id.frame_viewpager);
        first_daodu = header.findViewById(R.id.first_daodu);
        gridView = header.findViewById(R.id.mGridView);
        mPager = header.findViewById(R.id.first_carousel_pager);
        upview1 = header.findViewById(R.id.upview1);
        // The header is added before setAdapter, which older ListView versions require; from here
        // on ListView positions are shifted by one relative to firstList.
        first_listview.addHeaderView(header);
        gridView.setFocusable(false);
        itemAdapter = new FirstPageAdapter(mContext);
        first_listview.setAdapter(itemAdapter);
        hAdapter = new HorizontalListViewAdapter(mContext);
        first_listview.setShowRefresh(true);
        // Listeners are registered before the first requests go out, so a refresh gesture is
        // handled as soon as the view is shown.
        getHigthListVIew();
        setGridView();//设置GridView
        getDataViewPage();//数据
        // Empty type asks for the first feed page; firstList is still empty at this point.
        getItemData("");//根据不同的ID去刷新不同的数据。
        getViewHeight();
        title_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoReleaseNewThings(getContext());
            }
        });
        title_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtils.startCaptureActivity(mContext);
            }
        });
        first_daodu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoConsultationList(mContext);
            }
        });

        first_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, which has no matching firstList entry; any other
                // position maps to index position - 1.
                if (position < 1) {
                    return;
                }
                FirstPageInfo firstPageInfo = firstList.get(position - 1);
                boolean isLogin = GotoUtils.isLogin(mContext);
                //判断是否登录
                if (!isLogin) {
                    StartActivityUtils.showLoginDialog(mContext);
                }
            }
        });
        // The adapter reports its own row index, which is already a firstList index, so no header
        // offset is subtracted here.
        itemAdapter.setOnItemClickLinener(new FirstPageAdapter.OnItemClickLinener() {
            @Override
            public void onClick(final int possion) {
                FirstPageInfo firstPageInfo = firstList.get(possion);
                boolean isLogin = GotoUtils.isLogin(mContext);
                //判断是否登录
                if (!isLogin) {
                    StartActivityUtils.showLoginDialog(mContext);
                }
            }
        });
    }


    /**
     * Sizes the grid in pixels scaled by screen density so it can be wider than the screen; at
     * density 2 it becomes 1428 px wide with 468 px columns. Must run after the fragment is
     * attached, since it reads the window through getActivity().
     */
    private void setGridView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int gridviewWidth = (int) (714 * density);
        int itemWidth = (int) (234 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // Spacing is given in raw pixels and is not scaled by density like the widths above.
        gridView.setHorizontalSpacing(12); // Item水平间距
        // NO_STRETCH keeps columns at exactly itemWidth instead of spreading them over the fixed
        // grid width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(3);
        gridView.setAdapter(hAdapter);

    }

    /**
     * 获取高度
     */
    private void getViewHeight() {
        // Height is only known after layout, so it is read in a global layout listener instead of
        // directly in initView.
        ViewTreeObserver vto2 = first_page_title.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听
                first_page_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                linearHeight = first_page_title.getHeight();

            }
        });
    }


    /**
     * 设置标题栏状态
     */
    private void setSelected() {
        // Called while the list is scrolled under the title bar, where the bar turns white and
        // needs the dark icons and text.
        title_add.setImageResource(R.drawable.iv_add_hei);
        title_scan_code.setImageResource(R.drawable.iv_scan_code_hei);
        first_title_tv.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * 解决标题栏状态
     */
    private void setUnselected() {
        // Used when the list is at its top and the bar is transparent over the header, so light
        // icons and white text are shown.
        title_add.setImageResource(R.drawable.iv_add);
        title_scan_code.setImageResource(R.drawable.iv_scan_code);
        first_title_tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 获取首页 轮播图、头像、新闻
     */
    private void getDataViewPage() {
        // One response carries three blocks: pager images, grid people and headlines. Each is
        // cleared and rebuilt only when state is "1".
        FirstPageConn.mHoueIndex(mContext, new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String responseString) {
                try {
                    // Cleared before parsing, so a response that fails to parse still leaves the
                    // pager data empty rather than stale.
                    imageList.clear();
                    JSONObject jsonObject = new JSONObject(responseString);
                    String state = jsonObject.getString("state");
                    // Read before the state check, so a response without "img_list" throws into
                    // the catch below even when state is not "1".
                    JSONArray imgList = jsonObject.getJSONArray("img_list");
                    // Only state "1" updates the header; any other value leaves the grid and
                    // headlines as they were, apart from the cleared imageList.
                    if (!"".equals(state) && state.equals("1")) {
                        for (int k = 0; k < imgList.length(); k++) {
                            JSONObject zero = imgList.getJSONObject(k);
                            String imgId = zero.getString("img_id");
                            String carousel_img = zero.getString("carousel_img");
                            HomePageTopInfo homePageTopInfo = new HomePageTopInfo();
                            homePageTopInfo.carousel_img = carousel_img;
                            homePageTopInfo.nid = imgId;
                            imageList.add(homePageTopInfo);
                        }
                        mPager.setList(mContext, imageList);
                        // setInitView is used for the first load and replacePage for loads after a
                        // pull-down refresh, as chosen by isRefresh.
                        if (isRefresh) {
                            mPager.replacePage();
                        } else {
                            mPager.setInitView();
                        }
                        /** 首页 头像栏目*/
                        mList.clear();
                        JSONArray userinfo = jsonObject.getJSONArray("userinfo");
                        for (int k = 0; k < userinfo.length(); k++) {
                            JSONObject object = userinfo.getJSONObject(k);
                            String name = object.getString("nickname");
                            String iv = object.getString("headimg");
                            String sex = object.getString("sex");
                            String company = object.getString("company");
                            String type = object.getString("area");
                            String identity = object.getString("position");
                            String word = object.getString("autograph");
                            String group_name = object.getString("group_name");
                            // The "id" field of each person is stored as uid.
                            String group_id = object.getString("id");
                            FirstPageInfo fp = new FirstPageInfo();
                            fp.nickname = name;
                            fp.ivUrl = iv;
                            fp.sex = sex;
                            fp.company = company;//公司
                            fp.itemType = type;
                            fp.identity = identity;
                            fp.introduce = word;
                            fp.group_name = group_name;
                            fp.uid = group_id;//用户id
                            mList.add(fp);
                        }
                        hAdapter.setList(mList);
                        dataList.clear();
                        JSONArray list = jsonObject.getJSONArray("list");
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject object = list.getJSONObject(j);
                            String title = object.getString("title");
                            String status = object.getString("status");
                            // Uses JsonUtils for "id" while title and status use getString, which
                            // throws when a key is missing and drops the rest of the response into
                            // the catch.
                            String id = JsonUtils.getJsonString(object, "id");
                            StatusInfo statusInfo = new StatusInfo();
                            statusInfo.title = title;
                            statusInfo.status = status;
                            statusInfo.nid = id;
                            dataList.add(statusInfo);
                        }
                        // Builds the headline pages only after dataList is fully rebuilt, because
                        // setView pairs entries by index.
                        setView();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 按tid获取首页动态，空字符串为第一页
     */
    private void getItemData(String type) {
        // type is a tid cursor: empty for the first page, otherwise the tid of the last loaded
        // item, as sent by loadMore.
        FirstPageConn.downArticle(mContext, type, new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String responseString) {
                Log.i("首页数据", "数据：" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String state = jsonObject.getString("state");
                    // State "1" appends every item in "data" to firstList and resets the adapter's
                    // list; "0" only shows a toast; "2" resets the adapter with the current list
                    // and shows the same toast.
                    if (!"".equals(state) && state.equals("1")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            String tid = JsonUtils.getJsonString(object, "tid");
                            String uid = JsonUtils.getJsonString(object, "uid");
                            String content = JsonUtils.getJsonString(object, "content");
                            String is_click_praise = JsonUtils.getJsonString(object, "is_click_praise");
                            boolean isLike = JsonUtils.getIsClickPraise(is_click_praise);
                            // A new list per post, separate from the field of the same name that
                            // feeds the pager.
                            ArrayList<ArticleImage> imageList = new ArrayList<>();
                            String imgs = JsonUtils.getJsonString(object, "imgs");
                            // "imgs" is itself a JSON array encoded as a string, so it is parsed a
                            // second time, skipping empty and literal "null" values.
                            if (!"".equals(imgs) && !"null".equals(imgs)) {
                                JSONArray img = new JSONArray(imgs);
                                for (int k = 0; k < img.length(); k++) {
                                    String url = img.getString(k);
                                    ArticleImage articleImage = new ArticleImage();
                                    articleImage.setUrl(url);
                                    imageList.add(articleImage);
                                }
                            }

                            String title = JsonUtils.getJsonString(object, "arctive_title");
                            String addTime = JsonUtils.getJsonString(object, "add_time");
                            String is_relay = JsonUtils.getJsonString(object, "is_relay");
                            int praises = JsonUtils.getJsonInt(object, "praises");
                            String comment = JsonUtils.getJsonString(object, "comment");
                            String nickname = JsonUtils.getJsonString(object, "nickname");
                            String headimg = JsonUtils.getJsonString(object, "headimg");
                            String sex = JsonUtils.getJsonString(object, "sex");
                            String company = JsonUtils.getJsonString(object, "company");
                            String position = JsonUtils.getJsonString(object, "position");
                            String business_name = JsonUtils.getJsonString(object, "business_name");
                            String forward_title = JsonUtils.getJsonString(object, "forward_title");
                            String forward_img = JsonUtils.getJsonString(object, "forward_img");
                            String commentCount = JsonUtils.getJsonString(object, "comment_num");
                            String isComment = JsonUtils.getJsonString(object, "is_comment");
                            // This local type is the post's own field and hides the method's
                            // cursor parameter inside the loop.
                            String type = JsonUtils.getJsonString(object, "type");

                            FirstPageInfo pageInfo = new FirstPageInfo();
                            pageInfo.ivUrl = headimg;
                            pageInfo.nickname = nickname;
                            pageInfo.company = company;
                            pageInfo.sex = sex;
                            pageInfo.identity = position;
                            pageInfo.companyNameType = business_name;
                            pageInfo.likeCount = praises;//点赞数量
                            pageInfo.itemContent = content;
                            pageInfo.itemType = type;
                            pageInfo.itemTitle = title;
                            pageInfo.datetime = addTime;
                            pageInfo.uid = uid;
                            pageInfo.tid = tid;
                            pageInfo.is_relay = is_relay;
                            pageInfo.isLike = isLike;
                            pageInfo.comment = comment;
                            pageInfo.imageData = imageList;//图片
                            pageInfo.forward_img = forward_img;
                            pageInfo.forward_title = forward_title;
                            // comment_num goes into message_count through this setter;
                            // onActivityResult later parses that string as an int.
                            pageInfo.setMessage_count(commentCount);
                            pageInfo.setComment(isComment);
                            pageInfo.collect_num = JsonUtils.getJsonString(object, "collect_num");
                            pageInfo.is_collect = JsonUtils.getJsonString(object, "is_collect");
                            // Appended, not replaced, so a load-more response extends the feed
                            // after the items already shown.
                            firstList.add(pageInfo);
                        }
                        itemAdapter.setListItem(firstList);
                    } else if ("0".equals(state)) {
                        ToastUtil.showToast(mContext, "暂无更新内容！", Toast.LENGTH_LONG);
                    } else if ("2".equals(state)) {
                        itemAdapter.setListItem(firstList);
                        ToastUtil.showToast(mContext, "暂无更新内容！", Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the adapter gets the list as it stands, including items
                    // appended before the bad one.
                    itemAdapter.setListItem(firstList);
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a field because the network callbacks and click listeners need a Context after
        // initView returns.
        mContext = context;
    }

    /**
     * 加载头条布局
     */
    private void setView() {
        // Each page shows two headlines: page n holds dataList entries 2n and 2n + 1. With 5
        // entries c takes 0, 2, 4, giving three pages, and the last one hides its second row.
        View childOne;
        views.clear();
        for (int c = 0; c < dataList.size(); c += 2) {
            childOne = LayoutInflater.from(mContext).inflate(R.layout.item_notice, null);
            ImageView iv1 = (ImageView) childOne.findViewById(R.id.notice_iv1);
            ImageView iv2 = (ImageView) childOne.findViewById(R.id.notice_iv2);
            TextView tv1 = (TextView) childOne.findViewById(R.id.notice_tv1);
            TextView tv2 = (TextView) childOne.findViewById(R.id.notice_tv2);
            LinearLayout lin = (LinearLayout) childOne.findViewById(R.id.notice_linear);
            tv1.setText(dataList.get(c).title.toString());
            // The index is copied into a final local so the listener can read it; the entry itself
            // is looked up only when clicked.
            final int count = c;
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusInfo statusInfo = dataList.get(count);
                    GotoUtils.gotoConsultation(getContext(), statusInfo.nid);
                }
            });
            int resid;
            // Status "1" selects the hot icon and any other value the recommend icon; both rows of
            // a page use the icon chosen from the first entry's status.
            if ("1".equals(dataList.get(c).status)) {
                resid = R.drawable.iv_hot;
            } else {
                resid = R.drawable.iv_recommend;
            }
            iv1.setImageResource(resid);
            if (dataList.size() > (c + 1)) {
                tv2.setText(dataList.get(c + 1).title.toString());
                iv2.setImageResource(resid);
                final int c2 = c;
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatusInfo statusInfo = dataList.get(c2 + 1);
                        GotoUtils.gotoConsultation(getContext(), statusInfo.nid);
                    }
                });

            } else {
                // With an odd count the final page has no second entry, so its second row is
                // hidden instead of left blank.
                View linear = childOne.findViewById(R.id.notice_linear);
                linear.setVisibility(View.GONE);
            }
            views.add(childOne);
            // Called on each pass with the growing list, so after the loop the view holds every
            // page.
            upview1.setViews(views);
        }
    }

    /**
     * 刷新
     */
    private void getHigthListVIew() {
        // Both callbacks wait 2000 ms on a Handler before acting, keeping the refresh indicator
        // visible for at least that long.
        frist_RefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Cleared before the new first page is requested because getItemData only
                        // appends.
                        firstList.clear();
                        isRefresh = true;
                        getDataViewPage();
                        getItemData("");
                        //结束刷新
                        frist_RefreshLayout.finishRefresh();
                        // Shows the title bar again in case the touch listener hid it during the
                        // pull gesture.
                        first_page_title.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Uses the last item's tid as the paging cursor; with an empty list it
                        // falls back to the first page.
                        int itemCount = firstList.size();
                        if (itemCount > 0) {
                            FirstPageInfo info = firstList.get(itemCount - 1);
                            getItemData(info.tid);
                        } else {
                            getItemData("");
                        }
                        //结束加载
                        frist_RefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        // While a touch moves the list top above 180 px on screen the title bar is hidden, and on
        // ACTION_UP it is shown again if the list is still above that line.
        frist_RefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int[] viewNav = new int[2];
                first_listview.getLocationOnScreen(viewNav);
                if (viewNav[1] < 180) {
                    first_page_title.setVisibility(View.GONE);
                }
                int eventCode = event.getAction();
                if (eventCode == MotionEvent.ACTION_UP) {
                    int[] viewNavs = new int[2];
                    first_listview.getLocationOnScreen(viewNavs);
                    if (viewNavs[1] < 180) {
                        first_page_title.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event to the refresh layout, so pulling and loading
                // still work.
                return false;
            }
        });
        first_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only the header row (firstVisibleItem 0) drives the fade; once the header has
                // scrolled away the last state set is kept.
                View firstChild = first_listview.getChildAt(0);
                if (firstChild != null) {
                    if (firstVisibleItem < 1) {
                        //滚动的距离
                        int distance = -firstChild.getTop();
                        // linear is linearHeight passed through DensityUtil.px2dp; if linearHeight
                        // is still 0, any positive distance falls into the last branch and the bar
                        // turns fully opaque.
                        int linear = (int) DensityUtil.px2dp(mContext, linearHeight);
                        if (distance <= 0) {
                            setUnselected();
                            first_page_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        } else if (distance > 0 && distance <= linear) {
                            setSelected();
                            // Alpha grows with the distance: with linear 50 and distance 25, scale
                            // is 0.5 and alpha 127.5, cast to 127.
                            float scale = (float) distance / linear;
                            float alpha = (255 * scale);
                            first_page_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            setSelected();
                            first_page_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    }
                }
            }
        });

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_test;
    }

    @Override
    public void initData() {
    }


    @Override
    public void initInjector() {

    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    public void onRefresh() {
        firstList.clear();
        getItemData("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only comment results carrying an Intent are handled; position is the firstList index
        // sent back from the other screen, -1 when absent.
        if (requestCode == RequestUtils.COMMENT_ACTION && data != null) {
            int position = data.getIntExtra("position", -1);
            int commentCount = data.getIntExtra("commentCount", 0);
            int isLikeCount = data.getIntExtra("isLikeCount", 0);
            // Out-of-range positions, including the -1 default and a list cleared by a refresh
            // meanwhile, are ignored.
            if (position < 0 || position >= firstList.size()) {
                return;
            }
            FirstPageInfo mHomeVo = firstList.get(position);
            if (position != -1 || commentCount != 0) {
                // Adds the returned count to the stored comment count: message_count "3" with
                // commentCount 2 becomes "5".
                int likeCount = Integer.parseInt(mHomeVo.message_count) + commentCount;
                mHomeVo.setMessage_count(likeCount + "");
            }
            // The sign of isLikeCount is the only signal: positive marks the post liked and adds
            // one, negative unlikes and removes one, zero leaves both fields alone.
            if (isLikeCount > 0) {
                mHomeVo.isLike = true;
                mHomeVo.likeCount++;
            } else if (isLikeCount < 0) {
                mHomeVo.isLike = false;
                mHomeVo.likeCount--;
            }
            // The item is changed in place, so notifying the adapter redraws it without resetting
            // the list.
            itemAdapter.notifyDataSetChanged();
        }
    }

}
