/*
 * Hosts two bottom tabs, each a fragment held in mFragments at a fixed index: 0 for HomeFragment,
 * 1 for MineFragment. initData fills the list and reuses any fragments the FragmentManager
 * restored after recreation. initView then wires the RadioGroup and shows tab 0, so initData must
 * run first or switchTab finds an empty list. switchTab hides the current fragment, shows or adds
 * the chosen one, and records it in mCurrentTab. The activity registers itself in EApplication,
 * and onDestroy clears that entry only while it still points at this instance.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.home.fragment.HomeFragment;
import com.zalriza.houeoa.ui.home.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The OA main screen: a bottom-tab host for 工作台 and 我的. It registers itself as the home
 * activity, so the other screens can swipe back to it.
 */
public class MainActivity extends BaseActivity {

    private final List<Fragment> mFragments = new ArrayList<>();
    private RadioGroup mTabGroup;
    /**
     * -1 means no tab has been shown yet. switchTab uses this to take the first-show path, which
     * hides every added fragment except the chosen one.
     */
    private int mCurrentTab = -1;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        // Registering here, during layout setup, makes the entry exist before any view or fragment
        // is built.
        EApplication.setmActivityMap(this);
        return R.layout.activity_main;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
        Fragment home = null;
        Fragment mine = null;
        // After a configuration change or process death the FragmentManager re-creates the
        // fragments it held. Reusing them here stops a second HomeFragment or MineFragment from
        // being added on top of the restored one.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof HomeFragment) {
                    home = f;
                } else if (f instanceof MineFragment) {
                    mine = f;
                }
            }
        }
        mFragments.add(home != null ? home : new HomeFragment());
        mFragments.add(mine != null ? mine : new MineFragment());
    }

    @Override
    protected void initView() {
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the mine button maps to tab 0.
                switchTab(checkedId == R.id.main_tab_mine ? 1 : 0);
            }
        });
        switchTab(0);
    }

    /** Shows the tab's fragment, adding it the first time. */
    public void switchTab(int index) {
        // Reselecting the visible tab, or passing an index past the list, changes nothing.
        if (index == mCurrentTab || index >= mFragments.size()) {
            return;
        }
        if (mCurrentTab >= 0) {
            hideFragment(getSupportFragmentManager(), mFragments.get(mCurrentTab));
        } else {
            // On the first call restored fragments may all be attached and visible, so every added
            // one except the target is hidden. Example: after recreation with both tabs restored,
            // switchTab(0) hides MineFragment and shows HomeFragment.
            for (Fragment other : mFragments) {
                if (other != mFragments.get(index) && other.isAdded()) {
                    hideFragment(getSupportFragmentManager(), other);
                }
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            showFragment(getSupportFragmentManager(), fragment);
        } else {
            addFragment(getSupportFragmentManager(), fragment, R.id.main_container);
        }
        mCurrentTab = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have registered itself. Clearing only when the entry is
        // this instance leaves that newer entry in place.
        if (EApplication.getmActivityMap() == this) {
            EApplication.clearMap();
        }
    }
}
