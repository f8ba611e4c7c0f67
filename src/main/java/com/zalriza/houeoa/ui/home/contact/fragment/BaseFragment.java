/*
 * Fixes the order in which subclasses build their view: initData runs before any view exists,
 * initView inflates and returns it, and initListener runs last so the views it wires are already
 * found. mActivity is set only through setContext, so it stays null unless the owner calls that.
 */
package com.zalriza.houeoa.ui.home.contact.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the contact fragments: onCreateView runs initData, then builds the view with initView
 * and wires it with initListener.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initData();
        View view = initView(inflater, container);
        initListener();
        return view;
    }

    public void setContext(Activity activity) {
        mActivity = activity;
    }

    protected abstract void initData();

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initListener();
}
