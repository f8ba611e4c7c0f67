package com.zalriza.houeoa.ui.web;

import android.content.Intent;

import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

/**
 * The news list (资讯列表) of the logged-in user in the app browser with its JS bridge.
 */
public class ConsultationListActivity extends WebActivity {

    @Override
    protected void getIntentData(Intent intent) {
        intent.putExtra("webUrl", ServerConstant.INFORMATION_PATH + AccountUtil.getUserId(this));
        super.getIntentData(intent);
    }
}
