/*
 * Page adapter over a list of fragment instances that the caller provides.
 */
package com.zalriza.houeoa.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragment instances: page i shows the list's fragment i.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet. After
        // that it reuses the one kept by the FragmentManager, so replacing a list entry later does
        // not change a page that was already created.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
