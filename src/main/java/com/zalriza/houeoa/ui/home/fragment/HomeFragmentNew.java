/*
 * Builds the home screen: a scroll view holding an image carousel fed from a home-index request, a
 * tab bar kept pinned once scrolled past the carousel, and a pager of three child fragments.
 * initView wires all views, starts the carousel load through getphone and installs
 * pull-to-refresh, which reloads the carousel and the list of whichever tab is selected. A refresh
 * ends when a child posts its class name as an EventBus String to onEvent; the same bus lets "1"
 * or "2" switch tabs. onScroll repositions the tab bar from picBottom, which onWindowFocusChanged
 * must set first.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.CarouselInfo;
import com.zalriza.houeoa.content.HomeFragmentConn;
import com.zalriza.houeoa.content.OnResponseDataWithFailLinstener;
import com.zalriza.houeoa.ui.home.homeview.PullableScrollView;
import com.zalriza.houeoa.ui.web.WebUrl;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.DensityUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.JurisdictionUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the scroll listener of mScrollView and as the click listener for the search
 * bar, the scan icon and the create button.
 */
public class HomeFragmentNew extends BaseFragment implements View.OnClickListener,
        PullableScrollView.OnScrollListener {
    private static final String TAG = "HomeFragment1";
    /**
     * Kept in step by index with ivList: setOnClickLienser reads entry i of both lists, so they
     * must hold the same number of views.
     */
    private List<TextView> tvList = new ArrayList<>();
    private List<ImageView> ivList = new ArrayList<>();
    private List<LinearLayout> linearvList = new ArrayList<>();
    private ImageView scan_code;
    /**
     * Carousel items in display order; the banner click handler looks up the tapped page by the
     * same position, so this list must match what the banner was last given.
     */
    private List<CarouselInfo> list_path = new ArrayList<>();
    private PullToRefreshLayout oRefreshlayout;
    private LinearLayout ll_tab;
    private MZBannerView mMZBanner;
    /**
     * Only when true does the create button open the course/activity popup; otherwise the click is
     * ignored.
     */
    private boolean isTeacher = false;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private TabLayout mTabs;
    /**
     * Index of the selected pager page (0 course, 1 activity, 2 live), used by refresh to pick
     * which child list to reload.
     */
    private int mCurrentType = 0;
    private HomeFragmentChild1 home1;
    private PullableScrollView mScrollView;
    private LinearLayout home_fragment_banner;
    /**
     * Stays 0 until onWindowFocusChanged runs, and onScroll skips repositioning the tab bar while
     * it is 0.
     */
    private int picBottom;//banner图底部布局高度
    private int bannerHeight;
    private int goneHeight;
    private TextView id_tv_live;
    private ImageView home_establish;
    private LinearLayout home_fragment_serch;
    /**
     * True only between the delayed refresh start and the next carousel response, so onFail knows
     * whether a pull-to-refresh spinner needs closing.
     */
    private boolean isRefreshing;
    private HomeFragmentChild2 home2;
    private HomeFragmentChild3 home3;


    @Override
    public void initData() {

    }

    @Override
    public int initContentView() {
        return R.layout.home_fragment1;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {

        // Registering here pairs with the unregister in onDestroy; onEvent receives tab switches
        // and refresh-finished notices only while registered.
        EventBus.getDefault().register(this);//注册eventbus

        viewAnimator = (ViewAnimator)view.findViewById(R.id.state_layout);
        mViewPager=(ViewPager)view.findViewById(R.id.vp_home);
        mTabs = (TabLayout) view.findViewById(R.id.home_tabs);
        mTitleList.add("课程");
        mTitleList.add("活动");
        mTitleList.add("直播");
        mScrollView = (PullableScrollView) view.findViewById(R.id.mScrollView);
        mScrollView.setListener(this);
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        // Any relayout, such as a child list growing, would otherwise let the tab bar jump back to
        // its XML position, so each layout pass reapplies the pinned offset for the current
        // scroll.
        view.findViewById(R.id.ll_main).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                onScroll(mScrollView.getScrollY());
            }
        });
        mMZBanner = (MZBannerView) view.findViewById(R.id.banner);
        home_establish = (ImageView) view.findViewById(R.id.home_establish);
        onLoginRefresh();
        id_tv_live=(TextView) view.findViewById(R.id.id_tv_live);
        scan_code=(ImageView)view.findViewById(R.id.scan_code);

        home_establish.setOnClickListener(this);
        scan_code.setOnClickListener(this);

        home_fragment_banner=(LinearLayout)view.findViewById(R.id.home_fragment_banner);

        home_fragment_serch=(LinearLayout)view.findViewById(R.id.home_fragment_serch);
        home_fragment_serch.setOnClickListener(this);

        home1=new HomeFragmentChild1();
        home2=new HomeFragmentChild2();
        home3=new HomeFragmentChild3();


        mFragmentList.add(home1);
        mFragmentList.add(home2);
        mFragmentList.add(home3);

        // Starts the first carousel load as soon as the views exist; the result shows the content
        // or the error layout.
        getphone();
        getViewHeight();//获取banner图和标签栏的高度
        // Run before the adapter is set; TabLayout then builds its tabs from getPageTitle once the
        // adapter is attached, giving the three titles added above.
        mTabs.setupWithViewPager(mViewPager);

        // A limit of 3 keeps all three children alive, so the child references used by refresh and
        // onResume stay attached while other tabs are shown.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new ActionNewFragmentPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                mCurrentType = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                // A tap does nothing unless the permission check for "activity_detail" passes.
                if(JurisdictionUtils.getJurisdictionType(getContext(),"activity_detail")){

                    CarouselInfo carouselInfo = list_path.get(position);
                    // For example user id 42 and item id 7 give the detail URL base followed by
                    // "uid/42/id/7/type/1".
                    String path = WebUrl.ACTIVIVY_INFORMATION_DETAILS+"uid/"+AccountUtil.getUserId(getContext())+"/id/"+carouselInfo.getId()+"/type/1";
                    GotoUtils.gotoConsultation(getContext(), path);

                }
            }
        });

        //刷新框架
        oRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_fragment_one);
        // Only pull-down refresh is offered, so the loadMore callback below just closes its
        // indicator after 2 seconds.
        oRefreshlayout.setCanLoadMore(false);


        /**
         * 刷新事件回调
         */
        oRefreshlayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                EApplication.getApplication().isRefresh = true;
                // The 100 ms delay lets the pull animation settle; the work then reloads the
                // carousel and only the selected tab's list, whose child later posts its class
                // name to onEvent to end the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing=true;

                         getphone();
                        // Picks the child by mCurrentType, e.g. with the live tab selected (2)
                        // only home3 reloads.
                        if(mCurrentType==0){
                            home1.oRefreshListData();
                        }else if(mCurrentType==1){
                            home2.oRefreshListData();
                        }else if(mCurrentType==2){
                            home3.oRefreshListData();
                        }
                    }
                }, 100);

            }

            @Override
            public void loadMore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        oRefreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        /**
         *加载失败点击重新加载事件
         */
        viewAnimator.findViewById(R.id.id_bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns the whole carousel load; a success hides the error layout again.
                getphone();
            }
        });

        /**
         *直播点击事件
         */
        id_tv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The live-creation screen is not opened while the hosting activity is closing.
                if(getActivity().isFinishing())
                {
                    // 在activity销毁或准备销毁时，不执行后面
                    return;
                }

                GotoUtils.gotoCreateLiveActivity(getActivity());


            }
        });

    }


    public void onLoginRefresh() {
    }
    //切换选中标签的样式
    public void setOnClickLienser(int id_num) {
        // Shows the indicator and colors the text #9a0000 for the matching index and hides the
        // indicator with #585657 text for every other, e.g. id_num 1 highlights only the second
        // entry.
        for (int i = 0; i < tvList.size(); i++) {
            if (id_num == i) {
                ivList.get(i).setVisibility(View.VISIBLE);
                tvList.get(i).setTextColor(Color.parseColor("#9a0000"));
            } else {
                ivList.get(i).setVisibility(View.GONE);
                tvList.get(i).setTextColor(Color.parseColor("#585657"));
            }
        }
    }
    //获取KJ首页数据(首页轮播图)

    public void getphone() {
        // Sends the home-index request with no parameters; the callback either rebuilds the
        // carousel or switches to the error layout.
        HomeFragmentConn.getHoueIndex(getContext(), null, new OnResponseDataWithFailLinstener() {
            @Override
            public void onBackData(String jsonData) {
                // Cleared on any reply; a success does not close the refresh spinner here, that
                // waits for the child's EventBus notice.
                isRefreshing=false;

                Log.i(TAG, "获取轮播图数据：" + jsonData);

                try {
                    //获取KJ首页数据(首页轮播图)

                    JSONObject jsonObject = new JSONObject(jsonData);
                    String resultNumber = JsonUtils.getJsonString(jsonObject, "state");

                    // Only state "1" counts as success; any other state leaves the screen and
                    // carousel as they were.
                    if("1".equals(resultNumber)){

                        viewAnimator.setVisibility(View.GONE);
                        oRefreshlayout.setVisibility(View.VISIBLE);
                        JSONArray array = jsonObject.getJSONArray("img_list");

                        // Cleared before refilling so repeated refreshes do not stack duplicate
                        // slides.
                        list_path.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String img_id = JsonUtils.getJsonString(object, "img_id");
                            String carousel_img = JsonUtils.getJsonString(object, "carousel_img");
                            String title = JsonUtils.getJsonString(object, "title");


                            CarouselInfo carouselInfo = new CarouselInfo(img_id, null, carousel_img);
                            carouselInfo.setTitle(title);
                            list_path.add(carouselInfo);
                        }

                        // Handing the rebuilt list to the banner with a fresh holder factory
                        // redraws every slide, after which start resumes auto-play.
                        mMZBanner.setPages(list_path, new com.zhouwei.mzbanner.holder.MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });
                        mMZBanner.start();//启动Banner图轮播

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(String errorMessage) {

                // Closes the spinner only when this request came from a pull-to-refresh, not from
                // the first load or retry.
                if(isRefreshing){
                    oRefreshlayout.finishRefresh();
                }
                isRefreshing=false;
                oRefreshlayout.setVisibility(View.GONE);
                viewAnimator.setVisibility(View.VISIBLE);
                showErrorView();
                // The toast is skipped once the fragment is detached, since there is no activity
                // context to show it.
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity().getApplicationContext(), errorMessage, 1);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops while hidden; onResume restarts it.
        mMZBanner.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        mMZBanner.start();
        // Reloads the live list on every return to the screen, but only once the child is attached
        // to this fragment.
        if(home3!=null && home3.isAdded()){
            home3.oRefreshListData();
        }
    }

    @Override
    public void onScroll(int scrollY) {

        // Math.max keeps the bar below the carousel until the scroll passes it: with picBottom
        // 400, scrollY 150 puts the top at 400, and scrollY 600 puts it at 600, which pins it at
        // the visible top.
        if (picBottom != 0) {


            /**
             * TabBar的顶部不会高于banner图的底部，滚动超过该位置后TabBar固定在顶部
             * */
            int top = Math.max(scrollY, picBottom);

            /**
             * 为TabBar指定位置(在ScrollView滚动的时候，位置在变)
             * top的值，是TabBar的顶部
             * */
            ll_tab.layout(0, top, ll_tab.getWidth(), top + ll_tab.getHeight());
        }

    }



    /**
     * Reads the carousel container's bottom edge once laid out; a call before initView finds the
     * container null and leaves picBottom at 0.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (home_fragment_banner == null) {

            return;
        }

        picBottom = home_fragment_banner.getBottom();
    }

    //Banner图的适配器类
    public class BannerViewHolder implements MZViewHolder<CarouselInfo> {
        /**
         * Each holder serves one slide view, so these fields point at that view's children set in
         * createView.
         */
        private ImageView mImageView;
        private TextView banner_title;


        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // Inflated with no parent, so the banner supplies the layout parameters when it adds
            // the page.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            banner_title=(TextView)view.findViewById(R.id.banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CarouselInfo data) {
            // 数据绑定
            PicassoUtils.loadImage(getContext(),data.getCarousel_img(),mImageView);
            // The image loads asynchronously into this slide's view while the title is set at
            // once.
            banner_title.setText(data.getTitle());
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        // Scan code is registered with this listener but has no case here, so its taps do nothing.
        switch (view.getId()) {
            case R.id.home_fragment_serch:
                GotoUtils.gotoHomeSerch(getContext());
                break;
            case R.id.home_establish:
                if(isTeacher){
                    showAddNewFriendUI();
                }
                break;

        }

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return viewAnimator;
    }


    //获取banner图和标签栏的高度
    private void getViewHeight() {
        // Sizes are only known after the first layout pass, so they are read in a one-shot layout
        // listener.
        home_fragment_banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                // Removed first so the heights are captured once, not on every later layout pass.
                home_fragment_banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ll_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight=home_fragment_banner.getHeight();
                goneHeight=ll_tab.getHeight();


            }
        });
    }

    /**
     * 展示创建课程/活动的弹窗
     */
    private void showAddNewFriendUI(){
        // The user id is appended here; each button then adds "/type/2" for a course or "/type/1"
        // for an activity.
        String webUrl = WebUrl.ESTABLISH_ACTIVIVTY_OR_CURRICULUN+AccountUtil.getUserId(getContext());
        View popupView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.home_add_pop, null);
        TextView establishKecheng = (TextView) popupView.findViewById(R.id.establish_kecheng);
        TextView establishHuodong = (TextView) popupView.findViewById(R.id.establish_huodong);
        // The true focusable flag lets a touch outside or the back key dismiss the popup.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false passes touches on to the popup so that an outside tap can still
                // dismiss it.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        if(establishKecheng!=null){

            establishKecheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is closed after navigating so it does not remain over the screen
                    // on return.
                    GotoUtils.gotoConsultation(getContext(), webUrl+"/type/2");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            });
        }

        if(establishHuodong!=null){

            establishHuodong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GotoUtils.gotoConsultation(getContext(), webUrl+"/type/1");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }


                }
            });
        }
        // The negative x offset shifts the popup 8 dp left of the create button's left edge,
        // directly below it.
        popupWindow.showAsDropDown(home_establish, - DensityUtil.dp2px(getActivity(), 8f), 0);

    }

    /**
     *滑动到指定位置的方法
     */

    @Subscribe
    public void onEvent(String title) {
        // "2" selects the live page and "1" the activity page; a child's class name means that
        // child finished refreshing, so the spinner closes.
        if ("2".equals(title)) {   //直播

            mViewPager.setCurrentItem(2);

        }else if("1".equals(title)){
            mViewPager.setCurrentItem(1);
        }else if("HomeFragmentChild1".equals(title)||"HomeFragmentChild2".equals(title)||
                "HomeFragmentChild3".equals(title)){   //下拉刷新结束

            if(oRefreshlayout!=null){
                oRefreshlayout.finishRefresh();
            }

        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus events from reaching a fragment whose views are being torn
        // down.
        EventBus.getDefault().unregister(this);//解绑EventBus
    }

    @Override
    public void getBundle(Bundle bundle) {

    }


    /**
     * Serves the child fragments and titles by the same index, so mFragmentList and mTitleList
     * must stay the same length in the same order.
     */
    class ActionNewFragmentPagerAdapter extends FragmentPagerAdapter {

        public ActionNewFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initView rather than new ones, which is why home1
            // to home3 can be called directly from refresh and onResume.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
