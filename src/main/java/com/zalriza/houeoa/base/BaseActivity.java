/*
 * Base activity that drives a fixed startup sequence in onCreate and gives subclasses shared
 * helpers for status bar styling, swapping state views, fragment transactions and restarting.
 * onCreate locks portrait, resizes the window for the soft keyboard, turns off swipe-back when
 * EApplication reports no home activity, inflates the subclass layout and binds views. It then
 * calls the subclass hooks in a set order: getIntentData, status bar setup, initInjector,
 * initData, initView, initViewAnimator and start. The ViewAnimator returned by initViewAnimator
 * backs the showX methods, which use children 0 to 4 as the none, progress, empty, error and
 * network states. StatsAgent is told about each resume and pause.
 */
package com.zalriza.houeoa.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.stats.agent.StatsAgent;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;

public abstract class BaseActivity extends SwipeBackActivity {
    int activityFlag;

    public String mAnchorId;
    public Context mContext;
    public String mLiveId;
    public ViewAnimator viewAnimator;

    /**------------------- 系统UI状态栏设置-----------**/
    protected boolean useThemestatusBarColor = false;//是否使用自定义的状态栏背景颜色
    protected boolean useStatusBarColor = true;
    /**
     * Bundle given to onCreate, kept so later hooks can read restored state; it is null on a first
     * launch.
     */
    protected Bundle savedInstanceState;
    public boolean isCloseSoftInputMode;
    private void initTheme() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 1.如果有首页，不加滑动返回条。2.如果没有首页加入滑动返回条
        if (!EApplication.hasHomeActivity()) {
            setSwipeBackEnable(false);
        }
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // inflated content. getIntentData runs after binding, so a subclass may write intent
        // values straight into bound views.
        setContentView(initContentView());
        ButterKnife.bind(this);
        getIntentData(getIntent());
        setTranslucentStatus(isApplyStatusBarTranslucency());
        setStatusBarColor();
        setStatusBar();
        initInjector();
        // mContext is assigned only after initInjector returns, so initInjector sees it as null.
        mContext = this;
        initData();
        initView();
        // viewAnimator is assigned after initData and initView, so a showX call made inside those
        // hooks finds it null and does nothing.
        viewAnimator = initViewAnimator();
        start();

    }

    protected void setStatusBarColor() {

    }

    protected void setTranslucentStatus(boolean on) {
    }

    /**
     * On Lollipop and later the content is laid out behind the status bar. If
     * useThemestatusBarColor is set, the bar uses the resource from setCustomStatusBarColor, or
     * white when that returns 0 or less. Otherwise the bar is transparent or white, depending on
     * setStatusBarColorTransparent.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 内容延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (useThemestatusBarColor) {
                //自定义状态栏背景色
                if (setCustomStatusBarColor() > 0) {
                    getWindow().setStatusBarColor(getResources().getColor(setCustomStatusBarColor()));
                } else {
                    //如果没有指定特定颜色值，则使用白色背景
                    getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                }



            } else {
                //使用透明背景
                if (setStatusBarColorTransparent()) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    //使用白色背景
                    getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                }


            }


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置半透明,显示状态栏
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            windowParams.flags |= bits;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the earlier flags, so this call drops LAYOUT_STABLE
            // and adds LIGHT_STATUS_BAR, which gives dark icons on the transparent or white bar.
            if (!useThemestatusBarColor) {
                //状态栏图标和文字使用暗色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }
    }

    /**
     * 是否使用透明色作为状态栏颜色 true 为使用透明色 false 不用
     */
    public boolean setStatusBarColorTransparent() {
        // Defaults to true, so subclasses get a transparent status bar unless they override this.
        return true;

    }


    /**
     * 自定义状态栏颜色
     *
     */
    public int setCustomStatusBarColor() {
        // Returns a color resource id, not a color value; setStatusBar resolves it through
        // getResources().getColor.
        return R.color.white;
    }


    /**
     * 获取intent中上一界面传递过来的数据
     * Get the data from the previous interface through the intent
     *
     * @param intent
     */
    protected abstract void getIntentData(Intent intent);
    protected abstract boolean isApplyStatusBarTranslucency();

    public void refreshText(String type,String changedText){
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report each visibility change to StatsAgent as a pair.
        StatsAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }
    /**
     * start to do something;
     * 执行业务逻辑前进行一些初始化操作
     */
    protected void start() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    protected abstract int initContentView();

    protected abstract ViewAnimator initViewAnimator();

    /**
     * 初始化注入器
     * <p/>
     * initialization of Injector
     */
    protected abstract void initInjector();

    /**
     * initialization of data
     * 初始化对象
     */
    protected abstract void initData();

    /**
     * initialization of View
     * 初始化view
     */
    protected abstract void initView();

    /**
     * Each showX method shows only the child at its fixed index, and only if the animator has that
     * many children. For example, with three children showErrorView (index 3) does nothing. The
     * isShown check skips switching when that child is already visible.
     */
    protected void showNone() {
        if (viewAnimator != null && viewAnimator.getChildCount() > 0) {
            if (!viewAnimator.getChildAt(0).isShown()) {
                viewAnimator.setDisplayedChild(0);
            }
        }
    }

    protected void showProgressBar() {
        if (viewAnimator != null && viewAnimator.getChildCount() > 1) {
            if (!viewAnimator.getChildAt(1).isShown()) {
                viewAnimator.setDisplayedChild(1);
            }
        }
    }

    protected void showEmptyView() {
        if (viewAnimator != null && viewAnimator.getChildCount() > 2) {
            if (!viewAnimator.getChildAt(2).isShown()) {
                viewAnimator.setDisplayedChild(2);
            }
        }
    }

    protected void showErrorView() {
        if (viewAnimator != null && viewAnimator.getChildCount() > 3) {
            if (!viewAnimator.getChildAt(3).isShown()) {
                viewAnimator.setDisplayedChild(3);
            }
        }
    }

    protected void showNetworkView() {
        if (viewAnimator != null && viewAnimator.getChildCount() > 4) {
            if (!viewAnimator.getChildAt(4).isShown()) {
                viewAnimator.setDisplayedChild(4);
            }
        }
    }

    public void replaceFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment,
                                int frameLayoutId) {
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes every fragment in the container before adding this one. commit runs
        // asynchronously and throws if it is called after the activity state has been saved.
        transaction.replace(frameLayoutId, fragment);
        transaction.commit();
    }

    public void addFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment,
                            int frameLayoutId) {
        FragmentTransaction transaction = manager.beginTransaction();
        // add leaves existing fragments in the container, so they stack; showFragment and
        // hideFragment only toggle the visibility of a fragment that has already been added.
        transaction.add(frameLayoutId, fragment);
        transaction.commit();
    }

    public void showFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    public void hideFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    /**
     * Restarts this screen with its original intent, which gains FLAG_ACTIVITY_NO_ANIMATION, so
     * the new instance opens without a transition.
     */
    public void reload() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds; any
     * other view, or null, returns false. Example: an EditText at (100, 200) that is 300 by 50
     * covers x 100 to 400 and y 200 to 250, so a touch at (50, 220) returns true. The comparisons
     * are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null window token is ignored. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
     * SHOW_FORCED.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
