/*
 * Shows a two-page ViewPager, with schedule reminders on page 0 and message notifications on page
 * 1, and two tab TextViews above it. Clicking a tab moves the pager to that page. The page-change
 * listener restyles the tabs whenever a page is selected, whether that came from a tab click or a
 * swipe. initData fills the shared fragment list before it installs the adapter, because the
 * adapter reads its page count and pages directly from that list.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.home.fragment.MessageNotificationFragment;
import com.zalriza.houeoa.ui.home.fragment.ScheduleRemindingFragment;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRemindingActivity extends BaseActivity {

    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.tv_schedule_reminding)
    TextView tvScheduleReminding;
    @BindView(R.id.tv_message_notification)
    TextView tvMessageNotification;
    @BindView(R.id.vp_schedule_reminding)
    ViewPager vpScheduleReminding;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    /**
     * Shared with the inner adapter, and its order sets the page order: index 0 is the schedule
     * fragment and index 1 is the message fragment.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Handles clicks for the back image and both tabs. The tab cases only change the pager page,
     * and the styling then follows from onPageSelected.
     */
    @OnClick({R.id.header_left_img, R.id.tv_schedule_reminding, R.id.tv_message_notification})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.tv_schedule_reminding:
                vpScheduleReminding.setCurrentItem(0);
                break;
            case R.id.tv_message_notification:
                vpScheduleReminding.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Adding to the list after the adapter is set would leave getCount out of step with what
        // the pager has already read, so the list is filled first.
        mFragmentList.add(new ScheduleRemindingFragment());
        mFragmentList.add(new MessageNotificationFragment());

        vpScheduleReminding.setAdapter(new ScheduleRemindingPagerAdapter(getSupportFragmentManager()));
        vpScheduleReminding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Gives the selected tab red text and the selected background, and gives the other tab
            // white text and the transparent background. Any position other than 0 is styled as
            // the message tab.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tvScheduleReminding.setTextColor(getResources().getColor(R.color.red_a983534));
                    tvScheduleReminding.setBackgroundResource(R.drawable.schedule_reminding_select_bg);

                    tvMessageNotification.setTextColor(getResources().getColor(R.color.white));
                    tvMessageNotification.setBackgroundResource(R.drawable.schedule_reminding_select_transparent_bg);
                } else {
                    tvMessageNotification.setTextColor(getResources().getColor(R.color.red_a983534));
                    tvMessageNotification.setBackgroundResource(R.drawable.schedule_reminding_select_bg);

                    tvScheduleReminding.setTextColor(getResources().getColor(R.color.white));
                    tvScheduleReminding.setBackgroundResource(R.drawable.schedule_reminding_select_transparent_bg);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_schedule_reminding;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * A non-static inner class, so it reads the outer activity's mFragmentList and keeps no copy
     * of its own.
     */
    class ScheduleRemindingPagerAdapter extends FragmentPagerAdapter {

        public ScheduleRemindingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position stays within 0 to size minus 1 because the pager limits it by getCount,
            // so with two fragments only 0 and 1 are requested.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
