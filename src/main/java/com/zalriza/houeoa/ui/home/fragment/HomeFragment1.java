/*
 * Builds the home screen: a carousel banner filled from a HomeFragmentConn request, and a
 * three-tab ViewPager of child fragments under a TabLayout, all inside a PullableScrollView
 * wrapped by a pull-to-refresh layout. A pull waits 100 ms, then fetches the carousel again and
 * asks only the child on the selected tab to reload. The spinner is closed from onEvent, when a
 * String event naming one of the child classes arrives over EventBus. Scroll callbacks re-place
 * the tab strip so it never sits above the banner's bottom edge. A failed fetch hides the content,
 * shows the error view and a toast, and its retry button runs the same fetch.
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
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.CarouselInfo;
import com.zalriza.houeoa.content.HomeFragmentConn;
import com.zalriza.houeoa.content.OnResponseDataWithFailLinstener;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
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
 * Acts as its own click listener for the header buttons and as the scroll listener of mScrollView,
 * which drives the tab-strip pinning in onScroll.
 */
public class HomeFragment1 extends BaseFragment implements View.OnClickListener, PullableScrollView.OnScrollListener {
    private static final String TAG = "HomeFragment1";
    private PullToRefreshLayout oRefreshlayout;
    private TextView id_tv_live;
    private LinearLayout home_fragment_banner;
    private HomeFragmentChild1 home1;
    private HomeFragmentChild2 home2;
    private HomeFragmentChild3 home3;
    private List<TextView> tvList = new ArrayList<>();
    private List<ImageView> ivList = new ArrayList<>();
    private List<LinearLayout> linearvList = new ArrayList<>();
    private List<CarouselInfo> list_path = new ArrayList<>();
    private PullableScrollView mScrollView;
    private LinearLayout ll_tab;
    /**
     * Bottom edge of the banner container, read in onWindowFocusChanged; while it is 0 the tab
     * strip is not re-placed at all.
     */
    private int picBottom;
    private MZBannerView mMZBanner;
    /**
     * Starts false; the create-course/activity popup opens only when this is true.
     */
    private boolean isTeacher = false;
    private ImageView home_establish, scan_code;
    private LinearLayout home_fragment_serch;
    private ViewPager mViewPager;
    private TabLayout mTabs;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Index of the selected ViewPager page (0, 1 or 2), kept by onPageSelected so a pull refresh
     * reloads only that tab's child.
     */
    private int mCurrentType = 0;
    private int bannerHeight;
    private int goneHeight;
    /**
     * True only between a pull-triggered fetch starting and its callback, so onFail closes the
     * spinner only for fetches that came from a pull.
     */
    private boolean isRefreshing;

    @Override
    public int initContentView() {
        return R.layout.home_fragment1;
    }


    @Override
    public void initInjector() {
    }


