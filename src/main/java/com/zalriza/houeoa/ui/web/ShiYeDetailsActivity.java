/*
 * Opens the details page of a collected item in the app browser, with its address built from the
 * user id and the item's id and type.
 */
package com.zalriza.houeoa.ui.web;

import android.content.Intent;

import com.zalriza.houeoa.bean.CollectionInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

/**
 * Details of a collected course or activity (视野详情), the CollectionInfo in the "info" extra,
 * in the app browser with its JS bridge.
 */
public class ShiYeDetailsActivity extends WebActivity {

    @Override
    protected void getIntentData(Intent intent) {
        CollectionInfo info = (CollectionInfo) intent.getSerializableExtra("info");
        // The built address is written to the intent before the super call sees the intent. A
        // missing "info" extra makes info null, and getId() then throws.
        intent.putExtra("webUrl", ServerConstant.SHIYE_DETAILS + AccountUtil.getUserId(this)
                + "/id/" + info.getId() + "/type/" + info.getType());
        super.getIntentData(intent);
    }
}
