/*
 * Reads the picture urls, the start position and the type from the intent, then shows the pictures
 * in a pager with a label giving the current page and the total. A page-change listener keeps the
 * label up to date, and the label is also set once after the start page is chosen.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;

import java.util.ArrayList;

/**
 * Pictures full size (GotoUtils.gotolookPhotoDetails): the urls "imageAll" as zoomable pages,
 * opened at "position", with "n/total" on top; a tap on a picture closes the screen.
 */
public class PhotoDetailsActivity extends BaseActivity {

    private ArrayList<String> imageAll;
    private int position;
    private int type;

    @Override
    protected int initContentView() {
        return R.layout.activity_photo_details;
    }

    @Override
    protected void getIntentData(Intent intent) {
        imageAll = intent.getStringArrayListExtra("imageAll");
        // A missing extra becomes an empty list, so the pager and the size checks below work with
        // zero pictures.
        if (imageAll == null) {
            imageAll = new ArrayList<>();
        }
        position = intent.getIntExtra("position", 0);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.photo_details_pager);
        final TextView index = (TextView) findViewById(R.id.photo_details_index);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageAll);
        adapter.setType(type);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Pages count from 0, so page 2 of 5 reads "3/5".
                index.setText((page + 1) + "/" + imageAll.size());
            }
        });
        // An out-of-range start, such as -1 or 7 with five pictures, leaves the pager on its first
        // page.
        if (position >= 0 && position < imageAll.size()) {
            viewPager.setCurrentItem(position);
        }
        // Set directly because the listener may not fire when the start page is already the
        // current one, as with position 0. With no pictures the label stays blank.
        index.setText(imageAll.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + imageAll.size());
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }
}
