/*
 * Last page of the guide pager. It inflates its layout through the base fragment, then turns the
 * page's image into a button that leaves the guide for the login screen.
 */
package com.zalriza.houeoa.ui.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.utils.GotoUtils;

public class PageFourActivity extends BaseFragment {
    @Override
    public int initContentView() {
        return R.layout.activity_page_four;

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        ((ImageView) view.findViewById(R.id.page_four)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is the guide activity hosting the pager, so finishing it closes
                // the whole guide, not just this page, and login becomes the next screen; the skip
                // text runs the same pair of calls.
                GotoUtils.gotoLogin(getActivity());
                getActivity().finish();
            }
        });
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
