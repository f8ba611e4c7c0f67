/*
 * Builds a home screen with a banner carousel, a category grid and a paged list of ShangJiInfo
 * rows under pull-to-refresh. initView inflates a header holding the banner, search bar, shortcuts
 * and grid, adds it to the list, wires the listeners and then fires the three requests: getphone,
 * getIndexType and getShangJiList. Each response handler fills its own backing list (list_path,
 * gridList, itemList) and hands that list to its banner or adapter, so click positions index those
 * same lists. indexPage is the paging state shared by refresh, load-more, retry and the return
 * from MyCollectActivity. When the list request fails, the inherited viewAnimator error view
 * replaces the refresh layout, and a later successful list response swaps them back.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.CarouselInfo;
import com.zalriza.houeoa.bean.IndustryInfo;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.content.HomeFragmentConn;
import com.zalriza.houeoa.content.JsonResp.JsonRespUtils;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.content.OnResponseDataWithFailLinstener;
import com.zalriza.houeoa.content.ShangJiConn;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.contact.activity.MyCollectActivity;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeFragment3Adapter;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeGridAdapter;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.ui.home.homeview.PullableListView;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment3 extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag shared by the three response handlers.
     */
    private static final String TAG = "HomeFragment1";
    //首页轮播图集合
    private List<CarouselInfo> list_path = new ArrayList<>();

    private TextView home_establish;//创建商机
    private ImageView scan_code;//二维码
    private LinearLayout home_fragment_serch;//搜索层

    private MZBannerView mMZBanner;
    private LinearLayout my_sj;

    private LinearLayout my_sc;

    private LinearLayout hezuo_sj;
    private HomeGridAdapter gridAdapter;
    private NotGridView gridView;

    /**
     * Categories for the grid; getIndexType only appends, so every caller that re-requests empties
     * this list first.
     */
    private ArrayList<IndustryInfo> gridList = new ArrayList<>();
    /**
     * Accumulates every loaded page; the list view shows it below the header, so a list position
     * is one greater than its index here.
     */
    private ArrayList<ShangJiInfo> itemList = new ArrayList<>();

    private PullableListView mListView;
    private PullToRefreshLayout oRefreshlayout;

    private HomeFragment3Adapter homeListAdapter;

    /**
     * Next page to request, starting at 1; only a code "1" list response advances it.
     */
    private int indexPage = 1;
    /**
     * Created on the first tap of the cooperation shortcut and reused afterwards.
     */
    private LiveDialog mNetNoticeDialog;

    private ArrayList<String> imgsList = new ArrayList<>();

    /**
     * Request code for MyCollectActivity; onActivityResult matches it to reload the list.
     */
    private static final int ACTION_COLLECT = 1111;

    @Override
    public int initContentView() {
        return R.layout.home_fragment3;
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
        mListView = (PullableListView) view.findViewById(R.id.home_fragment3_listview);
        homeListAdapter = new HomeFragment3Adapter(getContext());
        mListView.setAdapter(homeListAdapter);
        // The header is inflated without a parent and added before any data arrives; it takes list
        // position 0.
        View homeTop = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment3_top, null);

        mListView.addHeaderView(homeTop);

        // These two views come from the fragment root, not from the header.
        home_establish = (TextView) view.findViewById(R.id.home_establish);
        scan_code = (ImageView) view.findViewById(R.id.scan_code);
        home_establish.setOnClickListener(this);
        scan_code.setOnClickListener(this);
        // The scan button starts hidden, so its case in onClick only runs if something makes it
        // visible.
        scan_code.setVisibility(View.GONE);

        mMZBanner = (MZBannerView) homeTop.findViewById(R.id.banner);
        home_fragment_serch = (LinearLayout) homeTop.findViewById(R.id.home_fragment_serch);

        my_sj = (LinearLayout) homeTop.findViewById(R.id.my_sj);
        my_sc = (LinearLayout) homeTop.findViewById(R.id.my_sc);
        hezuo_sj = (LinearLayout) homeTop.findViewById(R.id.hezuo_sj);
        gridView = (NotGridView) homeTop.findViewById(R.id.grid_view);

        home_fragment_serch.setOnClickListener(this);
        hezuo_sj.setOnClickListener(this);
        my_sj.setOnClickListener(this);
        my_sc.setOnClickListener(this);


        gridAdapter = new HomeGridAdapter(getContext());
        gridView.setAdapter(gridAdapter);
        gridView.setFocusable(false);



        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                //轮播banner 的事件处理
                CarouselInfo carouselInfo = list_path.get(position);
                // The position indexes list_path directly, since that same list is given to
                // setPages. getContext is cast to HomeActivity, so this fragment must be hosted by
                // HomeActivity or the cast throws.
                GotoUtils.gotoShangJiDetails((HomeActivity)getContext(),carouselInfo.getId(),carouselInfo.getUid());

            }
        });

        //商机分类事件处理
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one to one onto gridList because the adapter was given that
                // list.
                IndustryInfo typeInfo = gridList.get(position);
                GotoUtils.gotoShangJiList(getContext(), typeInfo.getBusiness_id(), typeInfo.getParent_id(), typeInfo.getIndustry_name(), false);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 项是头布局
                if (position < 1) {
                    return;
                }
                // The header shifts every row by one; for example, position 3 opens
                // itemList.get(2).
                ShangJiInfo shangJiInfo = itemList.get(position-1);
                GotoUtils.gotoShangJiDetails((HomeActivity)getContext(),shangJiInfo.getTid(),shangJiInfo.getUid());
            }
        });

        //商机刷新和加载更多
        oRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.home_fragment3_RefreshLayout);
        oRefreshlayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The Handler is created on the thread that calls refresh, so the work runs there
                // 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getIndexType appends to gridList, so the list and grid are emptied first,
                        // and the adapters get the empty lists so old rows disappear at once.
                        // getphone refills list_path itself when the new banner data arrives.
                        indexPage = 1;
                        itemList.clear();
                        gridList.clear();
                        gridAdapter.setData(gridList);
                        homeListAdapter.setData(itemList);

                        getphone();
                        getIndexType();
                        getShangJiList();
                        // finishRefresh runs as soon as the requests are sent, not when their
                        // responses come back.
                        oRefreshlayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // Load-more asks for the current indexPage, which the last successful list
                // response already advanced, and appends the result to itemList.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getShangJiList();
                        oRefreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        // First load, started as soon as the views are wired.
        getphone();
        getIndexType();
        getShangJiList();
        // Retry empties the category grid and sends all three requests again; itemList and
        // indexPage are kept.
        viewAnimator.findViewById(R.id.id_bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridList.clear();
                gridAdapter.setData(gridList);
                getphone();
                getIndexType();
                getShangJiList();
            }
        });
    }



    //轮播图获取
    public void getphone() {

        // Only code "1" is handled: list_path is refilled with the entries and the whole list is
        // given to the banner. Any other code leaves the banner unchanged, and a JSONException is
        // only printed.
        HomeFragmentConn.getShangJiPhone(getContext(), new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String data) {
                Log.i(TAG, "获取轮播图数据：" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    String code = JsonUtils.getJsonString(json, "code");
                    if ("1".equals(code)) {
                        // getJSONArray throws if "data" is missing or is not an array, and the
                        // catch below then drops the whole response.
                        JSONArray jsonArray = json.getJSONArray("data");

                        // Clearing first makes a repeated call replace the banner entries rather
                        // than add to them.
                        list_path.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String id = JsonUtils.getJsonString(jsonObject, "id");
                            String cycleImgText = JsonUtils.getJsonString(jsonObject, "cycle_img");
                            String uid = JsonUtils.getJsonString(jsonObject, "uid");
                            String arctiveTitle = JsonUtils.getJsonString(jsonObject, "arctive_title");

                            CarouselInfo carouselInfo = new CarouselInfo();
                            carouselInfo.setId(id);
                            carouselInfo.setCarousel_img(cycleImgText);
                            carouselInfo.setUid(uid);
                            carouselInfo.setTitle(arctiveTitle);

                            list_path.add(carouselInfo);
                        }

                        // The holder creator gives each page its own BannerViewHolder. start then
                        // begins the automatic paging.
                        mMZBanner.setPages(list_path, new com.zhouwei.mzbanner.holder.MZHolderCreator<HomeFragment3.BannerViewHolder>() {
                            @Override
                            public HomeFragment3.BannerViewHolder createViewHolder() {
                                return new HomeFragment3.BannerViewHolder();
                            }
                        });
                        mMZBanner.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取商机分类
     */
    private void getIndexType() {

        // Entries are appended to gridList without clearing, so calling this twice without a clear
        // in between shows each category twice.
        ShangJiConn.getIndexType(getContext(), new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String data) {
                Log.i(TAG, "获取商机分类数据：" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    String code = JsonUtils.getJsonString(json, "code");
                    if ("1".equals(code)) {
                        JSONArray jsonArray = json.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String business_id = JsonUtils.getJsonString(jsonObject, "business_id");//商机分类Id
                            String business_img = JsonUtils.getJsonString(jsonObject, "business_img");
                            String industry_name = JsonUtils.getJsonString(jsonObject, "industry_name");//商机分类名称
                            String parent_id = JsonUtils.getJsonString(jsonObject, "parent_id");


                            IndustryInfo IndustryInfo = new IndustryInfo();
                            IndustryInfo.setParent_id(parent_id);
                            IndustryInfo.setBusiness_id(business_id);
                            IndustryInfo.setIndustry_name(industry_name);
                            IndustryInfo.setBusiness_img(business_img);

                            gridList.add(IndustryInfo);
                        }
                        // The whole accumulated list goes to the adapter after the loop.
                        gridAdapter.setData(gridList);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取商机列表
     */
    private void getShangJiList() {

        // The four empty strings leave the request's other parameters blank; the page goes as
        // text, e.g. indexPage 3 is sent as "3".
        ShangJiConn.getShangJiList(getContext(), "", "", "", indexPage + "", "", new OnResponseDataWithFailLinstener() {
            @Override
            public void onBackData(String data) {
                Log.i(TAG, "获取商机列表数据：" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    String code = JsonUtils.getJsonString(json, "code");

                    if ("1".equals(code)) {
                        // A successful response hides the error container and shows the list
                        // again, which ends the state that onFail set.
                        viewAnimator.setVisibility(View.GONE);
                        oRefreshlayout.setVisibility(View.VISIBLE);
                        // The page number moves on before the rows are parsed, so the next
                        // load-more asks for the following page.
                        indexPage++;

                        ArrayList<ShangJiInfo> list = JsonRespUtils.shangJiAnalysis(json);
                        // New rows are added to the end, and the adapter gets the full accumulated
                        // list.
                        itemList.addAll(list);
                        homeListAdapter.setData(itemList);

                    } else if ("2".equals(code)) {
                        // Code "2" shows the no-data toast only when some rows are already shown
                        // and the fragment is still attached.
                        if (itemList.size() > 0 && getContext() != null) {
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.no_data), 1);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // A failure hides the list and shows the error view; its retry button sends all
                // three requests again.
                viewAnimator.setVisibility(View.VISIBLE);
                oRefreshlayout.setVisibility(View.GONE);
                showErrorView();
            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * 轮播图布局
     */
    public class BannerViewHolder implements MZViewHolder<CarouselInfo> {
        /**
         * Holds the views of one banner page: createView inflates and finds them, then onBind
         * fills them for the entry at that position.
         */
        private ImageView mImageView;
        private TextView banner_title;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);

            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            banner_title = (TextView) view.findViewById(R.id.banner_title);

            return view;
        }

        @Override
        public void onBind(Context context, int position, CarouselInfo data) {
            // Glide loads the image with the fragment's context, shows no_banner until the image
            // is ready, and caches on disk with DiskCacheStrategy.ALL.
            Glide
                    .with(HomeFragment3.this.getContext())
                    .load(data.getCarousel_img()).placeholder(R.drawable.no_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
            banner_title.setText(data.getTitle());
        }
    }


    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Automatic paging stops while the fragment is paused and starts again in onResume.
        mMZBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMZBanner.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hezuo_sj:
                //合作商机的查看
                if (mNetNoticeDialog == null) {
                    mNetNoticeDialog = new LiveDialog(getActivity(),
                            "提示", "敬请期待!",
                            new LiveDialog.OnLiveDialogPressListener() {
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
                break;

            case R.id.home_establish:
                //创建商机
                GotoUtils.gotoReleaseShangji(getContext());
                break;
            case R.id.scan_code:
                //扫一扫
                StartActivityUtils.startCaptureActivity(getContext());
                break;
            case R.id.home_fragment_serch:
                //搜索层
                GotoUtils.gotoShangJiList(getContext(), "", "", "", true);
                break;
            case R.id.my_sc:
                //我的收藏
                if (!GotoUtils.isLogin(getContext())) {

                    showIsGoToLoginDialog();

                } else {
                    startActivityForResult(new Intent(getContext(), MyCollectActivity.class), ACTION_COLLECT);
                }
                break;
            case R.id.my_sj:
                //我的商机
                GotoUtils.gotoMyShangji(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return from MyCollectActivity reloads the list from
        // page 1. The cleared list reaches the adapter only when the response arrives.
        if (requestCode == ACTION_COLLECT) {
            indexPage = 1;
            itemList.clear();
            getShangJiList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ChoiceDialog mChoiceDialog;

    private void showIsGoToLoginDialog() {
        // A new dialog is built on each call. Confirming opens the login dialog and then dismisses
        // this one.
        mChoiceDialog = new ChoiceDialog(getContext());
        mChoiceDialog.setTitle("提示");
        mChoiceDialog.setContent("请先登录");
        mChoiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
            @Override
            public void onDetermineCilck() {
                StartActivityUtils.showLoginDialog(getContext());
                mChoiceDialog.dismiss();
            }
        });
        mChoiceDialog.show();
    }

}
