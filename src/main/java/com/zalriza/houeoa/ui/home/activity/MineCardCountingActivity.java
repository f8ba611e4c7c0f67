/*
 * Sets the attendance-statistics header and back button, and puts one CardCountingFragment into
 * R.id.fl_card_counting.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.home.fragment.CardCountingFragment;

/**
 * 考勤统计: hosts CardCountingFragment (日统计 / 月统计 / 我的, or only 我的 for role US0005).
 */
public class MineCardCountingActivity extends BaseActivity {

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_card_counting;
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
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.header_title)).setText("考勤统计");
        findViewById(R.id.header_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only when savedInstanceState is null. On recreation the
        // FragmentManager restores the old fragment itself, and adding again would stack a second
        // copy in the container.
        if (savedInstanceState == null) {
            addFragment(getSupportFragmentManager(), new CardCountingFragment(), R.id.fl_card_counting);
        }
    }
}
