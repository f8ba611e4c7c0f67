/*
 * Opens a user's card page in the app browser by building its address from the intent and the
 * logged-in user's id.
 */
package com.zalriza.houeoa.ui.web;

import android.content.Intent;

import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

/**
 * A user's e-card (电子名片): the card page of the user named by the "fid" extra, seen by the
 * logged-in user, in the app browser with its JS bridge.
 */
public class BusinessCardActivity extends WebActivity {

    public static final String Tag = "BusinessCardActivity";

    @Override
    protected void getIntentData(Intent intent) {
        String fid = intent.getStringExtra("fid");
        // The address is put on the same intent before the super call, so the extra is already
        // present when that call runs. A missing fid extra is concatenated as the text null.
        intent.putExtra("webUrl", ServerConstant.BUSINESS_CARD_PATH + fid + "/fid/" + AccountUtil.getUserId(this) + "/type/app");
        super.getIntentData(intent);
    }
}
