/*
 * Hosts a two-tab screen of collected items. A NoSrcollViewPager holds ShangjiCollectionFragment
 * at index 0 and ActivityCollectionFragment at index 1. Tapping a tab header switches the pager
 * page and recolors the tab texts and indicator images so only the chosen tab is highlighted. The
 * header's left image closes the screen.
 */
package com.zalriza.houeoa.ui.home.collection;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.base.FragmentAdapter;
import com.zalriza.houeoa.ui.home.contact.adapter.MyReleaseAdapter;
import com.zalriza.houeoa.ui.home.homeview.NoSrcollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CollcetionActivity extends BaseActivity {

    public static final int STUTS_ONE = 1;
    public static final int STUTS_TWO = 2;
    private ImageView my_header_left_img;
    private LinearLayout my_sj_toolbar;
    private LinearLayout linear_jinxing;
    private LinearLayout linear_guanbi;
    private ImageView iv_jinxing, iv_guanbi;
    private TextView tv_jinxing, tv_guanbi;

    private MyReleaseAdapter adpater;
    private NoSrcollViewPager viewPager;
    private List<Fragment> fragmentList;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_sj_collection;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

        my_header_left_img = (ImageView) findViewById(R.id.my_header_left_img);
        viewPager = (NoSrcollViewPager) findViewById(R.id.my_sj_viewpager);
        my_sj_toolbar = (LinearLayout) findViewById(R.id.my_sj_toolbar);
        linear_jinxing = (LinearLayout) findViewById(R.id.linear_jinxing);
        linear_guanbi = (LinearLayout) findViewById(R.id.linear_guanbi);
        tv_jinxing= (TextView) findViewById(R.id.tv_jinxing);
        tv_guanbi= (TextView) findViewById(R.id.tv_guanbi);
        iv_jinxing= (ImageView) findViewById(R.id.iv_jinxing);
        iv_guanbi= (ImageView) findViewById(R.id.iv_guanbi);

        my_header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The guanbi tab maps to page 1, ActivityCollectionFragment. The page is switched before
        // the tab is recolored.
        linear_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setGuanbiSelected();
            }
        });
        // The jinxing tab maps to page 0, ShangjiCollectionFragment.
        linear_jinxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                setJinxingSelected();
            }
        });
        // The order of these adds sets the page indexes the tab listeners use. Reordering the
        // fragments means changing the setCurrentItem arguments as well.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new ShangjiCollectionFragment());
        fragmentList.add(new ActivityCollectionFragment());
        FragmentAdapter adpater1 = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpater1);
    }

    /**
     * Gives the jinxing text the highlight color and shows its indicator. The other tab turns
     * black and its indicator becomes INVISIBLE, which keeps its layout space, unlike GONE.
     */
    private void setJinxingSelected() {
        tv_jinxing.setTextColor(Color.parseColor("#9a0000"));
        tv_guanbi.setTextColor(Color.parseColor("#000000"));
        iv_jinxing.setVisibility(View.VISIBLE);
        iv_guanbi.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of setJinxingSelected, highlighting the guanbi tab instead.
     */
    private void setGuanbiSelected() {
        tv_jinxing.setTextColor(Color.parseColor("#000000"));
        tv_guanbi.setTextColor(Color.parseColor("#9a0000"));
        iv_jinxing.setVisibility(View.INVISIBLE);
        iv_guanbi.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // This screen has no state layout of its own; each hosted fragment returns its own.
        return null;
    }
}
