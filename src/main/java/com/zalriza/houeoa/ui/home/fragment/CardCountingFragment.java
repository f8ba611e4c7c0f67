/*
 * Builds a tabbed attendance-statistics screen whose pages depend on the signed-in user's role.
 * initData fills two parallel lists, one of page fragments and one of tab titles, then gives them
 * to a pager adapter and links the tab strip to the pager. The adapter reads both lists by
 * position, so the page count comes from the fragment list and each title must sit at the same
 * index as its page.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡统计
 */

public class CardCountingFragment extends BaseFragment {

    @BindView(R.id.fragment_card_counting_tabs)
    TabLayout fragmentCardCountingTabs;
    @BindView(R.id.vp_card_counting)
    ViewPager vpCardCounting;

    /**
     * Pages shown by the pager; entry i is paired with entry i of mTitleList.
     */
    private List<Fragment> mCardCountingFragmentList = new ArrayList<>();
    /**
     * Tab titles, kept the same length and order as the fragment list.
     */
    private List<String> mTitleList = new ArrayList<>();

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_card_counting;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        //角色为 US0005 时只显示“我的”一个 tab，否则显示三个 tab
        if("US0005".equals(AccountUtil.getUserRole())){
            mCardCountingFragmentList.add(new MineCardCountingFragment());
            mTitleList.add("我的");
            // With one page there is nothing to switch to, so the strip is hidden and the pager
            // shows that page alone.
            fragmentCardCountingTabs.setVisibility(View.GONE);
        }else {
            mCardCountingFragmentList.add(new DiurnalStatisticsFragment());
            mCardCountingFragmentList.add(new MonthlyStatisticsFragment());
            mCardCountingFragmentList.add(new MineCardCountingFragment());
            mTitleList.add("日统计");
            mTitleList.add("月统计");
            mTitleList.add("我的");
        }

        // The adapter is set first so setupWithViewPager can build the tabs from the adapter's
        // page titles.
        vpCardCounting.setAdapter(new ActionNewFragmentPagerAdapter(getFragmentManager()));
        fragmentCardCountingTabs.setupWithViewPager(vpCardCounting);
    }

    class ActionNewFragmentPagerAdapter extends FragmentPagerAdapter {

        public ActionNewFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mCardCountingFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list, so getPageTitle relies on mTitleList having
            // at least as many entries.
            return mCardCountingFragmentList.size();
        }
    }
}
