/*
 * Second page of the guide pager. It supplies only its layout id to the base fragment, leaves the
 * data, view, bundle and injector hooks empty, and returns no view animator.
 */
package com.zalriza.houeoa.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;

public class PageTwoActivity extends BaseFragment {

    @Override
    public int initContentView() {
        return R.layout.activity_page_two;

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void initInjector() {

    }
}