    @Override
    public void initView(View view) {
        // Registration must happen before any child can post its refresh-done String, otherwise
        // onEvent never fires and the spinner stays open.
        EventBus.getDefault().register(this);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.state_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_home);
        mTabs = (TabLayout) view.findViewById(R.id.home_tabs);
        // Order must match mFragmentList, because getPageTitle and getItem use the same position
        // index.
        mTitleList.add("课程");
        mTitleList.add("活动");
        mTitleList.add("直播");
        mScrollView = (PullableScrollView) view.findViewById(R.id.mScrollView);
        mScrollView.setListener(this);
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        View ll_main = view.findViewById(R.id.ll_main);
        // A layout pass puts ll_tab back at its normal place and undoes the manual layout() in
        // onScroll, so the current scroll offset is applied again after every global layout.
        ll_main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onScroll(mScrollView.getScrollY());
                    }
                });
        mMZBanner = (MZBannerView) view.findViewById(R.id.banner);
        home_establish = (ImageView) view.findViewById(R.id.home_establish);
        onLoginRefresh();
        id_tv_live = (TextView) view.findViewById(R.id.id_tv_live);
        scan_code = (ImageView) view.findViewById(R.id.scan_code);
        home_establish.setOnClickListener(this);
        scan_code.setOnClickListener(this);
        home_fragment_banner = (LinearLayout) view.findViewById(R.id.home_fragment_banner);
        home_fragment_serch = (LinearLayout) view.findViewById(R.id.home_fragment_serch);
        home_fragment_serch.setOnClickListener(this);
        home1 = new HomeFragmentChild1();
        home2 = new HomeFragmentChild2();
        home3 = new HomeFragmentChild3();
        mFragmentList.add(home1);
        mFragmentList.add(home2);
        mFragmentList.add(home3);
        getphone();
        getViewHeight();
        mTabs.setupWithViewPager(mViewPager);
        // With three pages, a limit of 3 keeps every child fragment alive, so home1 to home3 stay
        // attached and oRefreshListData can be called on whichever tab is selected.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new ActionNewFragmentPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                mCurrentType = arg0;

            }
        });
        // 设置Banner点击事件
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Clicks do nothing unless the "activity_detail" permission check passes; position
                // indexes list_path, the same list handed to setPages.
                if (JurisdictionUtils.getJurisdictionType(getContext(), "activity_detail")) {
                    CarouselInfo carouselInfo = list_path.get(position);
                    // For user id 42 and carousel id 7 this appends "uid/42/id/7/type/1" to the
                    // detail base URL.
                    String url = WebUrl.ACTIVIVY_INFORMATION_DETAILS + "uid/" + AccountUtil.getUserId(getContext()) + "/id/" + carouselInfo.getId() + "/type/" + "1";
                    GotoUtils.gotoConsultation(getContext(), url);
                }
            }
        });
        oRefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_fragment_one);

        oRefreshlayout.setCanLoadMore(false);

        oRefreshlayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

                // Sets a flag on the application object before the delayed reload starts.
                EApplication.getApplication().isRefresh = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set inside the delayed task, right before getphone, so it is true only
                        // while that fetch is pending.
                        isRefreshing = true;
                        getphone();
                        // Only the visible tab reloads; the spinner is not closed here but when
                        // that child's name arrives in onEvent.
                        if (mCurrentType == 0) {
                            home1.oRefreshListData();
                        } else if (mCurrentType == 1) {
                            home2.oRefreshListData();
                        } else if (mCurrentType == 2) {
                            home3.oRefreshListData();
                        }
                    }
                }, 100);
            }

            @Override
            public void loadMore() {
                // Load-more is switched off above; if it still fires, the footer simply closes
                // after 2 seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        oRefreshlayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        viewAnimator.findViewById(R.id.id_bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries only the carousel request; on success it hides the error view again.
                getphone();
            }
        });
        id_tv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips navigation while the host activity is being torn down.
                if (!getActivity().isFinishing()) {
                    GotoUtils.gotoCreateLiveActivity(getActivity());
                }
            }
        });
    }

    /**
     * Highlights entry position by showing its marker image and using the red text colour, and
     * resets every other entry; tvList and ivList must be the same length, since both are read by
     * the same index.
     */
    public void setOnClickLienser(int position) {
        for (int i = 0; i < tvList.size(); i++) {
            if (position == i) {
                ivList.get(i).setVisibility(View.VISIBLE);
                tvList.get(i).setTextColor(Color.parseColor("#9a0000"));
            } else {
                ivList.get(i).setVisibility(View.GONE);
                tvList.get(i).setTextColor(Color.parseColor("#585657"));
            }
        }
    }

    public void getphone() {
        // Carousel request with no parameters; the content and error views are switched only
        // inside these callbacks.
        HomeFragmentConn.getHoueIndex(getContext(), null, new OnResponseDataWithFailLinstener() {
            @Override
            public void onBackData(String result) {
                // Cleared before parsing, so any later failure path sees the pull as finished.
                isRefreshing = false;
                Log.i(TAG, "获取轮播图数据：" + result);
                try {
                    JSONObject status = new JSONObject(result);
                    String state = JsonUtils.getJsonString(status, "state");
                    // Only state "1" swaps the error view for the content; any other state changes
                    // no view and does not close the spinner.
                    if ("1".equals(state)) {
                        viewAnimator.setVisibility(View.GONE);
                        oRefreshlayout.setVisibility(View.VISIBLE);
                        JSONArray img_list = status.getJSONArray("img_list");
                        // Emptied before refilling, so repeated refreshes do not stack duplicate
                        // pages and click positions keep matching banner pages.
                        list_path.clear();
                        for (int i = 0; i < img_list.length(); i++) {
                            JSONObject jsonObject = img_list.getJSONObject(i);
                            String img_id = JsonUtils.getJsonString(jsonObject, "img_id");
                            String carousel_img = JsonUtils.getJsonString(jsonObject, "carousel_img");
                            String title = JsonUtils.getJsonString(jsonObject, "title");
                            // img_id becomes the id that the banner click listener puts into the
                            // detail URL.
                            CarouselInfo carouselInfo = new CarouselInfo(img_id, null, carousel_img);
                            carouselInfo.setTitle(title);
                            list_path.add(carouselInfo);
                        }
                        // The pages are replaced with the rebuilt list on every successful fetch,
                        // then autoplay restarts.
                        mMZBanner.setPages(list_path, new com.zhouwei.mzbanner.holder.MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });
                        // 开始轮播
                        mMZBanner.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
                // Closes the spinner only when a pull started this fetch; a retry or a first load
                // has no spinner open.
                if (isRefreshing) {
                    oRefreshlayout.finishRefresh();
                }
                isRefreshing = false;
                oRefreshlayout.setVisibility(View.GONE);
                viewAnimator.setVisibility(View.VISIBLE);
                showErrorView();
                // The callback can arrive after the fragment has detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停轮播
        mMZBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始轮播
        mMZBanner.start();
        // Each resume reloads the third tab's data, but only once that child is attached.
        if (home3 != null && home3.isAdded()) {
            home3.oRefreshListData();
        }
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void onScroll(int scrollY) {
        if (picBottom != 0) {
            // Example: with picBottom 500, scrollY 200 gives y 500, so the strip stays just below
            // the banner; scrollY 800 gives y 800, so the strip moves down with the scroll and
            // stays at the top of the visible area.
            int y = Math.max(scrollY, picBottom);
            ll_tab.layout(0, y, ll_tab.getWidth(), y + ll_tab.getHeight());
        }
    }

    /**
     * Not a Fragment callback, so the host must forward it; it returns early if called before
     * initView has found the banner container.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (home_fragment_banner == null) {
            return;
        }
        picBottom = home_fragment_banner.getBottom();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup is anchored to this header icon.
            case R.id.home_establish:
                if (isTeacher) {
                    showAddNewFriendUI();
                }
                break;
            case R.id.home_fragment_serch:
                GotoUtils.gotoHomeSerch(getContext());
                break;
            case R.id.scan_code:
                StartActivityUtils.startCaptureActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return viewAnimator;
    }

    public void onLoginRefresh() {


    }

    /**
     * Serves the three prebuilt children and their titles by position; getCount follows
     * mFragmentList, which holds three entries.
     */
    class ActionNewFragmentPagerAdapter extends FragmentPagerAdapter {

        public ActionNewFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This returns the prebuilt instances. Restored fragments reused by the pager replace
         * home1, home2 and home3 in instantiateItem.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class reuses a fragment the FragmentManager already holds for this
            // position, and only calls getItem when none exists.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the instance back keeps the list and the home1 to home3 fields pointing at
            // the fragments actually shown; the casts rely on position 0, 1 and 2 holding Child1,
            // Child2 and Child3.
            mFragmentList.set(position, fragment);
            if (position == 0) {
                home1 = (HomeFragmentChild1) fragment;
            } else if (position == 1) {
                home2 = (HomeFragmentChild2) fragment;
            } else if (position == 2) {
                home3 = (HomeFragmentChild3) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    @Override
    public void initData() {

    }

    //动态获取轮播图区域和标签栏的高度
    private void getViewHeight() {
        // Reads the banner and tab-strip heights once, after the first layout pass, and then
        // removes the listener so later layouts do not overwrite them.
        ViewTreeObserver vto = home_fragment_banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                home_fragment_banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ll_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = home_fragment_banner.getHeight();
                goneHeight = ll_tab.getHeight();
            }
        });

    }

    //添加建立活动课程弹窗
    private void showAddNewFriendUI() {
        // Ends with the user id; the popup entries add "/type/2" for a course and "/type/1" for an
        // activity.
        final String establishUrl = WebUrl.ESTABLISH_ACTIVIVTY_OR_CURRICULUN + AccountUtil.getUserId(getContext());
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.home_add_pop, null);
        TextView kecheng = (TextView) view.findViewById(R.id.establish_kecheng);
        TextView huodong = (TextView) view.findViewById(R.id.establish_huodong);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's own views.
                return false;
            }
        });

        if (kecheng != null) {
            kecheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoUtils.gotoConsultation(getContext(), establishUrl + "/type/2");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        if (huodong != null) {
            huodong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoUtils.gotoConsultation(getContext(), establishUrl + "/type/1");
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Drops the popup just under the establish icon, moved 8 dp to the left.
        popupWindow.showAsDropDown(home_establish, -DensityUtil.dp2px(getActivity(), 8.0F), 0);
    }

    /**
     * 轮播图条目的ViewHolder
     */
    public class BannerViewHolder implements MZViewHolder<CarouselInfo> {
        /**
         * Each holder keeps the views it inflated in createView, so onBind writes into the same
         * page's views.
         */
        private ImageView mImageView;
        private TextView banner_title;

        @Override
        public View createView(Context context) {
            // 返回自己的Item的界面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            banner_title = (TextView) view.findViewById(R.id.banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CarouselInfo data) {
            // 数据绑定
            PicassoUtils.loadImage(getContext(), data.getCarousel_img(), mImageView);
            banner_title.setText(data.getTitle());
        }
    }

    //订阅者（接收Text的数据）
    @Subscribe
    public void onEvent(String str) {
        // "2" and "1" switch to those tabs; a child's class name means its reload has finished, so
        // the pull spinner closes; any other String is ignored.
        if ("2".equals(str)) {
            mViewPager.setCurrentItem(2);
        } else if ("1".equals(str)) {
            mViewPager.setCurrentItem(1);
        } else if ("HomeFragmentChild1".equals(str) || "HomeFragmentChild2".equals(str) || "HomeFragmentChild3".equals(str)) {
            // Guards against an event arriving before initView has found the refresh layout.
            if (oRefreshlayout != null) {
                oRefreshlayout.finishRefresh();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the counterpart of the EventBus.getDefault().register call at the start of initView.
        EventBus.getDefault().unregister(this);
    }
}
