/*
 * Reuses IFollowActivity with only the title and endpoint changed, so paging, refresh and row taps
 * behave exactly as there.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import com.zalriza.houeoa.constants.ServerConstant;

/**
 * 我的粉丝: the users who follow the user "uid" (the current user when no "uid" is given), listed
 * like IFollowActivity from UserFollowInfo/getMyFansList.
 */
public class MyFollowerActivity extends IFollowActivity {

    @Override
    protected String getHeaderTitle() {
        return "我的粉丝";
    }

    @Override
    protected String getListPath() {
        return ServerConstant.GET_MY_FANS_LIST;
    }
}
