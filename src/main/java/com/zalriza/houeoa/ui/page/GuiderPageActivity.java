/*
 * Shows the introductory screens as a ViewPager over four fragment pages, which a FragmentAdapter
 * serves from a list filled in initView, while the base activity calls the overridden hooks for
 * layout and status bar style. The guide can be left from two places: the skip text here, and the
 * image handler inside the fourth page fragment. Both open login and then finish this activity, so
 * going back does not return to the guide.
 */
package com.zalriza.houeoa.ui.page;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.base.FragmentAdapter;
import com.zalriza.houeoa.utils.GotoUtils;

import java.util.ArrayList;

/**
 * 引导页
 */

public class GuiderPageActivity extends BaseActivity {

    /**
     * Guide screen: a pager over four fragment pages. The image on the last page and the skip
     * button open login.
     */
    private ViewPager viewPage;
    /**
     * Index of the page selected last. Only the page change listener sets it, and it starts at 0,
     * matching the pager's first page.
     */
    private int currentItem;
    private ArrayList<Fragment> fragmentList;
    private TextView page_tiaoguo;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public boolean setStatusBarColorTransparent() {
        return true;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_guider_page;
    }

    @Override
    protected void initInjector() {


    }

    @Override
    protected void initView() {
        page_tiaoguo = (TextView) findViewById(R.id.page_tiaoguo);
        page_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skipping the guide leads on as its last page does
                GotoUtils.gotoLogin(GuiderPageActivity.this);
                finish();
            }
        });
        viewPage = (ViewPager) findViewById(R.id.page_view);
        // The order of the adds is the swipe order. The fourth fragment is the one whose tap
        // leaves for login.
        fragmentList = new ArrayList<>();
        fragmentList.add(new PageOneActivity());
        fragmentList.add(new PageTwoActivity());
        fragmentList.add(new PageThreeActivity());
        fragmentList.add(new PageFourActivity());
        viewPage.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        // setOnPageChangeListener replaces any listener set before it rather than adding a second
        // one.
        viewPage.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewAnimator initViewAnimator(){
        return null;
    }

    /**
     * viewpage的页面切换监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
